/*
 * Shows the shopping list layout and opens Individualshop_External_opener when the image with id
 * imgtoextshops is tapped.
 */
package com.cytezo.yoonetApp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

public class ShoppingList extends AppCompatActivity {
    ImageView imgextshop;
    /**
     * Holds the activity itself so the anonymous click listener can build the intent and start the
     * next activity from it.
     */
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppinglist);

        imgextshop = findViewById(R.id.imgtoextshops);

        imgextshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Individualshop_External_opener.class);
                context.startActivity(intent);
            }
        });
    }
}
