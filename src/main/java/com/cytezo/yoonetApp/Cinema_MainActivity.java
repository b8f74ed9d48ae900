/*
 * Shows a list of cinema accounts with their business records. While the activity is started, it
 * listens to every child of "Users" and keeps those whose getFullname value equals "Cinema". It
 * then reads each one's "Businessinfo/<uid>" record once. userList and businessDetails are shared
 * across all callbacks, and the adapter is rebuilt after every reply, so rows fill in as lookups
 * complete.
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

public class Cinema_MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerviewadapter;
    List<User> userList;
    private String usertype;
    /**
     * Keyed by uid. Records are added or replaced but never removed, so entries from earlier
     * passes stay.
     */
    Map<String, Businessinfo> businessDetails = new HashMap<>();
    DatabaseReference mydatabasereference;
    private ValueEventListener usersListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cinema_main_activity);

        recyclerView = findViewById(R.id.rv_id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        userList = new ArrayList<>();


        mydatabasereference = FirebaseDatabase.getInstance().getReference("Users");

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Added on every onStart and removed in onStop, so it runs once now and again
        // on any change under "Users".
        usersListener = mydatabasereference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Every snapshot holds all users, so the list starts empty each time and users who
                // left or no longer match are dropped.
                userList.clear();
                for(DataSnapshot ds: dataSnapshot.getChildren()) {

                    User user = ds.getValue(User.class);

                    // The category is read from getFullname. The field serves only this loop.
                    usertype  =   user.getFullname();

                    // Putting the literal first lets a null value simply fail the test.
                    if("Cinema".equals(usertype)) {
                        userList.add(user);
                    }

                }
                // With no cinema users no lookups start, so the emptied list is shown at once.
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
        // Balances the add in onStart, so repeated starts do not stack listeners and a stopped
        // screen gets no updates.
        mydatabasereference.removeEventListener(usersListener);
    }

    /**
     * Fires one single-shot read per matched user, and every outcome redraws the list. Two cinemas
     * give two reads and up to two adapter rebuilds, in whatever order they return.
     */
    private void getBusinessDetail() {

        for(int i = 0;i< userList.size(); i++) {
            FirebaseDatabase.getInstance().getReference("Businessinfo")

                    .child(userList.get(i).getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if(dataSnapshot.exists()) {
                                Businessinfo infobus = dataSnapshot.getValue(Businessinfo.class);
                                // The key is the final path segment, the uid used in child.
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
     * Replaces the adapter with a new one over the same list and map objects on every call.
     */
    private void showBusinessLis() {
        recyclerviewadapter = new CommonBusinessListAddapter(userList,businessDetails,this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();
    }

}
