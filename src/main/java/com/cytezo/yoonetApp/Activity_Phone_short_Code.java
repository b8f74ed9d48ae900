/*
 * Lists the users whose fullname field equals "Cafteria", each paired with its business record.
 * onStart attaches a live listener to "Users"; on every change it refilters userList, then
 * getBusinessDetail starts one single read of "Businessinfo/<uid>" per matching user. Every reply,
 * success or cancel, rebuilds the adapter from the shared userList and businessDetails. onStop
 * detaches the listener, so the list follows database changes only while the screen is started.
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

public class Activity_Phone_short_Code extends AppCompatActivity {

    RecyclerView recyclerView;
    DatabaseReference mydatabasereference;
    private ValueEventListener usersListener;
    /**
     * Users that passed the category filter, in snapshot order; cleared and refilled on each
     * change and handed by reference to every adapter built.
     */
    List<User> userList;
    RecyclerView.Adapter recyclerviewadapter;
    private String usertype;


    /**
     * Business records keyed by uid, since each lookup's snapshot key is the uid it was read
     * under; entries are only added or replaced, so they persist across reloads.
     */
    Map<String, Businessinfo> businessDetails = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_short_code);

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
                    // Calling equals on the literal means a user with a null fullname simply fails
                    // the match instead of throwing.
                    if ("Cafteria".equals(usertype)){
                        userList.add(user);
                    }
                }
                // Runs only after the loop so every lookup sees the complete list. With no
                // matches, no lookup starts, so the emptied list is shown at once.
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
        // Pairs with the add in onStart: each start attaches a fresh listener, so without this
        // removal listeners would pile up and each change would be handled several times.
        mydatabasereference.removeEventListener(usersListener);
    }




    private void getBusinessDetail()
    {
        // One read per matched user; replies arrive in any order and each redraws the list, so
        // with three matches the adapter is rebuilt three times, each showing whatever details
        // have arrived so far.
        for(int i=0; i<userList.size(); i++)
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
        // A new adapter is built on every call, so each redraw reflects the current list and map.
        recyclerviewadapter = new CommonBusinessListAddapter(userList, businessDetails, this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();
    }
}
