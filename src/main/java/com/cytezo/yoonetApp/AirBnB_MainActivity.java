/*
 * Lists the users whose fullname field equals "AirBnB", each paired with its business record.
 * onStart attaches a live listener to "Users"; each change refilters userList, then
 * getBusinessDetail issues one single read of "Businessinfo/<uid>" per match. Every reply, success
 * or cancel, rebuilds the adapter from the shared userList and businessDetails. onStop detaches
 * the listener, so updates are followed only while the screen is started.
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

public class AirBnB_MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    DatabaseReference mydatabasereference;
    private ValueEventListener usersListener;
    /**
     * Filtered users in snapshot order; cleared and refilled on every change and passed by
     * reference to each new adapter.
     */
    List<User> userList;
    RecyclerView.Adapter recyclerviewadapter;
    private String usertype;


    /**
     * Business records keyed by uid, because each lookup's snapshot key is the child uid it read;
     * entries are added or replaced, never removed, so they survive reloads.
     */
    Map<String, Businessinfo> businessDetails = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airbnb_main_activity);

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
                    if ("AirBnB".equals(usertype)){
                        userList.add(user);
                    }
                }
                // Called only after the loop, so lookups see the full list. If nothing matched, no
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
        // Matches the add in onStart; since every start attaches a new listener, skipping this
        // would leave several listeners handling each change.
        mydatabasereference.removeEventListener(usersListener);
    }




    private void getBusinessDetail()
    {
        // Issues one read per matched user; replies come back in any order and each redraws, so
        // two matches mean two rebuilds, the first possibly showing only one user's details.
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
        // Building a fresh adapter each call makes the redraw reflect the current list and map.
        recyclerviewadapter = new CommonBusinessListAddapter(userList, businessDetails, this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();
    }
}
