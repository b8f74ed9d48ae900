/*
 * Lets the user pick a person from the "Users" node, narrowed by a case-insensitive search on
 * fullname, and returns that person's uid to the caller. Every edit to the search box stores the
 * text in searchKey and starts a new single read of all users. The callback filters with whatever
 * searchKey holds when it runs, then refills users and rebuilds the list through showUsers.
 * selectedUser ends the screen with the chosen uid as its result.
 */
package com.cytezo.yoonetApp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Adapters.UserSelectAdapter;
import com.cytezo.yoonetApp.Models.User;

import java.util.ArrayList;

public class UserSelectActivity extends AppCompatActivity {

    ArrayList<User> users = new ArrayList<>();
    RecyclerView recyclerView;
    EditText edtUser;
    /**
     * Starts empty, so the first load in onCreate lists every user.
     */
    String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_user);

        recyclerView = findViewById(R.id.recyclerView);
        edtUser = findViewById(R.id.edtUser);
        edtUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each edit starts a fresh full read, so typing "ann" one letter at a time issues
                // three reads.
                searchKey = charSequence.toString();
                getUsers();
            }
        });

        // Initial load, run while searchKey is still empty.
        getUsers();
    }

    private void getUsers(){
        FirebaseDatabase.getInstance().getReference("Users")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Cleared first because each read returns every user and the list is
                        // rebuilt from scratch.
                        users.clear();
                        if(dataSnapshot.exists()){
                            for(DataSnapshot snapshot : dataSnapshot.getChildren()){
                                User user = snapshot.getValue(User.class);
                                // An empty key keeps everyone, including users with no fullname.
                                if (searchKey.isEmpty()) {
                                    users.add(user);
                                } else {
                                    // Both sides are lowercased before a substring test: key "AN"
                                    // matches fullname "Dana" because "dana" contains "an". A null
                                    // fullname never matches a non-empty key.
                                    if (user.getFullname() != null && user.getFullname().toLowerCase().contains(searchKey.toLowerCase())) {
                                        users.add(user);
                                    }
                                }
                            }
                        }
                        // Runs even when the node is missing, so an empty result clears what was
                        // shown.
                        showUsers();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    private void showUsers(){
        // A new vertical layout manager and adapter are created on each call over the same users
        // list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        UserSelectAdapter adapter = new UserSelectAdapter(this,users);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * pos indexes users as last filled, so it must refer to the list currently shown. The uid is
     * returned under "userId" with RESULT_OK, and the activity then closes.
     */
    public void selectedUser(int pos){
        User user = users.get(pos);
        Intent data = new Intent();
        data.putExtra("userId",user.getUid());
        setResult(RESULT_OK,data);
        finish();
    }
}
