/*
 * Shows a list of hotel businesses. While the activity is started, a live listener on the "Users"
 * node keeps only users whose getFullname() equals "Hotel". It then reads each kept user's entry
 * under "Businessinfo" once and rebuilds the list adapter after every read. The adapter gets the
 * same userList and businessDetails objects that the callbacks fill. The listener is added in
 * onStart and removed in onStop, so updates arrive only between those calls.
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

public class Hotel_MainActivity extends AppCompatActivity {

    //views
    RecyclerView recyclerView;

    //recyclerview
    RecyclerView.Adapter recyclerviewadapter;

    //database reference
    DatabaseReference mydatabasereference;
    private ValueEventListener usersListener;
    List<User> userList;
    /**
     * Keyed by the Businessinfo snapshot key, which is the user's uid. Entries are only added,
     * never removed, so they survive later refreshes of userList.
     */
    Map<String,Businessinfo> businessDetails = new HashMap<>();
    private String usertype;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_main_activity);

        recyclerView = findViewById(R.id.rv_id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        userList = new ArrayList<>();


        //firebase_database reference initialization
        mydatabasereference = FirebaseDatabase.getInstance().getReference("Users");


    }


    @Override
    protected void onStart() {
        super.onStart();

        usersListener = mydatabasereference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Cleared on every change so the list holds only matches from the newest snapshot,
                // not duplicates from earlier ones.
                userList.clear();
                for (DataSnapshot userSnapshot : snapshot.getChildren() ){

                    User user = userSnapshot.getValue(User.class);


                    // The fullname field is what gets compared to the category. Comparing from the
                    // literal side means a null value simply fails the match instead of throwing.
                    usertype = user.getFullname();
                    if("Hotel".equals(usertype)) {
                    userList.add(user);}

                }
                // With zero matches the loop below does nothing, so the empty list is shown here.
                // With two matches nothing is shown here, and each of the two reads shows the list
                // later.
                if (userList.isEmpty()) showBusinessLis();
                getBusinessDetail();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });}

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the add in onStart. Without it, every restart would stack another live
        // listener on "Users".
        mydatabasereference.removeEventListener(usersListener);
    }

    private void getBusinessDetail() {

        for (int i = 0 ; i < userList.size() ; i++){

            // One single read per user, so three hotels give three reads and three adapter
            // rebuilds, in whatever order the answers arrive. The last rebuild holds every detail
            // that was found.
            FirebaseDatabase.getInstance().getReference("Businessinfo").child(userList.get(i).getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if(dataSnapshot.exists()){
                        Businessinfo businessinfo = dataSnapshot.getValue(Businessinfo.class);
                        businessDetails.put(dataSnapshot.getKey(),businessinfo);

                    }
                    showBusinessLis();

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                    // A failed read still rebuilds the list, so the user is shown without business
                    // details.
                    showBusinessLis();
                }


            });

        }

    }

    private void showBusinessLis(){

        // A new adapter is built on each call, wrapping the shared list and map.
        recyclerviewadapter = new CommonBusinessListAddapter(userList,businessDetails,Hotel_MainActivity.this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();

    }


}
