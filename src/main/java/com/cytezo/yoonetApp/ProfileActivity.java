/*
 * Shows ProfileFragment for the id passed in the "profileID" extra, first saving that id under the
 * same key in the private "PREFS" preferences. The fragment also receives the id directly through
 * its ProfileID field before it replaces whatever is in frag_container.
 */
package com.cytezo.yoonetApp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Fragments.ProfileFragment;

public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Intent intent = getIntent();
        String profileid = intent.getStringExtra("profileID");

        SharedPreferences.Editor editor = getSharedPreferences("PREFS",MODE_PRIVATE).edit();
        editor.putString("profileID",profileid);
        // apply() writes in the background; the fragment is created without waiting for the write.
        editor.apply();

        // Calling the profile fragment from here....
        ProfileFragment profileFragment = new ProfileFragment();
        // Set before the transaction commits, so the fragment has the id when it starts.
        profileFragment.ProfileID = profileid ;
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_container,profileFragment).commit();


    }


}
