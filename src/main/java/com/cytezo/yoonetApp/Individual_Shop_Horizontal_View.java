/*
 * Activity that, when created, only inflates the individual_shop_horizontal_view layout and sets
 * up nothing else on it.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytezo.yoonet.R;

public class Individual_Shop_Horizontal_View extends AppCompatActivity {

    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.individual_shop_horizontal_view);
    }
}
