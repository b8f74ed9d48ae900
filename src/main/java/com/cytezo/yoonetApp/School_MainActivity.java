/*
 * Lists users from the Firebase "Users" node whose fullname value equals "School", each with its
 * record under "Businessinfo/<uid>". onStart attaches a live listener on "Users" and onStop
 * removes it. Every change rebuilds userList, then getBusinessDetail issues one single read per
 * matching user. Each reply stores its details in businessDetails and rebuilds the adapter, so the
 * list fills in stages as replies arrive, in whatever order they come back.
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

public class School_MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerviewadapter;
    List<User> userList;
    DatabaseReference mydatabasereference;
    /**
     * Kept so onStop can detach the exact listener that onStart attached.
     */
    private ValueEventListener usersListener;
    /**
     * Keyed by the uid child name of each Businessinfo read; a repeat read for the same uid
     * replaces the entry, and nothing here removes entries.
     */
    Map<String, Businessinfo> businessDetails = new HashMap<>();

    private String usertype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_main_activity);
        recyclerView = findViewById(R.id.rv_id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<User>();

        mydatabasereference = FirebaseDatabase.getInstance().getReference("Users");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new listener is attached on every start, which is why onStop must remove it; otherwise
        // each return to the screen would add another listener and the list would be rebuilt
        // several times per change.
        usersListener = mydatabasereference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Cleared first because the snapshot holds the whole Users node, so the list is
                // rebuilt from scratch on each change.
                userList.clear();
                for(DataSnapshot postsnapshot:dataSnapshot.getChildren()){
                    User user = postsnapshot.getValue(User.class);

                    usertype = user.getFullname();
                    if ("School".equals(usertype)){
                        userList.add(user);
                    }


                }
                // With no matches, getBusinessDetail makes no reads and so never calls
                // showBusinessLis; the empty list is shown here instead of leaving the previous
                // rows.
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
        mydatabasereference.removeEventListener(usersListener);
    }

    private void getBusinessDetail() {
        for (int i = 0; i < userList.size(); i++) {
            FirebaseDatabase.getInstance().getReference("Businessinfo").child(userList.get(i).getUid()).addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                Businessinfo businessinfo = dataSnapshot.getValue(Businessinfo.class);
                                businessDetails.put(dataSnapshot.getKey(), businessinfo);
                            }

                            // Runs after every reply, found or not, and onCancelled does the same,
                            // so a failed read still shows the user without details; with three
                            // schools the adapter is rebuilt three times, each time with the
                            // details received so far.
                            showBusinessLis();
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            showBusinessLis();
                        }
                    }
            );
        }

    }

    private void showBusinessLis() {
        recyclerviewadapter = new CommonBusinessListAddapter(userList,businessDetails,this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();
    }
}
