/*
 * Shows the health entries whose related field matches the signed-in user, and lets that user open
 * AddHealthyDataActivity when their own Users record passes a check. onCreate starts two
 * independent loads: getCurrentUser reads the user's record once, toggles btnAdd and then attaches
 * a live Businessinfo listener, while getHealthData keeps a live query on HealthyData. Each health
 * update refills listData, then getUserData reads the author of every entry once into users, and
 * showHealthyData rebuilds the adapter after each of those reads. The two live listeners are held
 * in fields so onDestroy can detach them.
 */
package com.cytezo.yoonetApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Adapters.HealthyAdapter;
import com.cytezo.yoonetApp.Models.Businessinfo;
import com.cytezo.yoonetApp.Models.HealthyData;
import com.cytezo.yoonetApp.Models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyHealth extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView btnAdd;
    /**
     * Cleared and refilled on every health update; the same list object is handed to each adapter
     * built in showHealthyData.
     */
    ArrayList<HealthyData> listData = new ArrayList<>();
    /**
     * Entry authors keyed by the uid stored in their own record; filled across updates and never
     * cleared here.
     */
    Map<String, User> users = new HashMap<>();
    /**
     * Stays null until the user's record is read; getBusinessDetail and the infoListener removal
     * build their path from it.
     */
    User curUser;
    /**
     * Null until the Businessinfo record arrives, which is why the click handler checks it before
     * reading the phone.
     */
    Businessinfo info;
    /**
     * infoListener stays null until the user record has loaded and getBusinessDetail runs.
     */
    ValueEventListener infoListener, healthListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myhealth);
        btnAdd = findViewById(R.id.btnAdd);
        // Hidden from the start so the button cannot appear before getCurrentUser has checked the
        // account.
        btnAdd.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        // Both loads run at once with no ordering between them; getHealthData does not depend on
        // curUser.
        getCurrentUser();
        getHealthData();

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyHealth.this, AddHealthyDataActivity.class);
                // The cellPhone extra is added only when the business record has arrived and its
                // phone is non-empty; otherwise the activity starts without it.
                if(info!=null)
                    if(!info.getBusinesscellphone().isEmpty())
                        intent.putExtra("cellPhone", info.getBusinesscellphone());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops later health updates from rebuilding the list once the screen is
        // gone.
        FirebaseDatabase.getInstance().getReference("HealthyData").removeEventListener(healthListener);
        // infoListener is assigned only after curUser is set, so this check also ensures curUser
        // exists for the child path.
        if (infoListener != null)
            FirebaseDatabase.getInstance().getReference("Businessinfo").child(curUser.getUid()).removeEventListener(infoListener);
    }
    private void getCurrentUser() {
        String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A single read: later edits to the user's own record do not re-run the button check.
        FirebaseDatabase.getInstance().getReference("Users").child(userID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // If the record does not exist, curUser stays null, the button stays hidden and no
                // business listener is attached.
                if(snapshot.exists()){
                    curUser = snapshot.getValue(User.class);
                    // Shown only when getFullname() equals exactly "Healthy Professional"; any
                    // other value, including null, hides it.
                    if("Healthy Professional".equals(curUser.getFullname()))
                        btnAdd.setVisibility(View.VISIBLE);
                    else
                        btnAdd.setVisibility(View.GONE);
                    // Started only from here, after curUser is set, because the Businessinfo path
                    // is built from curUser's uid.
                    getBusinessDetail();

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    private void getBusinessDetail() {
        // A persistent listener until the screen is destroyed, so info follows later edits to the
        // business record.
        infoListener = FirebaseDatabase.getInstance().getReference("Businessinfo").child(curUser.getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // A missing record leaves any earlier info in place.
                    info = snapshot.getValue(Businessinfo.class);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    private void getHealthData() {
        String userID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The query filters on "related" and stays attached until the screen is destroyed, so
        // every change to a matching entry reruns the whole load.
        healthListener = FirebaseDatabase.getInstance().getReference("HealthyData").orderByChild("related").equalTo(userID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When no entries match, the emptied list is redrawn at once.
                if(snapshot.exists()){
                    // Cleared first so an update replaces the list instead of appending to it.
                    listData.clear();
                    for(DataSnapshot ds : snapshot.getChildren()){
                        HealthyData data = ds.getValue(HealthyData.class);
                        // Each child is checked again against the current uid before it is kept.
                        if(data.getRelated().equals(FirebaseAuth.getInstance().getCurrentUser().getUid()))
                            listData.add(data);
                    }
                    // Drawing is left to getUserData's callbacks, one per kept entry.
                    getUserData();
                } else {
                    listData.clear();
                    showHealthyData();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void getUserData() {

        for(int i=0; i<listData.size(); i++){
            // One single read per entry, by its getUserId(); two entries by the same author mean
            // two reads of the same record.
            FirebaseDatabase.getInstance().getReference("Users").child(listData.get(i).getUserId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    if(snapshot.exists()) {
                        User user = snapshot.getValue(User.class);
                        // Keyed by the uid inside the loaded record, so a repeated author
                        // overwrites the same key.
                        users.put(user.getUid(), user);
                    }
                    // Redraws after every response, so three entries give three rebuilds, each
                    // showing whichever authors have arrived so far.
                    showHealthyData();
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    // A failed read still triggers a redraw, leaving that author absent from
                    // users.
                    showHealthyData();
                }
            });
        }
    }

    private void showHealthyData(){
        // A fresh layout manager and adapter are built on every call rather than reused.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyHealth.this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        // Receives the activity's own listData and users objects, not copies made here.
        HealthyAdapter adapter = new HealthyAdapter(this, listData, users);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
