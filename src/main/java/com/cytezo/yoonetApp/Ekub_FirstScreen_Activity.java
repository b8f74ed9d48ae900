/*
 * Runs the welcome screen: a ViewPager of ten promotional slides with a tab indicator, plus
 * buttons that open the terms screen and sign-in. A java.util.Timer advances the pager every three
 * seconds after a two-second delay, wrapping from the last slide back to the first. The timer
 * thread hands each step to the UI thread, and onDestroy cancels the timer.
 */
package com.cytezo.yoonetApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cytezo.yoonet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Ekub_FirstScreen_Activity extends AppCompatActivity {

    private ViewPager page;
    private TabLayout tabLayout;
    /**
     * Slide data shared by the pager adapter and the timer, whose wrap test depends on its size.
     */
    private List<Ekub_The_Slide_Items_Model_Class> listItems;
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firstscreen_activity);

        page = findViewById(R.id.my_pager);
        tabLayout = findViewById(R.id.my_tablayout);
        Button go_btn = findViewById(R.id.btngo);
        Button ctsc_btn = findViewById(R.id.tncbtn);

        ctsc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Ekub_FirstScreen_Activity.this, Ekub_TsandCs_Activity.class);
                startActivity(intent);
            }
        });

        go_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Ekub_FirstScreen_Activity.this, SignInActivity.class);
                startActivity(intent);
            }
        });

        listItems = new ArrayList<>();
        listItems.add(new Ekub_The_Slide_Items_Model_Class(R.drawable.item1,"Join Sunridge Circle Now"));
        listItems.add(new Ekub_The_Slide_Items_Model_Class(R.drawable.item2,"Bank on Northwind Bank"));
        listItems.add(new Ekub_The_Slide_Items_Model_Class(R.drawable.item3,"Request Northwind Rider and Earn 100 Birr"));
        listItems.add(new Ekub_The_Slide_Items_Model_Class(R.drawable.item4,"Join Linkwave for more"));
        listItems.add(new Ekub_The_Slide_Items_Model_Class(R.drawable.item5,"Have more fun @ XYZ Restaurant"));
        listItems.add(new Ekub_The_Slide_Items_Model_Class(R.drawable.item6,"Visit our hotel"));
        listItems.add(new Ekub_The_Slide_Items_Model_Class(R.drawable.item7,"Join the Elite club @ Northwind"));
        listItems.add(new Ekub_The_Slide_Items_Model_Class(R.drawable.item8,"Listen, Stay Tuned"));
        listItems.add(new Ekub_The_Slide_Items_Model_Class(R.drawable.item9,"Slid and Win"));
        listItems.add(new Ekub_The_Slide_Items_Model_Class(R.drawable.item10,"PL Top Scorers 2021/22"));

        Ekub_The_Slide_items_Pager_Adapter the_slide_items_pager_adapter = new Ekub_The_Slide_items_Pager_Adapter(Ekub_FirstScreen_Activity.this,listItems);
        page.setAdapter(the_slide_items_pager_adapter);

        //slide timer
        timer = new Timer();
        // Fixed-rate scheduling: the first tick comes at 2000 ms, then every 3000 ms, timed from
        // the scheduled start rather than from the end of each run.
        timer.scheduleAtFixedRate(new The_slide_timer(),2000,3000);

        // Passing true makes the tabs refresh when the pager's adapter content changes.
        tabLayout.setupWithViewPager(page,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread; without it, ticks would keep posting page changes
        // after the activity is gone.
        timer.cancel();
    }

    //slide timer
    public class The_slide_timer extends TimerTask{

        @Override
        public void run() {

            // TimerTask runs on the timer's background thread, while the ViewPager must be changed
            // on the UI thread, so each step is posted there.
            Ekub_FirstScreen_Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With ten items, indexes 0 to 8 step forward by one, and at index 9 the pager
                    // jumps back to 0.
                    if (page.getCurrentItem() < listItems.size() - 1) {

                        page.setCurrentItem((page.getCurrentItem() + 1));

                    } else
                        page.setCurrentItem(0);
                }
            });

        }
    }

}
