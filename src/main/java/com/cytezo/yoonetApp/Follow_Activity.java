/*
 * Inflates follow_activity and places a new SignupFollowFragment into frag_container; the fragment
 * supplies the screen's behaviour.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Adapters.UserAdapter;
import com.cytezo.yoonetApp.Fragments.SignupFollowFragment;
import com.cytezo.yoonetApp.Models.User;

import java.util.ArrayList;

public class Follow_Activity extends AppCompatActivity {
    Fragment selector = null;
    private FirebaseAuth firebaseAuth;
    private FirebaseUser user;
    private ArrayList<User> mUser;
    private EditText editText;
    private UserAdapter userAdapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_activity);
        // Runs on every onCreate, so after recreation a new fragment replaces the one the
        // FragmentManager restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container, new SignupFollowFragment()).commit();
    }
}
