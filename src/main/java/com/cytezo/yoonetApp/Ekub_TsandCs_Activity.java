/*
 * Activity that only inflates activity_tsandcs as its content. It reads no extras and keeps no
 * state.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

/**
 * Terms and conditions screen; layout only.
 */
public class Ekub_TsandCs_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsandcs);
    }
}
