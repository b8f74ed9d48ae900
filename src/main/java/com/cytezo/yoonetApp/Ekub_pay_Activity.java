/*
 * Prefills an ekub payment form from the signed-in user's record under Users/<uid>. On the pay
 * button it sends a summary of that record through WhatsApp. Both paths first check that the
 * WhatsApp package is installed and stop with a toast when it is missing; otherwise they read the
 * record once with a single-value listener. The opening read copies record fields into the form,
 * while the click read builds its message from the record itself and takes only the date from the
 * form. A second button just opens Departmentsall.
 */
package com.cytezo.yoonetApp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Models.User;

import java.util.List;
import java.util.Objects;

public class Ekub_pay_Activity extends AppCompatActivity {
    DatabaseReference mydatabasereference;
    List<User> Iuser;
    private String usertype;
    /**
     * Kept as a field because inside the anonymous listeners below `this` means the listener, not
     * the activity; the toasts and the chooser launch go through this reference.
     */
    private Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ekub_pay_activity);
        Button payButton;
        payButton= findViewById(R.id.peekubpaybtn_btnl);

        Button departmentsButton = findViewById(R.id.pesignin_link_btn);
        departmentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Ekub_pay_Activity.this, Departmentsall.class);
                startActivity(intent);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager =context.getPackageManager();
                try{
                    // Throws NameNotFoundException when WhatsApp is absent, which jumps to the
                    // catch and skips the database read entirely.
                    packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    DatabaseReference reference = FirebaseDatabase.getInstance().getReference("Users");
                    // Throws NullPointerException when nobody is signed in; that is not the
                    // exception caught below, so it propagates out of the click handler.
                    Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());
                    // The record is read once per click, so the chooser opens once per click.
                    reference.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            EditText postdate;
                            // Looked up when the record arrives, so the message carries whatever
                            // date is in the field at that moment.
                            postdate=findViewById(R.id.pedate);
                            String text;

                            Intent i = new Intent(Intent.ACTION_SEND);
                            i.setType("text/plain");
                            // With no record stored for this uid, nothing is sent and no feedback
                            // is shown.
                            if (dataSnapshot.exists()) {
                                User user = dataSnapshot.getValue(User.class);
                                // Every value except the date comes from the stored record, so
                                // edits the user made to the other form fields never reach the
                                // message; the getFullname value is labelled here as the ekub
                                // category.
                                text = "...EKUB CHARGE PAYMENT..."+  user.getUsername()+ " Whose ekub category is:" + user.getFullname() + ",Whose Cellphone: " + user.getCellphone()
                                        + ",...is saying has paid: " + user.getEkubamount()+ ",...for Ekub Peroid of: " + user.getEkubperoid()
                                        + ",...And their ekub group is: " + user.getEkubgroup()+ ",...And paying for ekub size of: " + user.getEkubmembersize()
                                        + ",...And his payment cycle is: " + user.getEkubcycle()+",...Paid on: " + postdate.getText().toString();
                                // Setting the package limits the chooser to WhatsApp targets.
                                i.setPackage("com.whatsapp");
                                i.putExtra(Intent.EXTRA_TEXT, text);
                                context.startActivity(Intent.createChooser(i, "Share with"));
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // A failed or cancelled read surfaces only as a short toast carrying
                            // the database's message.
                            Toast.makeText(context, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch (PackageManager.NameNotFoundException e){
                    Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // form fields filled from the current user's record
        EditText phonez;
        phonez=findViewById(R.id.petxtphonenumber);
        EditText fullnamez;
        fullnamez=findViewById(R.id.pefull_name_signup);
        EditText ekubamountz;
        ekubamountz=findViewById(R.id.petxtekubamount);
        EditText ekubperoidz;
        ekubperoidz=findViewById(R.id.petxtekubperiod);
        EditText ekubgroupz;
        ekubgroupz=findViewById(R.id.petxtekubgroup);
        EditText ekubsizez;
        ekubsizez=findViewById(R.id.petxtekubsize);
        EditText ekubcyclez;
        ekubcyclez=findViewById(R.id.petxtekubcycle);
       EditText postdatez;
        // The date field is never filled from the record; it is the one value the pay message
        // reads from the form.
        postdatez=findViewById(R.id.pedate);


        // only filled in when WhatsApp is installed
        PackageManager packageManager =context.getPackageManager();

        // The record is read once when the screen opens, so later changes do not overwrite what
        // the user typed.
        try{
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            DatabaseReference reference1 = FirebaseDatabase.getInstance().getReference("Users");
            Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser());
            reference1.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        User user = dataSnapshot.getValue(User.class);
                        phonez.setText(user.getCellphone());
                        // The name field gets the username, not getFullname, which this code
                        // elsewhere treats as the ekub category.
                        fullnamez.setText(user.getUsername());
                        ekubamountz.setText(user.getEkubamount());
                        ekubperoidz.setText(user.getEkubperoid());
                        ekubgroupz.setText(user.getEkubgroup());
                        ekubsizez.setText(user.getEkubmembersize());
                        ekubcyclez.setText(user.getEkubcycle());

                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) { }
            });
        }catch (PackageManager.NameNotFoundException e){
            // When WhatsApp is missing the form is never prefilled, and this toast is the only
            // sign of it.
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }

    }
}
