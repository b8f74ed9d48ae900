/*
 * Shows the styling screen, where tapping its one wired image opens the Beautysalonlist activity.
 */
package com.cytezo.yoonetApp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

public class Stylinglist extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stylinglist);

        // Kept final so the anonymous click listener can use it to build and start the Intent.
        final Context context = Stylinglist.this;

        final ImageView styleimg1 = findViewById(R.id.styleimg1);

        styleimg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Beautysalonlist.class);
                context.startActivity(intent);
            }
        });

    }

}
