/*
 * Lists users from the "Users" node whose fullname is "Veil Rental", with business details read
 * from "Businessinfo" under each user's uid. The users listener is added in onStart and removed in
 * onStop, so updates arrive only while the screen is visible. Each update rebuilds the user list,
 * then starts one single read per user. Each reply, success or failure, sets a new adapter, so the
 * list redraws once per user as details arrive.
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

public class Veil_MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerviewadapter;
    List<User> userList;
    DatabaseReference mydatabasereference;
    private ValueEventListener usersListener;
    private String usertype;
    /**
     * Never cleared, so details read earlier stay in the map across later updates.
     */
    Map<String, Businessinfo> businessDetails=new HashMap<String, Businessinfo>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veil_mainactivity);
        recyclerView = findViewById(R.id.rv_id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();
        mydatabasereference = FirebaseDatabase.getInstance().getReference("Users");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The returned listener is kept so onStop removes the same instance.
        usersListener = mydatabasereference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so that repeated updates do not add the same users twice.
                userList.clear();
                for(DataSnapshot snapshot : dataSnapshot.getChildren()){
                    User user = snapshot.getValue(User.class);
                    // Matching is on the fullname field, compared exactly and case-sensitively.
                    usertype=user.getFullname();
                    if ("Veil Rental".equals(usertype)) {
                        userList.add(user);
                    }}
                // With no matches, the detail loop runs zero times and would never set an adapter.
                // Showing it here replaces an older, non-empty list.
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
        mydatabasereference.removeEventListener(usersListener);
    }


    private void getBusinessDetail(){
        for( int i=0;i<userList.size();i++){
            // Reads once per user rather than listening, so later edits to a business record show
            // only after the next users update.
            FirebaseDatabase.getInstance().getReference("Businessinfo").child(userList.get(i).getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if(dataSnapshot.exists()) {
                        Businessinfo businessinfo = dataSnapshot.getValue(Businessinfo.class);
                        // The snapshot key is the uid child name, which is the same key the
                        // adapter looks up.
                        businessDetails.put(dataSnapshot.getKey(), businessinfo);
                    }
                    showBusinessLis();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Shown on failure too, so the user's row still appears, with placeholders.
                    showBusinessLis();
                }
            });}
    }
    private void showBusinessLis(){
        // A new adapter each time, sharing the same list and map, so every reply redraws the whole
        // list.
        recyclerviewadapter = new CommonBusinessListAddapter(userList,businessDetails,this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();
    }
}
