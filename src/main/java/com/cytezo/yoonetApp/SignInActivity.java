/*
 * Signs a user in with e-mail and password through Firebase Authentication. The sign-in button
 * reads both fields and refuses to call the server when either is empty; otherwise it waits for
 * the auth task. On success it starts YoonetService, opens Departmentsall and finishes itself, so
 * Back does not return here. On failure it shows the exception text in a toast. The other button
 * opens SignUpActivity_Business without finishing this screen.
 */
package com.cytezo.yoonetApp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Utils.YoonetService;

import java.util.Objects;

/**
 * E-mail and password sign-in. On success the presence service starts and Departmentsall opens.
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        Button signinbutton = findViewById(R.id.signin_btn);
        Button signupbutton = findViewById(R.id.signup_link_btn);

        signupbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen stays on the back stack, so returning from sign-up lands here again.
                startActivity(new Intent(SignInActivity.this, SignUpActivity_Business.class));
            }
        });
        signinbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginUser();
            }
        });
    }

    private void loginUser() {
        // The fields are looked up on each click, so the values read are whatever is typed at the
        // moment of tapping.
        EditText email = findViewById(R.id.email_login);
        EditText password = findViewById(R.id.password_login);
        String user_email = email.getText().toString();
        String passr = password.getText().toString();

        // E-mail is checked before password, so with both fields empty only the e-mail toast shows
        // and no request is sent.
        if (TextUtils.isEmpty(user_email)) {
            Toast.makeText(this, "E-mail is Required !!", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(passr)) {
            Toast.makeText(this, "password is Required !!", Toast.LENGTH_LONG).show();
        } else {
            FirebaseAuth.getInstance().signInWithEmailAndPassword(user_email, passr)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                // The service is started before the next screen opens, so it is
                                // already running once Departmentsall appears.
                                startService(new Intent(SignInActivity.this, YoonetService.class));
                                startActivity(new Intent(SignInActivity.this, Departmentsall.class));
                                finish();
                            } else {
                                // A failed task carries its exception; requireNonNull turns a
                                // missing one into a NullPointerException rather than a toast
                                // reading "null".
                                String message = Objects.requireNonNull(task.getException()).toString();
                                Toast.makeText(SignInActivity.this, "Error :" + message, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }
}
