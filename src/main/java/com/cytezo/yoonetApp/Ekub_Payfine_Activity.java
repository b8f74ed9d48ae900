/*
 * Inflates the ekub_payfine_activity layout on creation and attaches no listeners or data, so the
 * screen only displays that layout.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

public class Ekub_Payfine_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ekub_payfine_activity);
    }
}
