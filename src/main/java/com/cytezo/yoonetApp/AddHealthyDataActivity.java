/*
 * Creates a "HealthyData" post from a cropped image, a text comment and a related user. The crop
 * screen opens at once in onCreate, and its result, like the user picker's, comes back through
 * onActivityResult, which fills uri and selectedUserID. onSave checks those fields and the text,
 * then uploadImage stores the file in Firebase Storage, fetches its download URL and writes one
 * database record that also carries the signed-in uid and the optional cellPhone extra. The
 * activity finishes after a successful write.
 */
package com.cytezo.yoonetApp;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Models.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class AddHealthyDataActivity extends AppCompatActivity {

    TextView btnSave;
    EditText edtContent;
    ImageView imgPost;
    private Uri uri;
    private StorageTask task;
    /**
     * Request code for the user picker; it differs from CropImage's request code, which is how
     * onActivityResult tells the two results apart.
     */
    static final int USER_SELECT_REQUEST = 1000;
    TextView btnSelectUser;
    RelativeLayout userContent;
    CircleImageView imgAvatar;
    TextView txtUserName;
    /**
     * Empty means no user chosen yet, so onSave blocks saving until a picker result replaces it.
     */
    String selectedUserID = "";
    /**
     * Read from the "cellPhone" extra; when absent it is null and the record stores an empty
     * string instead.
     */
    String cellPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_healthydata);

        cellPhone = getIntent().getStringExtra("cellPhone");

        imgPost = findViewById(R.id.imgPost);
        edtContent = findViewById(R.id.edtContent);
        // Starts the square crop screen right away; its result arrives later in onActivityResult,
        // and a cancelled crop ends this activity.
        CropImage.activity().setAspectRatio(1, 1).start(AddHealthyDataActivity.this);

        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });

        btnSelectUser = findViewById(R.id.btnSelectUser);
        btnSelectUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddHealthyDataActivity.this, UserSelectActivity.class);
                // Both this button and the user card below open the same picker with the same
                // request code, so either result takes the same branch.
                startActivityForResult(intent, USER_SELECT_REQUEST);
            }
        });

        userContent = findViewById(R.id.userContent);
        userContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddHealthyDataActivity.this, UserSelectActivity.class);
                startActivityForResult(intent, USER_SELECT_REQUEST);
            }
        });

        imgAvatar = findViewById(R.id.profile_image);
        txtUserName = findViewById(R.id.username);
    }

    /**
     * Checks run in order image, content, user; the first failure shows its toast and returns, so
     * only one message appears per tap.
     */
    private void onSave(){
        if(uri == null){
            Toast.makeText(this, "Please Choose an Image.", Toast.LENGTH_SHORT).show();
            return;
        }

        if(edtContent.getText().toString().isEmpty()){
            Toast.makeText(this, "Please enter content.", Toast.LENGTH_SHORT).show();
            return;
        }

        if(selectedUserID.isEmpty()){
            Toast.makeText(this, "Please selecte related user.", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadImage();
    }
    /**
     * Maps the content's MIME type to an extension, for example "image/jpeg" to "jpg", which
     * becomes the stored file's suffix.
     */
    private String getFileExtension(Uri uri){
        ContentResolver contentResolver = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(contentResolver.getType(uri));
    }

    private void uploadImage(){
        // The dialog is dismissed on the upload failure path and after the database write
        // completes; onSave only calls here with uri set.
        ProgressDialog pd = new ProgressDialog(this);
        pd.setTitle("Uploading image");
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("Please Wait While Uploading Post .. ");
        pd.show();

        if (uri != null) {
            // File name is the current time in milliseconds plus the extension, for example
            // "<millis>.jpg".
            final StorageReference fileReference = FirebaseStorage.getInstance().getReference("HealthyData")
                    .child(System.currentTimeMillis() + "." + getFileExtension(uri));

            task = fileReference.putFile(uri);
            // Chains the upload into a download-URL request; rethrowing the upload's exception
            // makes the combined task fail, so the else branch below also covers upload errors.
            task.continueWithTask(new Continuation() {
                @Override
                public Object then(Task task) throws Exception {
                    if (!task.isSuccessful()) {
                        throw task.getException();
                    }
                    return fileReference.getDownloadUrl();
                }
            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                @Override
                public void onComplete(Task<Uri> task) {
                    if (task.isSuccessful()) {
                        Uri downloadUri = task.getResult();

                        String mUri = downloadUri.toString();

                        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("HealthyData");
                        // push() creates the key locally; it names the child and is also stored as
                        // the "id" field, so the record carries its own key.
                        String postId = reference.push().getKey();

                        HashMap<String, Object> postMap = new HashMap<>();
                        postMap.put("id",postId);
                        // Requires a signed-in user, since the uid is read from the current user.
                        postMap.put("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                        postMap.put("imageUrl", mUri);
                        postMap.put("comment", edtContent.getText().toString().trim());
                        postMap.put("related", selectedUserID);
                        if(cellPhone != null) postMap.put("cellPhone", cellPhone);
                        else postMap.put("cellPhone", "");
                        // Only a successful write closes the screen; on failure the inputs stay so
                        // the user can save again.
                        reference.child(postId).setValue(postMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                pd.dismiss();
                                if (task.isSuccessful()) {
                                    Toast.makeText(AddHealthyDataActivity.this, "Healthy data was uploaded successfully", Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    Toast.makeText(AddHealthyDataActivity.this, "Uploading Failed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } else {
                        pd.dismiss();
                        Toast.makeText(AddHealthyDataActivity.this, "Uploading Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK){
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Stored for onSave and shown as a preview.
            uri = result.getUri();

            imgPost.setImageURI(uri);
        }else if(requestCode == USER_SELECT_REQUEST && resultCode == RESULT_OK){
            // The picked id is kept even before the lookup returns; the button is swapped for the
            // name-and-avatar card only if the user record exists.
            selectedUserID = data.getStringExtra("userId");

            //get user info
            FirebaseDatabase.getInstance().getReference().child("Users").child(selectedUserID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if(snapshot.exists()){
                        User user = snapshot.getValue(User.class);
                        btnSelectUser.setVisibility(View.GONE);
                        userContent.setVisibility(View.VISIBLE);

                        txtUserName.setText(user.getUsername());
                        // The placeholder stays until Picasso loads the user's image.
                        Picasso.get().load(user.getImage()).placeholder(R.drawable.profile).into(imgAvatar);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Toast.makeText(AddHealthyDataActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // A cancelled or failed crop lands here and closes the activity. A cancelled user
            // selection keeps the screen as it is.
            Toast.makeText(this, "Error getting photo", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
