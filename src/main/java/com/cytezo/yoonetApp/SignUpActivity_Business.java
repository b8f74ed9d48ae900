/*
 * Collects sign-up data for a business. Five spinners copy their choices into matching text fields
 * and set a service charge from the amount. The sign-up button validates the fields, creates a
 * Firebase Auth account with email and password, and then writes a profile under Users/<uid>.
 * saveUserInfo runs only after account creation succeeds, since it reads the uid of the signed-in
 * user. A failure at either step shows the error, signs out and dismisses the progress dialog,
 * while success opens BusinessInfoActivity in a fresh task.
 */
package com.cytezo.yoonetApp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.cytezo.yoonet.R;

import java.util.HashMap;
import java.util.Objects;

public class SignUpActivity_Business extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Button businessinfo;
    final Context context = this;

    /**
     * Position 0 of each array is a heading that is shown first; it leaves its field empty.
     */
    String[] EkubType = {"Ekub Type", "Cash", "Car", "Furniture", "Home"};
    String[] EkubPeroid = {"Ekub Peroid", "Daily", "Weekly", "Twilight", "Monthly"};
    /**
     * Display strings only: the saved ekubamount keeps the commas, because only the service charge
     * lookup strips them.
     */
    String[] Ekubamount = {"Ekub Amount", "5000", "10,000", "20,000", "50,000","100,000"};
    String[] EkubGroup = {"Ekub Group", "Group1", "Group2", "Group3", "Group4"};
    String[] Ekubmembersize = {"Member Size", "10", "20", "50", "70"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_business);

        Button signinbutton = findViewById(R.id.signin_link_btn);
        Button signupbutton = findViewById(R.id.signup_btn);
        Spinner spinner = findViewById(R.id.simplespinner);
        Spinner spinner2 = findViewById(R.id.peroidspinner);
        Spinner spinner3 = findViewById(R.id.amountspinner);
        Spinner spinner4 = findViewById(R.id.groupspinner);
        Spinner spinner5 = findViewById(R.id.sizespinner);

        // All five spinners share this activity as their listener, so onItemSelected runs for a
        // change in any of them.
        spinner.setOnItemSelectedListener(this);
        spinner2.setOnItemSelectedListener(this);
        spinner3.setOnItemSelectedListener(this);
        spinner4.setOnItemSelectedListener(this);
        spinner5.setOnItemSelectedListener(this);

        // Each adapter shows its array in order, so a spinner's selected position indexes the
        // matching array and position 0 is the heading.
        ArrayAdapter typeAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,EkubType);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(typeAdapter);

        ArrayAdapter periodAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,EkubPeroid);
        periodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(periodAdapter);

        ArrayAdapter amountAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,Ekubamount);
        amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(amountAdapter);

        ArrayAdapter groupAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,EkubGroup);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner4.setAdapter(groupAdapter);

        ArrayAdapter sizeAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,Ekubmembersize);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner5.setAdapter(sizeAdapter);

        signinbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens sign-in on top of this screen without finishing it, so Back returns here.
                startActivity(new Intent(SignUpActivity_Business.this, SignInActivity.class));
            }
        });
        signupbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createAccount();
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        EditText fname =findViewById(R.id.full_name_signup);
        EditText uekperiod =findViewById(R.id.txtekubperiod);
        EditText uekamt =findViewById(R.id.txtekubamount);
        EditText uekgrp=findViewById(R.id.txtekubgroup);
        EditText ueksiz=findViewById(R.id.txtekubsize);

        Spinner spinner = findViewById(R.id.simplespinner);
        Spinner spinner2 = findViewById(R.id.peroidspinner);
        Spinner spinner3 = findViewById(R.id.amountspinner);
        Spinner spinner4 = findViewById(R.id.groupspinner);
        Spinner spinner5 = findViewById(R.id.sizespinner);


        String text1 =spinner.getSelectedItem().toString();
        String text2 =spinner2.getSelectedItem().toString();
        String text3 =spinner3.getSelectedItem().toString();
        String text4 =spinner4.getSelectedItem().toString();
        String text5 =spinner5.getSelectedItem().toString();

        // The type choice goes into the full-name field, which createAccount checks as the first
        // required field and later saves as fullname.
        fname.setText(spinner.getSelectedItemPosition() == 0 ? "" : text1);
        uekperiod.setText(spinner2.getSelectedItemPosition() == 0 ? "" : text2);
        uekamt.setText(spinner3.getSelectedItemPosition() == 0 ? "" : text3);
        uekgrp.setText(spinner4.getSelectedItemPosition() == 0 ? "" : text4);
        ueksiz.setText(spinner5.getSelectedItemPosition() == 0 ? "" : text5);

        //Ekub service charge based on amount
        String amount = uekamt.getText().toString().replace(",", "");
        EditText servicecharge =findViewById(R.id.servicechargetxt);

        // Example: "10,000" becomes "10000" and sets 300. The heading leaves the field empty,
        // which resets the charge to 0.
        if (amount.equals("")){
            servicecharge.setText("0");
        }else if(amount.equals("5000")){
            servicecharge.setText("250");
        }else if (amount.equals("10000")){
            servicecharge.setText("300");
        }else if (amount.equals("20000")){
            servicecharge.setText("350");
        }else if (amount.equals("50000")){
            servicecharge.setText("400");
        }else if (amount.equals("100000")){
            servicecharge.setText("500");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Checks the type (the full-name field), user name, password and email in that order, and
     * shows a toast for the first one that is empty. Period, amount, group and member size are not
     * checked and can be saved as empty strings.
     */
    private void createAccount() {
        EditText fullname = findViewById(R.id.full_name_signup);
        EditText username = findViewById(R.id.user_name_signup);
        EditText email = findViewById(R.id.email_signup);
        EditText password = findViewById(R.id.password_signup);
        EditText ekubperiod = findViewById(R.id.txtekubperiod);
        EditText ekubamount = findViewById(R.id.txtekubamount);
        EditText ekubgroup = findViewById(R.id.txtekubgroup);
        EditText ekubmemsize = findViewById(R.id.txtekubsize);



        String ekubType = fullname.getText().toString();
        String userName = username.getText().toString();
        String userPassword = password.getText().toString();
        String user_email = email.getText().toString();
        String period = ekubperiod.getText().toString();
        String amount = ekubamount.getText().toString();
        String group = ekubgroup.getText().toString();
        String memberSize = ekubmemsize.getText().toString();




        if (TextUtils.isEmpty(ekubType)){

            Toast.makeText(this, "Full name is Required !!", Toast.LENGTH_LONG).show();

        }
        else if (TextUtils.isEmpty(userName)){

            Toast.makeText(this, "User name is Required !!", Toast.LENGTH_LONG).show();

        }
        else if (TextUtils.isEmpty(userPassword)){

            Toast.makeText(this, "password is Required !!", Toast.LENGTH_LONG).show();

        }

        else if (TextUtils.isEmpty(user_email)){

            Toast.makeText(this, "E-mail is Required !!", Toast.LENGTH_LONG).show();

        }

        else {

            // Can't be dismissed by touching outside, so it stays up while the auth and database
            // calls run; every outcome path dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("please wait While making account ...");
            progressDialog.setTitle("sign up");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            FirebaseAuth mAauth = FirebaseAuth.getInstance();
            // Passing this activity scopes the completion listener to its lifecycle, so the
            // callback is dropped if the activity stops first.
            mAauth.createUserWithEmailAndPassword(user_email,userPassword)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {

                            if (task.isSuccessful()){

                                // All values were read before the asynchronous call, so edits made
                                // on screen while it runs don't change what is saved.
                                saveUserInfo(ekubType,userName,user_email,ekubType,period,amount,group,memberSize, progressDialog);

                            }
                            else {
                                String message = Objects.requireNonNull(task.getException()).toString();
                                Toast.makeText(SignUpActivity_Business.this, "Error :"+message, Toast.LENGTH_LONG).show();
                                mAauth.signOut();
                                progressDialog.dismiss();
                            }
                        }
                    });

        }
    }

    private void saveUserInfo(String fullname,String uname,String email,String ekubType,String period,String amount,String group,String memberSize,final  ProgressDialog progressDialog) {

        // Valid only after a successful createUserWithEmailAndPassword, which signs the new user
        // in; that is why createAccount calls it only on success.
        String currentUserID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference().child("Users");
        HashMap<String, Object>  userMap= new HashMap<>();
        // The uid is both the child key and the stored "uid" value; the list screens use that
        // value to look up Businessinfo/<uid>.
        userMap.put("uid",currentUserID);
        userMap.put("fullname",fullname);
        userMap.put("username",uname);
        userMap.put("email",email);
        userMap.put("bio","offline");
        userMap.put("ekubperoid",period);
        userMap.put("ekubamount",amount);
        userMap.put("ekubgroup",group);
        userMap.put("ekubmembersize",memberSize);

        userMap.put("image","https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/default_images%2Fprofile.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");

        // setValue replaces whatever is stored at Users/<uid> with exactly the keys in userMap.
        userRef.child(currentUserID).setValue(userMap)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()){

                            progressDialog.dismiss();
                            Toast.makeText(SignUpActivity_Business.this, "Account has been created successfully",Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(SignUpActivity_Business.this,BusinessInfoActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back
                            // from the next screen can't return to sign-up; finish ends this
                            // activity as well.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                        }else {
                            String message = task.getException().toString();
                            Toast.makeText(SignUpActivity_Business.this, "Error :"+message, Toast.LENGTH_LONG).show();
                            // Signs out so the app is not left signed in as a user with no profile
                            // record.
                            FirebaseAuth.getInstance().signOut();
                            progressDialog.dismiss();

                        }

                    }
                });
    }

}
