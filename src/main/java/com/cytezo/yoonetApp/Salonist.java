/*
 * Shows the static salonist layout; the activity has no other behaviour.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

public class Salonist extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salonist);
    }
}
