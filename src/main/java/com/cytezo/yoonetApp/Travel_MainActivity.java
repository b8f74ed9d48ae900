/*
 * Displays the users whose fullname is "Travel", plus their business records, as a vertical list.
 * A live listener on "Users", added in onStart, re-filters the users on every change. It then
 * triggers getBusinessDetail, which reads "Businessinfo/<uid>" once per match. Every reply updates
 * businessDetails, and the view is rebuilt through showBusinessLis, so details appear as replies
 * come in. onStop removes that listener so that it fires only while the activity is started.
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

public class Travel_MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.Adapter recyclerviewadapter;
    List<User> userList;
    DatabaseReference mydatabasereference;
    private ValueEventListener usersListener;
    private String usertype;

    /**
     * Holds business records by uid, taken from each snapshot's key. Entries are added but never
     * cleared between refreshes.
     */
    Map<String,Businessinfo> businessDetails = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_main_activity);

        recyclerView = findViewById(R.id.rv_id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        userList = new ArrayList<>();
        mydatabasereference = FirebaseDatabase.getInstance().getReference("Users");

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The listener is stored so onStop removes the same object; onStart adds a new one each
        // time it runs.
        usersListener = mydatabasereference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Every change brings the full Users node, so the list is reset before filtering
                // to keep it free of repeats.
                userList.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                    User user = snapshot.getValue(User.class);
                    usertype = user.getFullname();
                    // Comparing from the constant side lets users with a null fullname fall
                    // through without matching.
                    if("Travel".equals(usertype)){
                        userList.add(user);
                    }
                }
                // When nothing matches, getBusinessDetail performs no reads and never redraws, so
                // the empty list is shown here instead.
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



    /**
     * One read per matched uid. With four users, four reads are started and showBusinessLis runs
     * four times as they complete.
     */
    private void getBusinessDetail(){
        for(int i = 0 ; i < userList.size(); i++){
            FirebaseDatabase.getInstance().getReference("Businessinfo")
                    .child(userList.get(i).getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if(dataSnapshot.exists()){
                                Businessinfo businessinfo = dataSnapshot.getValue(Businessinfo.class);
                                businessDetails.put(dataSnapshot.getKey(),businessinfo);
                            }
                            // Called whether or not a record exists, so matched users without
                            // business info are still displayed.
                            showBusinessLis();
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // A cancelled read still redraws, so the list does not wait on a
                            // failed uid.
                            showBusinessLis();
                        }
                    });
        }
    }

    private void showBusinessLis(){
        // Builds a fresh adapter over the shared list and map on every call and sets it on the
        // RecyclerView.
        recyclerviewadapter = new CommonBusinessListAddapter(userList,businessDetails,Travel_MainActivity.this);
        recyclerView.setAdapter(recyclerviewadapter);
        recyclerviewadapter.notifyDataSetChanged();
    }
}
