/*
 * Lists users whose category is Fashion Design, together with each one's business details. While
 * started, a live listener on Users rebuilds the filtered list on each change and then launches
 * one single-value read of Businessinfo/<uid> per listed user. Every result lands in a shared map
 * and triggers a redraw through a new CommonBusinessListAddapter. onStop removes the Users
 * listener and onStart adds a fresh one, so the data is reloaded each time the screen becomes
 * visible.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;

import androidx.annotation.NonNull;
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

public class Fashion_MainActivity extends AppCompatActivity {
    private String usertype;
    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerviewadapter;
    List<User> userList;
    /**
     * Shared by all detail lookups and keyed by uid; rebuilding the user list does not clear it.
     */
    Map<String, Businessinfo> businessDetails = new HashMap<>();
    DatabaseReference mydatabasereference;
    /**
     * Stored so onStop removes the same listener instance onStart registered.
     */
    private ValueEventListener usersListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fashion_mainactivity);
        recyclerView= findViewById(R.id.rv_id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();
        mydatabasereference= FirebaseDatabase.getInstance().getReference("Users");


    }
    @Override
    protected void onStart() {
        super.onStart();
        usersListener = mydatabasereference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                userList.clear();
                for (DataSnapshot snapshot: dataSnapshot.getChildren()){
                    User user= snapshot.getValue(User.class);
                    // The fullname field carries the category; matching is exact and
                    // case-sensitive, so "fashion design" would not be listed.
                    usertype= user.getFullname();
                    if("Fashion Design".equals(usertype)){
                        userList.add(user);
                    }
                }
                // Details are fetched only after the whole list has been rebuilt. With no matching
                // users no lookups run, so the emptied list is shown at once.
                if (userList.isEmpty()) showBusinessLis();
                getBusinessDetail();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detail reads that have already started are not detached and can still redraw afterwards.
        mydatabasereference.removeEventListener(usersListener);
    }
    /**
     * Every completed lookup triggers a full redraw: with five matching users the adapter is
     * replaced five times, and early redraws can show rows whose details are still missing.
     */
    private void getBusinessDetail() {
        for (int i = 0; i < userList.size(); i++) {

            // Starts one lookup per listed user, keyed by uid. Each lookup reads the record once.
            FirebaseDatabase.getInstance().getReference("Businessinfo").child
                    (userList.get(i).getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                    if (dataSnapshot.exists()) {
                        Businessinfo info = dataSnapshot.getValue(Businessinfo
                                .class);
                        businessDetails.put(dataSnapshot.getKey(), info);

                    }
                    // Runs whether or not a Businessinfo record was found, so users without one
                    // still get a row.
                    showBusinessLis();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                    // A cancelled read also redraws, so an error on one user does not hold back
                    // the list.
                    showBusinessLis();
                }
            });
        }

    }

    private void showBusinessLis() {
        // Each redraw creates a new adapter over the current list and detail map.
        recyclerviewadapter = new CommonBusinessListAddapter(userList, businessDetails ,this);

        recyclerView.setAdapter(recyclerviewadapter);

        recyclerviewadapter.notifyDataSetChanged();
    }
}
