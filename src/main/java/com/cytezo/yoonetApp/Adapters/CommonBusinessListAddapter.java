/*
 * Shows a list of users as rows with name, username, photo and business address, hours and status,
 * plus buttons to call, message, WhatsApp or book. Business details come from a map keyed by user
 * uid, and a user with no entry gets "---" placeholders. Each bind stores the row's phone number
 * in the view holder. The click listeners read that field at click time, so they use the number of
 * the user currently bound to the row.
 */
package com.cytezo.yoonetApp.Adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.squareup.picasso.Picasso;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.For_Service_Booking;
import com.cytezo.yoonetApp.MessageActivity;
import com.cytezo.yoonetApp.Models.Businessinfo;
import com.cytezo.yoonetApp.Models.User;
import com.cytezo.yoonetApp.ProfileActivity;

import java.util.List;
import java.util.Map;

/**
 * Keeps the list and map references passed to the constructor, so changes the caller makes to them
 * show after the next notify or rebind.
 */
public class CommonBusinessListAddapter extends RecyclerView.Adapter<CommonBusinessListAddapter.Myviewholder> {
    private Context context;
    /**
     * Starts at -1 so that binding position 0 counts as moving down and gets the down animation.
     */
    private int lastPosition = -1;
    private List<User> users;
    private List<Businessinfo> businessinfos;
    Dialog mydialogu;
    private DatabaseReference UserRef;
    private Map<String, Businessinfo> businessDetails;

    /**
     * The map is looked up by each user's uid in onBindViewHolder, so its keys must be uids.
     */
    public CommonBusinessListAddapter(List<User> users, Map<String, Businessinfo> detail,  Context context) {
        this.users = users;
        this.context = context;
        this.businessDetails = detail;
    }

