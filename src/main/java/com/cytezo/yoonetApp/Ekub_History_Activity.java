/*
 * Shows the ekub_history_activity layout only; no data loading or listeners are set up here.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

public class Ekub_History_Activity  extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ekub_history_activity);
    }
}
