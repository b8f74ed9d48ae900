/*
 * Keeps a vertically scrolling list of every Users record whose uid differs from the signed-in
 * account, updated live by a realtime database listener. onCreateView builds the list, the adapter
 * and the shared mUsers list, then calls readUsers to attach the listener. On every change the
 * listener refills that same mUsers list and tells the adapter to redraw. The listener is kept in
 * usersListener so that onDestroyView can detach it from the same Users reference once the view is
 * gone.
 */
package com.cytezo.yoonetApp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Adapters.UserAdapter;
import com.cytezo.yoonetApp.Models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every user except the signed-in one, each with a Follow button.
 */
public class SignupFollowFragment extends Fragment {
    private RecyclerView recyclerView;
    private UserAdapter userAdapter;
    private List<User> mUsers;
    /**
     * Holds the listener that readUsers attaches; it is needed later to remove that exact
     * listener.
     */
    private ValueEventListener usersListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_follow, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mUsers = new ArrayList<>();
        userAdapter = new UserAdapter(getContext(), mUsers);
        recyclerView.setAdapter(userAdapter);

        // Runs after the adapter is set, so the first snapshot has a list and adapter to fill.
        readUsers();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FirebaseDatabase.getInstance().getReference("Users").removeEventListener(usersListener);
    }

    private void readUsers() {
        // The uid is read once, when the listener is attached, and every record is compared
        // against it, so the signed-in user never appears in the list.
        final String myUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        usersListener = FirebaseDatabase.getInstance().getReference("Users").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each snapshot holds the whole Users node, so the list is cleared and rebuilt
                // each time. Without the clear, every change would append duplicate rows.
                mUsers.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    User user = snapshot.getValue(User.class);
                    // A record with no uid still passes, because equals against null is false.
                    if (!myUid.equals(user.getUid())) {
                        mUsers.add(user);
                    }
                }
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