    @Override
    public Myviewholder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_list_item_beautysalon,viewGroup,false);
        return new Myviewholder(view);
    }

    @Override
    public void onBindViewHolder(final Myviewholder myviewholder, int i) {

        //Animations Code Block
        myviewholder.itemView.startAnimation(AnimationUtils.loadAnimation(context, (i > lastPosition) ? R.anim.load_down_anim : R.anim.load_up_anim));
        lastPosition = i;
        //Animations Code block

        final User user = users.get(i);
        myviewholder.txtName.setText(user.getFullname());
        myviewholder.txtJob.setText(user.getUsername());
        myviewholder.extraemail=user.getEmail();


        // The name, the username and the photo all open the same profile screen, passing the
        // user's uid as "profileID".
        myviewholder.txtName.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProfileActivity.class);
                i.putExtra("profileID", user.getUid());
                context.startActivity(i);


                }
        });

        myviewholder.txtJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProfileActivity.class);
                i.putExtra("profileID", user.getUid());
                context.startActivity(i);


            }
        });

        // Details are looked up by uid, so a user whose details have not arrived yet shows
        // placeholders until the list is rebound.
        Businessinfo businessinfo = businessDetails.get(user.getUid());
        if (businessinfo != null) {
            // The phone number comes from the business record, not the user, so only users with a
            // record can be called or sent a WhatsApp message.
            myviewholder.extracellphone=businessinfo.getBusinesscellphone();
            myviewholder.txtLocation.setText("Address: " + businessinfo.getAddress());
            myviewholder.operatinghours.setText("Operating Hours: " + businessinfo.getWorkinghours());
            myviewholder.openingstatus.setText("Ekub Status: " + businessinfo.getStatus());

        } else {
            // An empty string rather than null, because the call and WhatsApp listeners call
            // isEmpty() on this field and would throw on null.
            myviewholder.extracellphone="";
            myviewholder.txtLocation.setText("Address: " +"---");
            myviewholder.operatinghours.setText("Operating Hours: " +"---");
            myviewholder.openingstatus.setText("Ekub Status: " +"---");
        }

        // The profile drawable shows while the user's image loads, and stays if it fails.
        Picasso.get().load(user.getImage()).placeholder(R.drawable.profile).into(myviewholder.Imagelogoholder);
        myviewholder.Imagelogoholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ProfileActivity.class);
                i.putExtra("profileID", user.getUid());
                context.startActivity(i);


            }
        });



        //create call intent

        myviewholder.imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                    if(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                        // This requires the context to be an Activity, or the cast throws. The tap
                        // only asks for permission with request code 1, so the user must tap again
                        // after granting it.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},1);
                    }else{
                        if(myviewholder.extracellphone.isEmpty()) {
                            Toast.makeText(context,"This user has no phone number.",Toast.LENGTH_LONG).show();
                        }else {
                            // ACTION_CALL starts the call straight away, without a dialer step,
                            // which is why CALL_PHONE is checked first.
                            @SuppressLint("MissingPermission") Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                            phoneIntent.setData(Uri.parse("tel:" + myviewholder.extracellphone));
                            context.startActivity(phoneIntent);
                        }
                    }
                }
            }
        });

        myviewholder.imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MessageActivity.class);
                i.putExtra("userId",user.getUid());
                context.startActivity(i);
            }
        });

        myviewholder.imgWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package check below runs inside the try, so a missing WhatsApp lands in the
                // catch and shows the toast.
                PackageManager pm=context.getPackageManager();
                try {

                    if(myviewholder.extracellphone.isEmpty()) {
                        Toast.makeText(context,"There is no number.",Toast.LENGTH_SHORT).show();
                    }else {
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        // Throws NameNotFoundException when WhatsApp is not installed
                        pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                        waIntent.setPackage("com.whatsapp");
                        waIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I am watsapping you from Yonhet app. " +
                                "I am interested in your service and would love to book an appointment. Would you be available ? please text back on this whatsapp numbr so that we can further discuss. Thank you.");
                        // The "jid" extra is the stored number with the WhatsApp suffix added, so
                        // the number is used exactly as it is saved.
                        waIntent.putExtra("jid", myviewholder.extracellphone + "@s.whatsapp.net");
                        // Wrapped in a chooser, so the user confirms the target even though the
                        // intent is already limited to the WhatsApp package.
                        context.startActivity(Intent.createChooser(waIntent, "Share with"));
                    }

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

                }
            }
        });
        myviewholder.imgBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the booking screen with no extras, so it is not told which user was
                // tapped.
                Intent i = new Intent(context, For_Service_Booking.class);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per user; the details map does not change the count.
        return users.size();
    }

    /**
     * Caches a row's views so binding does not search the layout again. extracellphone and
     * extraemail are overwritten on every bind, so they always hold the current user's values.
     */
    public static class Myviewholder extends RecyclerView.ViewHolder{
        public TextView txtName,txtLocation,txtJob,operatinghours,openingstatus;
        public ImageView Imagelogoholder;
        public ImageView imgCall,imgWhatsApp,imgMessage,imgBook;
        public String extraemail,extracellphone;
        public LinearLayout item_layout;
        public String UserEmail;


        public Myviewholder(@NonNull View itemView) {
            super(itemView);
            // The ids below must exist in recycler_list_item_beautysalon, or findViewById returns
            // null and binding throws.
            item_layout = itemView.findViewById(R.id.can_item_id);
            txtName = itemView.findViewById(R.id.tv_personname);
            txtJob=itemView.findViewById(R.id.tv_person_jobtitle);
            operatinghours= itemView.findViewById(R.id.Operatinghours);
            openingstatus= itemView.findViewById(R.id.Openclose);
            Imagelogoholder=itemView.findViewById(R.id.profileholder);
            imgCall = itemView.findViewById(R.id.imgsabastiner1);
            imgWhatsApp = itemView.findViewById(R.id.imgsabastiner2);
            imgMessage = itemView.findViewById(R.id.imgsabastiner3);
            imgBook = itemView.findViewById(R.id.imgsabastiner4);
            txtLocation = itemView.findViewById(R.id.txtLocation);

        }
    }
}
