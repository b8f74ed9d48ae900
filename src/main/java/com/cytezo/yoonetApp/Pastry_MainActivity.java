/*
 * Lists users whose getFullname() equals "Pastry", each paired with its Businessinfo record.
 * onStart attaches a live listener on the whole Users node; each update rebuilds userList, then
 * getBusinessDetail reads each listed user's Businessinfo once into businessDetails, and every
 * read result redraws the list through showBusinessLis. onStop detaches the Users listener, so
 * returning to the screen attaches a fresh one and reloads everything.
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

public class Pastry_MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerviewadapter;
    DatabaseReference mydatabasereference;
    private ValueEventListener usersListener;

    /**
     * Rebuilt on each Users update; the same list object is handed to every adapter.
     */
    List<User> userList;
    private String usertype;
    /**
     * Never cleared, so details loaded by earlier updates remain.
     */
    Map<String, Businessinfo> businessDetails = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pastry_mainactivity);
        recyclerView = findViewById(R.id.rv_id);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        userList = new ArrayList<>();

        mydatabasereference = FirebaseDatabase.getInstance().getReference("Users");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attached in onStart and removed in onStop, so updates arrive only while the screen is
        // visible.
        usersListener = mydatabasereference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Cleared first so each update replaces the list instead of appending.
                userList.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    User user = dataSnapshot.getValue(User.class);

                    usertype = user.getFullname();

                    // Exact, case-sensitive match; a null getFullname() is skipped rather than
                    // throwing.
                    if ("Pastry".equals(usertype)) {
                        userList.add(user);
                    }
                }
                // With no matches getBusinessDetail issues no reads, so the empty list must be
                // drawn here.
                if (userList.isEmpty()) showBusinessLis();
                getBusinessDetail();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        mydatabasereference.removeEventListener(usersListener);
    }

    private void getBusinessDetail(){
        for(int i=0; i<userList.size(); i++){
            // One single read per listed uid. Since the snapshot key is that uid,
            // businessDetails maps uid to Businessinfo.
            FirebaseDatabase.getInstance().getReference("Businessinfo").child(userList.get(i).getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if(snapshot.exists()){

                        Businessinfo businessinfo = snapshot.getValue(Businessinfo.class);
                        businessDetails.put(snapshot.getKey(), businessinfo);
                    }
                    // Every response redraws, so four listed users give four rebuilds as details
                    // fill in.
                    showBusinessLis();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // A failed read still redraws, leaving that uid without an entry in
                    // businessDetails.
                    showBusinessLis();
                }
            });
        }
    }

    private void showBusinessLis(){

        // A new adapter per call, given the shared userList and businessDetails.
        recyclerviewadapter = new CommonBusinessListAddapter(userList, businessDetails,Pastry_MainActivity.this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();

    }
}
