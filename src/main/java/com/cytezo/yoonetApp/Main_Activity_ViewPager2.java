/*
 * Activity that inflates activity_main_pager and attaches a ViewPagerAdapter, hosted by this
 * activity, to the ViewPager2 with id view_pager.
 */
package com.cytezo.yoonetApp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.cytezo.yoonet.R;

public class Main_Activity_ViewPager2 extends AppCompatActivity {

    ViewPager2 viewPager;
    
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pager);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(createCardAdapter());





    }

    /**
     * Returns a fresh adapter on each call; onCreate calls it once.
     */
    private ViewPagerAdapter createCardAdapter() {
        return new ViewPagerAdapter(this);
    }
}
