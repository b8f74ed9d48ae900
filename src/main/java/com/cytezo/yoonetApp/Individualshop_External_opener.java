/*
 * Inflates one fixed layout on creation and sets up no state, listeners or data loading beyond
 * what the base activity does.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

/**
 * Only shows the individualshop_external_opener layout.
 */
public class Individualshop_External_opener extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.individualshop_external_opener);
    }
}
