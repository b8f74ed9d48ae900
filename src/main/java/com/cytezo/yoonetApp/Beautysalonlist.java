/*
 * Shows a list of beauty salon accounts together with their business records. While the activity
 * is started it listens to the whole "Users" node and keeps the children whose getFullname value
 * equals "Beauty Salon". For each of them it then reads "Businessinfo/<uid>" once. All callbacks
 * share beautysalonuserList and businessDetails, and the adapter is rebuilt from both after every
 * reply, so rows gain their details as lookups come back.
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

public class Beautysalonlist extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerviewadapter;
    List<User> beautysalonuserList;
    private String usertype;
    /**
     * Keyed by uid. Entries are added or replaced but never removed, so records read in earlier
     * passes stay in the map.
     */
    Map<String, Businessinfo> businessDetails = new HashMap<>();
    DatabaseReference mydatabasereference;
    private ValueEventListener usersListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautysalonlist);

        recyclerView = findViewById(R.id.rv_id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        beautysalonuserList = new ArrayList<>();


        mydatabasereference = FirebaseDatabase.getInstance().getReference("Users");

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Added on every onStart and removed in onStop, so it runs once now and again
        // on any change anywhere under "Users".
        usersListener = mydatabasereference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each snapshot holds all of "Users", so the list is rebuilt from scratch. Users
                // that were removed, or whose value no longer matches, drop out.
                beautysalonuserList.clear();
                for(DataSnapshot ds: dataSnapshot.getChildren()) {

                    User user = ds.getValue(User.class);

                    // The category is taken from getFullname. The field is reused only inside this
                    // loop.
                    usertype  =   user.getFullname();

                    // The constant comes first, so a null value simply fails the match.
                    if("Beauty Salon".equals(usertype)) {
                        beautysalonuserList.add(user);
                    }

                }
                // With no matching users no lookups start, so the emptied list is shown at once.
                if (beautysalonuserList.isEmpty()) showBusinessLis();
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
        // Pairs with the add in onStart, so restarts do not stack listeners and a stopped screen
        // gets no updates.
        mydatabasereference.removeEventListener(usersListener);
    }

    /**
     * Starts one single-shot read per matched user. Each reply, whether a hit, a miss or a cancel,
     * redraws the list. Three salons mean three reads and up to three adapter rebuilds, in
     * whatever order the replies arrive.
     */
    private void getBusinessDetail() {

        for(int i = 0;i< beautysalonuserList.size(); i++) {
            FirebaseDatabase.getInstance().getReference("Businessinfo")

                    .child(beautysalonuserList.get(i).getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if(dataSnapshot.exists()) {
                                Businessinfo infobus = dataSnapshot.getValue(Businessinfo.class);
                                // The snapshot key is the last path segment, which is the uid
                                // passed to child above.
                                businessDetails.put(dataSnapshot.getKey(),infobus);
                            }
                            showBusinessLis();
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            showBusinessLis();
                        }
                    });
        }
    }

    /**
     * Creates a fresh adapter over the same list and map objects on every call instead of updating
     * the previous one.
     */
    private void showBusinessLis() {
        recyclerviewadapter = new CommonBusinessListAddapter(beautysalonuserList,businessDetails,this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();
    }
}
