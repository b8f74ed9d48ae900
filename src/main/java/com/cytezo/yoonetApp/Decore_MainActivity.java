/*
 * Lists users whose fullname field reads "Decores", together with their business records. onStart
 * attaches a live listener to the Users node, and each update rebuilds userList. getBusinessDetail
 * then starts one read per kept user under Businessinfo/<uid> and fills businessDetails. Each
 * completed read, whether it succeeds or fails, rebuilds the adapter via showBusinessLis, so rows
 * gain details as answers arrive. onStop detaches the Users listener.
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

public class Decore_MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerviewadapter;

    List<User> userList;

    private String usertype;


    DatabaseReference mydatabasereference;
    private ValueEventListener usersListener;

    /**
     * Business records keyed by user uid. The map is not emptied when userList is refilled, so
     * earlier records remain for later renders.
     */
    Map<String,Businessinfo> businessDetails=new HashMap<>();

    @Override
    protected  void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.decore_main_activity);

        recyclerView=findViewById(R.id.rv_id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));



        userList = new ArrayList<>();



        mydatabasereference= FirebaseDatabase.getInstance().getReference("Users");
    }

    @Override
    protected void onStart(){
        super.onStart();



        // The listener is kept so onStop can remove this same instance. It fires with the current
        // Users data and again after every change.
        usersListener = mydatabasereference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Clearing first keeps a repeat firing from listing the same users twice.
                userList.clear();

                for(DataSnapshot dr:snapshot.getChildren()){
                    User user = dr.getValue(User.class);

                    usertype = user.getFullname();
                    // The match is exact and case-sensitive, with the trailing s, so "Decore" or
                    // "decores" is not kept.
                    if("Decores".equals(usertype)){
                        userList.add(user);

                    }


                }
                // Runs only after the loop, so lookups cover the whole filtered list. An empty
                // list starts none and is shown at once.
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
        // Matches the add in onStart, so stop/start cycles do not accumulate Users listeners.
        mydatabasereference.removeEventListener(usersListener);
    }
    /**
     * The reads complete in any order and each redraws, so three kept users give three adapter
     * rebuilds.
     */
    private void getBusinessDetail() {

        for(int i=0;i<userList.size();i++){
            FirebaseDatabase.getInstance().getReference("Businessinfo")
                    .child(userList.get(i).getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                            if(snapshot.exists()){
                                Businessinfo info = snapshot.getValue(Businessinfo.class);
                                // The snapshot key is the uid given to child(), so records pair
                                // with users by uid. An absent node stores nothing.
                                businessDetails.put(snapshot.getKey(),info);

                            }
                            showBusinessLis();


                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            // Redrawing on failure lets the list appear even when one record
                            // cannot load.
                            showBusinessLis();


                        }
                    });
        }
    }

    private void showBusinessLis(){
        recyclerviewadapter = new CommonBusinessListAddapter(userList,businessDetails,this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();

    }


}
