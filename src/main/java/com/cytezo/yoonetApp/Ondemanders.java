/*
 * Shows the ondemanders layout and opens Salonist when the image with id imgondemnders is tapped.
 */
package com.cytezo.yoonetApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

public class Ondemanders extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ondemanders);
        // Held in a local so the anonymous click listener can pass it to the Intent.
        Ondemanders context = this;
        ImageView imgondemanders = findViewById(R.id.imgondemnders);
        imgondemanders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Salonist.class);
                startActivity(intent);

            }

        });


    }

}
