/*
 * Collects extra business details for the signed-in account and writes them under
 * "Businessinfo/<uid>". Three spinners for day, month and year feed a composed date string into
 * the working-hours field through onItemSelected. The create button runs createAccount, which
 * checks the fields in order and, once all are filled, shows a progress dialog and passes
 * everything to saveUserInfo. The write's result either sends the user to SignInActivity in a
 * fresh task or signs them out and shows the error. The dialog is passed down so whichever path
 * ends the flow dismisses it.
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.cytezo.yoonet.R;

import java.util.HashMap;

public class BusinessInfoActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    final Context context = this;
    private FirebaseAuth firebaseAuth;
    private DatabaseReference UserRef;
    String[] BusinessType = { "Open", "Closed"};
    /**
     * Day choices 1 to 31, held as strings for the ArrayAdapter.
     */
    String[] ekubdate = { "1", "2", "3","4","5","6","7","8","9","10","11","12",
            "13","14","15","16","17","18","19","20",
            "21","22","23","24","25","26","27","28","29","30","31"};
    /**
     * Thirteen month choices, 1 to 13.
     */
    String[] ekubmonth = { "1","2","3","4","5","6","7","8","9","10","11","12","13"};
    /**
     * Year choices as two-digit strings from 13 to 21.
     */
    String[] ekubyear = {"13","14","15","16","17","18","19","20","21"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.businessinfo);

        Button LoginButton = findViewById(R.id.signin_link_btn);
        Button CreateAccountButton = findViewById(R.id.signup_btn);

        Spinner spinnerdate = findViewById(R.id.spinnerdate);
        Spinner spinnermonth = findViewById(R.id.spinnermonth);
        Spinner spinneryear = findViewById(R.id.spinneryear);

        // All three spinners share this activity as their listener, so a change in any of them
        // runs the same onItemSelected.
        spinnerdate.setOnItemSelectedListener(this);
        spinnermonth.setOnItemSelectedListener(this);
        spinneryear.setOnItemSelectedListener(this);

        // simple_spinner_item draws the closed spinner, and the drop-down resource set on the next
        // line draws the open list.
        ArrayAdapter dateAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, ekubdate);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerdate.setAdapter(dateAdapter);
        //MONTH
        ArrayAdapter monthAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, ekubmonth);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnermonth.setAdapter(monthAdapter);
        //YEAR
        ArrayAdapter yearAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item, ekubyear);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinneryear.setAdapter(yearAdapter);


        // Opens SignInActivity without finishing this screen, so Back returns here.
        LoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(BusinessInfoActivity.this, SignInActivity.class));
            }
        });

        CreateAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createAccount();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        EditText txtWorkinghours = findViewById(R.id.working_hours);

        Spinner spinnerdate = findViewById(R.id.spinnerdate);
        Spinner spinnermonth = findViewById(R.id.spinnermonth);
        Spinner spinneryear = findViewById(R.id.spinneryear);



        txtWorkinghours.setText(spinnerdate.getSelectedItem().toString() + "-" +
                spinnermonth.getSelectedItem().toString() + "-"
        + spinneryear.getSelectedItem().toString());

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Reads all six fields and checks them in a fixed order, stopping at the first empty one, so
     * only one toast appears per tap. For example, with both the cellphone and the address blank,
     * only the cellphone message shows.
     */
    private void createAccount() {
        EditText txtCellphone = findViewById(R.id.business_cellphone);
        EditText txtStatus = findViewById(R.id.status);
        EditText txtWorkinghours = findViewById(R.id.working_hours);
        EditText txtAddress = findViewById(R.id.address);
        EditText txtEmail = findViewById(R.id.businessemail);
        EditText txtPassword = findViewById(R.id.password);

        String businesscellphone = txtCellphone.getText().toString();
        String statusofbuz = txtStatus.getText().toString();
        String working_hours = txtWorkinghours.getText().toString();
        String businessaddress = txtAddress.getText().toString();
        String business_email = txtEmail.getText().toString();
        // The password is only checked for presence. saveUserInfo receives it but does not put it
        // into the record.
        String businesspassword = txtPassword.getText().toString();

        if (TextUtils.isEmpty(businesscellphone)) {
            Toast.makeText(this, "Business cellphone is Required !!", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(statusofbuz)) {
            Toast.makeText(this, "Status is Required !!", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(working_hours)) {
            Toast.makeText(this, "Working hours is Required !!", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(businessaddress)) {
            Toast.makeText(this, "Address is Required !!", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(business_email)) {
            Toast.makeText(this, "Email is not only required, but a must", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(businesspassword)) {
            Toast.makeText(this, "Would like to verify with password that you owner of this profile to xtra update info", Toast.LENGTH_LONG).show();
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("please wait While adding business extra info...");
            progressDialog.setTitle("Profile Setup");
            // Taps outside the dialog do not close it; the dismiss calls in saveUserInfo do.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            saveUserInfo(businesscellphone, statusofbuz, working_hours,
                    businessaddress, business_email, businesspassword, progressDialog);

        }
    }

    private void saveUserInfo(String businesscellphone, String statusofbuz,
                              String working_hours, String businessaddress,
                              String business_email, String businesspassword,
                              final ProgressDialog progressDialog) {
        // Needs a signed-in user; a signed-out one, e.g. after a failed write, is told to sign in.
        // The uid is the record key, so saving again for the same user overwrites the record.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            progressDialog.dismiss();
            Toast.makeText(this, "Please sign in again", Toast.LENGTH_LONG).show();
            return;
        }
        String currentUserId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        DatabaseReference UserRef = FirebaseDatabase.getInstance().getReference().child("Businessinfo");

        // setValue replaces the whole node with these five keys, so any other keys already stored
        // under this uid are removed.
        HashMap userMap = new HashMap();
        userMap.put("businesscellphone",businesscellphone);
        userMap.put("status",statusofbuz);
        userMap.put("workinghours",working_hours);
        userMap.put("address",businessaddress);
        userMap.put("email",business_email);

        // Binding the listener to this activity means it is removed once the activity stops, so a
        // reply arriving after that does not run.
        UserRef.child(currentUserId).setValue(userMap)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            progressDialog.dismiss();
                            Toast.makeText(BusinessInfoActivity.this, "Account has been added successfully", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(BusinessInfoActivity.this, SignInActivity.class);
                            // NEW_TASK together with CLEAR_TASK drops every activity in the task,
                            // so Back from SignInActivity does not return to this form.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Shows the error text and signs the user out. The next save attempt
                            // then hits the signed-out check above.
                            String message = task.getException().toString();
                            Toast.makeText(BusinessInfoActivity.this, "Error :" + message, Toast.LENGTH_LONG).show();
                            FirebaseAuth.getInstance().signOut();
                            progressDialog.dismiss();
                        }
                    }
                });
    }


}
