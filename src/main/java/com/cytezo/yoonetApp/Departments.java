/*
 * Shows the departments screen and opens the Beautysalonlist activity when the styling image is
 * tapped.
 */
package com.cytezo.yoonetApp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.yoonet.R;

public class Departments extends AppCompatActivity {
    WebView webView;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.departments);

        // A final reference to the activity lets the anonymous click listener use it both as the
        // Intent context and to start the activity.
        final Departments context = this;
        ImageView styling = findViewById(R.id.imgstyling);

        styling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Beautysalonlist.class);
                context.startActivity(intent);
            }
        });

    }
}
