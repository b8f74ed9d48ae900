/*
 * Lists the business categories in a ListView. A tap starts the activity class that sits at the
 * same index in a parallel array. Both arrays have 26 entries.
 */
package com.cytezo.yoonetApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

/**
 * Every business category; a tap opens that category's list screen (same index in both arrays).
 */
public class Departmentsall extends AppCompatActivity {

    /**
     * Display labels. Order matters: each label must sit at the same index as its screen in
     * screens.
     */
    String[] names = {"AirBnB", "Banking", "Beauty Salon", "Cafteria", "Cinema", "Clinic", "College",
            "Cosmetics", "Music DJ", "Decores", "Factory", "Fashion Design", "Hotel", "Makeup Artistry",
            "Mall", "Pastry", "Pharmacy", "Photographer", "Property", "Restaurant", "School", "Stations",
            "Travel", "University", "Veil Rental", "Towing"};
    /**
     * Screens in label order. For example, index 8 is "Music DJ" in names and DJ_MainActivity
     * here. Adding a label without a class at the same index shifts every later tap to the wrong
     * screen.
     */
    Class[] screens = {AirBnB_MainActivity.class, Banking_MainActivity.class, Beautysalonlist.class,
            Cafteria_MainActivity.class, Cinema_MainActivity.class, Clinic_MainActivity.class,
            Colleges_MainActivity.class, Cosmetics_MainActivity.class, DJ_MainActivity.class,
            Decore_MainActivity.class, Factory_MainActivity.class, Fashion_MainActivity.class,
            Hotel_MainActivity.class, Makeup_MainActivity.class, Mall_MainActivity.class,
            Pastry_MainActivity.class, Pharmacy_MainActivity.class, Photographers_MainActivity.class,
            Property_MainActivity.class, Restaurant_MainActivity.class, School_MainActivity.class,
            Stations_MainActivity.class, Travel_MainActivity.class, Universities_MainActivity.class,
            Veil_MainActivity.class, TowingMainActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departmentsall);

        ListView listView = findViewById(R.id.departments_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes screens directly, so a tapped row beyond the array's length
                // would throw ArrayIndexOutOfBoundsException.
                startActivity(new Intent(Departmentsall.this, screens[position]));
            }
        });
    }
}
