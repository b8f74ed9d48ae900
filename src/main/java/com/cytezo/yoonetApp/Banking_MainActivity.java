/*
 * Lists the users whose fullname field equals "banking", each paired with its business record.
 * onStart attaches a live listener to "Users"; each change refilters userList, then
 * getBusinessDetail issues one single read of "Businessinfo/<uid>" per match. Every reply, success
 * or cancel, rebuilds the adapter from the shared userList and businessDetails. onStop removes the
 * listener, so the list tracks changes only while the screen is started.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Adapters.CommonBusinessListAddapter;
import com.cytezo.yoonetApp.Models.Businessinfo;
import com.cytezo.yoonetApp.Models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Banking_MainActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    DatabaseReference mydatabasereference;
    private ValueEventListener usersListener;
    /**
     * Users that matched the filter, in snapshot order; cleared and refilled on each change and
     * shared by reference with every adapter.
     */
    List<User> userList;
    RecyclerView.Adapter recyclerviewadapter;
    private String usertype;


    /**
     * Business records keyed by uid, the key of each lookup's snapshot; entries are only added or
     * replaced, so they remain across reloads.
     */
    Map<String, Businessinfo> businessDetails = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banking_main_activity);

        recyclerView = findViewById(R.id.rv_id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        userList = new ArrayList<>();

        mydatabasereference = FirebaseDatabase.getInstance().getReference("Users");
    }

    @Override
    protected void onStart() {
        super.onStart();

        //users of this category are kept in a list, then their business details are loaded
        usersListener = mydatabasereference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                userList.clear();

                for(DataSnapshot snapshot1 : dataSnapshot.getChildren()){
                    User user = snapshot1.getValue(User.class);

                    usertype = user.getFullname();
                    // The match is exact and case-sensitive, so a fullname of "Banking" is left
                    // out; a null fullname simply fails the check.
                    if ("banking".equals(usertype)){
                        userList.add(user);
                    }
                }
                // Called after the loop so lookups use the complete list. With zero matches, no
                // lookup starts, so the emptied list is shown at once.
                if (userList.isEmpty()) showBusinessLis();
                getBusinessDetail();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the add in onStart; each start attaches a new listener, so without removal every
        // change would be handled more than once.
        mydatabasereference.removeEventListener(usersListener);
    }




    private void getBusinessDetail()
    {
        // One read per matched user; replies come in any order and each one redraws, so three
        // matches give three rebuilds with details filling in as they arrive.
        for(int i=0; i< userList.size(); i++)
        {
            FirebaseDatabase.getInstance().getReference("Businessinfo")
                    .child(userList.get(i).getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if(snapshot.exists())
                            {
                                Businessinfo info = snapshot.getValue(Businessinfo.class);
                                businessDetails.put(snapshot.getKey(), info);
                            }

                            showBusinessLis();
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            showBusinessLis();
                        }
                    });
        }
    }

    private void showBusinessLis()
    {
        // A new adapter on each call keeps the redraw in step with the current list and map.
        recyclerviewadapter = new CommonBusinessListAddapter(userList, businessDetails, this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();
    }
}
