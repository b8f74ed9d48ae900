/*
 * Inflates the for_service_booking layout on creation and wires no listeners or data, so the
 * screen only displays that layout.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

public class For_Service_Booking extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.for_service_booking);
    }
}
