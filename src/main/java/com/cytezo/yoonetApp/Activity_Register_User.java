/*
 * Declares an empty activity that adds nothing to AppCompatActivity.
 */
package com.cytezo.yoonetApp;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Register_User extends AppCompatActivity {
}
