/*
 * Shows a profile header (username, category, bio and picture) for the user whose id is in
 * ProfileID, and keeps it live while the view exists. onCreateView binds the header views and
 * falls back to the profileID saved in the PREFS shared preferences when no id was set. It then
 * attaches a value listener on Users/<ProfileID>. Each change rewrites the header and shows the
 * ratings and stars grids only for a fixed set of business categories, and onDestroyView removes
 * that listener.
 */
package com.cytezo.yoonetApp.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Adapters.MyPostsAdapter;
import com.cytezo.yoonetApp.Models.User;
import com.cytezo.yoonetApp.Models.post;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProfileFragment extends Fragment {
    private TextView posts;
    private TextView followers;
    private TextView following;
    private TextView Bio;
    private TextView userName;
    private TextView FullName;
    private ImageView Image1;
    private ImageView Image2;
    private ImageView Image3;
    private ImageView Image4;
    private ImageView options;
    private GridLayout starsgrid;
    private GridLayout ratingsgrid;
    private CircleImageView circleImageView;
    private String usertype;
    private Button settings;
    private DatabaseReference FollowRef, Posts, UserRef;
    private int PostsCount = 0;
    /**
     * Set by the caller before the view is created; getUserDataOther needs it to be non-null by
     * the time onCreateView runs.
     */
    public String ProfileID;
    private ImageButton gridit, saved;
    private RecyclerView recyclerView, recyclerView_saves;
    private MyPostsAdapter myPostsAdapter, mysavesAdapter;
    private List<post> list, list_saves;
    private List<String> mysaves;
    private String NewEmail;
    private String Newphone;
    private FirebaseAuth firebaseAuth;
    /**
     * Held so onDestroyView can remove exactly the listener attached for the current view.
     */
    private ValueEventListener userListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_business, container, false);
        userName = view.findViewById(R.id.userName);
        FullName = view.findViewById(R.id.FullName);
        Bio = view.findViewById(R.id.Bio);
        circleImageView = view.findViewById(R.id.circleImageView);
        ratingsgrid = view.findViewById(R.id.ratingsgrid);
        starsgrid = view.findViewById(R.id.starsgrid);
        // A fragment restored on recreation has no ProfileID: ProfileActivity keeps it in PREFS.
        if (ProfileID == null) ProfileID = requireContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE).getString("profileID", null);

        // Runs on every view creation, pairing with the removal in onDestroyView so each view has
        // exactly one listener attached.
        getUserDataOther();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops callbacks from writing into views of a destroyed layout; if the
        // fragment creates a new view, it attaches again.
        UserRef.removeEventListener(userListener);
    }

    private void getUserDataOther() {

        // The listener stays attached until the view is destroyed, so the header refreshes
        // whenever this user's record changes.
        UserRef = FirebaseDatabase.getInstance().getReference("Users").child(ProfileID);
        userListener = UserRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing record leaves the header as the layout defines it.
                if (dataSnapshot.exists()) {
                    User user = dataSnapshot.getValue(User.class);
                    userName.setText(user.getUsername());
                    // FullName is set from getFullname here and again two lines down with the same
                    // value.
                    FullName.setText(user.getFullname());
                    // The fullname field holds the account category, which drives the grid
                    // visibility below.
                    usertype = user.getFullname();
                    FullName.setText(usertype);
                    // ratings and stars are shown only for business accounts
                    if (usertype.equals("Beauty Salon")
                            || usertype.equals("Photographer")
                            || usertype.equals("Shopping Store")
                            || usertype.equals("Decores")
                            || usertype.equals("Makeup Artistry")
                            || usertype.equals("Pastry")
                            || usertype.equals("Veil Rental")
                            || usertype.equals("Fashion Design")
                            || usertype.equals("Music DJ")
                            || usertype.equals("Travel")
                            || usertype.equals("Restaurant")
                            || usertype.equals("Pharmacy")
                            || usertype.equals("Clinic")
                            || usertype.equals("Cafteria")
                            || usertype.equals("Hotel")
                            || usertype.equals("AirBnB")
                            || usertype.equals("cinema")
                            || usertype.equals("Property")
                            || usertype.equals("Mall")
                            || usertype.equals("Banking")
                            || usertype.equals("Factory")
                            || usertype.equals("School")
                            || usertype.equals("University")
                            || usertype.equals("College")
                            || usertype.equals("Ondemand")) {
                        // Reached only on an exact, case-sensitive match with one of the 25 names;
                        // a stored "Cinema" would hide the grids because the list spells it
                        // "cinema".
                        ratingsgrid.setVisibility(View.VISIBLE);
                        starsgrid.setVisibility(View.VISIBLE);
                    } else {
                        // Any other category string, including an empty one, hides both grids.
                        ratingsgrid.setVisibility(View.GONE);
                        starsgrid.setVisibility(View.GONE);
                    }
                    // TextUtils.isEmpty is true for null as well as for an empty string, so both
                    // fall back to the default bio.
                    if (!TextUtils.isEmpty(user.getBio())) {
                        Bio.setText(user.getBio());
                    } else {
                        Bio.setText("Yoonet User");
                    }

                    // The placeholder shows until Picasso finishes loading the image URL stored in
                    // the record.
                    Picasso.get().load(user.getImage()).placeholder(R.drawable.profile).into(circleImageView);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
