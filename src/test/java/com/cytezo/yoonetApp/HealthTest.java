/*
 * Robolectric tests for the health feature: MyHealth's list and add button,
 * AddHealthyDataActivity's image, user and comment flow, and UserSelectActivity's search. Accounts
 * come from TestData.signUp() or FirebaseAuth directly, records are seeded with TestData.put, and
 * TestData.idle() runs between an action and its check. The main flow crops a picked image through
 * CropImageActivity, picks a patient and saves. It then signs in as that patient to see the post
 * in their own list. Another test walks the save checks in order. A helper lays a RecyclerView out
 * at a fixed size so holders exist before rows are read.
 */
package com.cytezo.yoonetApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.yoonet.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health list, adding health data and picking a user. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void addButtonOnlyForHealthyProfessionalAndPassesBusinessPhone() {
        String pro = TestData.signUp();
        TestData.put("Users/" + pro, "uid", pro, "fullname", "Healthy Professional");
        TestData.put("Businessinfo/" + pro, "businesscellphone", "0911");
        MyHealth health = Robolectric.buildActivity(MyHealth.class).setup().get();
        TestData.idle();
        // The add button shows for the fullname "Healthy Professional", and its intent carries the
        // Businessinfo businesscellphone as the cellPhone extra.
        assertEquals(View.VISIBLE, health.findViewById(R.id.btnAdd).getVisibility());
        health.findViewById(R.id.btnAdd).performClick();
        Intent add = shadowOf(health).getNextStartedActivity();
        assertEquals(AddHealthyDataActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("0911", add.getStringExtra("cellPhone"));

        String other = TestData.signUp();
        TestData.put("Users/" + other, "uid", other, "fullname", "Hotel");
        health = Robolectric.buildActivity(MyHealth.class).setup().get();
        TestData.idle();
        // A user with another fullname must see the button GONE, not merely invisible.
        assertEquals(View.GONE, health.findViewById(R.id.btnAdd).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void croppedImageCommentAndUserArePostedAndShownToThatUser() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("patient@health.example", "secret1");
        TestData.idle();
        // The patient's uid is taken right after that account is created. The later signUp account
        // is the one whose uid ends up as userId in the saved post.
        String patient = FirebaseAuth.getInstance().getUid();
        TestData.put("Users/" + patient, "uid", patient, "fullname", "Patient", "username", "pat");
        String pro = TestData.signUp();
        TestData.put("Users/" + pro, "uid", pro, "fullname", "Healthy Professional", "username", "doc");

        AddHealthyDataActivity add = Robolectric.buildActivity(AddHealthyDataActivity.class).setup().get();
        // Creating the add screen starts a crop request at once, before any click.
        ShadowActivity.IntentForResult cropRequest = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropRequest.requestCode);
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        Intent getContent = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        File png = new File(add.getCacheDir(), "picked.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A 40 by 20 PNG is written to the cache and returned as the picked content. The crop must
        // decode as 20 by 20, square at the shorter side.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Files.write(png.toPath(), bytes.toByteArray());
        shadowOf(crop).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent cropped = shadowOf(crop).getResultIntent();
        byte[] jpeg = Files.readAllBytes(new File(cropped.getData().getPath()).toPath());
        Bitmap square = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());
        // The crop result is delivered back to the add screen under the original request intent.
        shadowOf(add).receiveResult(cropRequest.intent, Activity.RESULT_OK, cropped);

        add.findViewById(R.id.btnSelectUser).performClick();
        Intent select = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(UserSelectActivity.class.getName(), select.getComponent().getClassName());
        // Returning userId from the picker loads that user's username, "pat", into the form.
        shadowOf(add).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("userId", patient));
        TestData.idle();
        assertEquals("pat", ((TextView) add.findViewById(R.id.username)).getText().toString());
        ((EditText) add.findViewById(R.id.edtContent)).setText(" Drink water ");
        add.findViewById(R.id.btnSave).performClick();
        TestData.idle();
        assertTrue(add.isFinishing());

        // The saved node has related set to the patient, userId to the poster, and id equal to the
        // node's own key.
        DataSnapshot node = TestData.get("HealthyData").getChildren().iterator().next();
        Map<?, ?> post = node.getValue(Map.class);
        assertEquals(patient, post.get("related"));
        assertEquals(pro, post.get("userId"));
        assertEquals("Drink water", post.get("comment"));
        assertEquals(node.getKey(), post.get("id"));
        File stored = new File(Uri.parse((String) post.get("imageUrl")).getPath());
        assertTrue(stored.getPath().contains("storage/HealthyData/"));
        // imageUrl points at a local file under storage/HealthyData/ with the cropped image's byte
        // length, so the stored file matches the crop.
        assertEquals(jpeg.length, stored.length());

        // As the patient, MyHealth lists posts whose related is the current user and shows the
        // poster's username, "doc".
        FirebaseAuth.getInstance().signInWithEmailAndPassword("patient@health.example", "secret1");
        TestData.idle();
        ActivityController<MyHealth> shown = Robolectric.buildActivity(MyHealth.class).setup();
        TestData.idle();
        RecyclerView list = shown.get().findViewById(R.id.recyclerView);
        View row = row(list, 0);
        assertEquals("Drink water", ((TextView) row.findViewById(R.id.txtComment)).getText().toString());
        assertEquals("doc", ((TextView) row.findViewById(R.id.username)).getText().toString());

        // the last entry deleted empties the list; a closed screen gets no more entries
        TestData.put("HealthyData/" + node.getKey());
        assertEquals(0, list.getAdapter().getItemCount());
        shown.pause().stop().destroy();
        RecyclerView.Adapter<?> last = list.getAdapter();
        TestData.put("HealthyData/p2", "related", patient, "userId", pro, "comment", "Sleep");
        // The same adapter must remain after destroy even though a matching entry is written.
        assertSame(last, list.getAdapter());
    }

    @Test
    public void saveChecksImageThenContentThenUserCancelledPickStaysCancelledCropCloses() {
        TestData.signUp();
        AddHealthyDataActivity add = Robolectric.buildActivity(AddHealthyDataActivity.class).setup().get();
        Intent cropRequest = shadowOf(add).getNextStartedActivityForResult().intent;
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Choose an Image.", ShadowToast.getTextOfLatestToast());
        // Any RESULT_OK with a data URI counts as a chosen image; the file does not need to exist
        // for this check.
        shadowOf(add).receiveResult(cropRequest, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///x.jpg")));
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter content.", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edtContent)).setText("Rest");
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("Please selecte related user.", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.btnSelectUser).performClick();
        // A cancelled pick leaves no user chosen: the toast is unchanged, nothing is written and
        // the screen stays open.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Please selecte related user.", ShadowToast.getTextOfLatestToast());
        TestData.idle();
        assertFalse(TestData.get("HealthyData").exists());
        assertFalse(add.isFinishing());

        add = Robolectric.buildActivity(AddHealthyDataActivity.class).setup().get();
        cropRequest = shadowOf(add).getNextStartedActivityForResult().intent;
        // Cancelling the initial crop request closes the add screen.
        shadowOf(add).receiveResult(cropRequest, Activity.RESULT_CANCELED, null);
        assertTrue(add.isFinishing());
    }

    @Test
    public void userPickerFiltersByFullNameAndReturnsTappedUser() {
        TestData.signUp();
        TestData.put("Users/a", "uid", "a", "fullname", "Healthy Professional", "username", "doc");
        TestData.put("Users/b", "uid", "b", "fullname", "Hotel", "username", "inn");
        TestData.put("Users/c", "uid", "c", "fullname", "Nurse", "username", "nur");
        TestData.put("Users/e", "uid", "e", "username", "no fullname");
        UserSelectActivity pick = Robolectric.buildActivity(UserSelectActivity.class).setup().get();
        TestData.idle();
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        // With no search text, all four users are listed, including the one without a fullname.
        assertEquals(4, list.getAdapter().getItemCount());
        ((EditText) pick.findViewById(R.id.edtUser)).setText("L");
        TestData.idle();
        // "L" matches Healthy Professional and Hotel but not Nurse, and "hoTEL" matches only
        // Hotel. Matching is therefore a case-insensitive substring of fullname, and a missing
        // fullname never matches a non-empty search.
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) pick.findViewById(R.id.edtUser)).setText("hoTEL");
        TestData.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // each search reads once: a later change reloads nothing
        TestData.put("Users/d", "uid", "d", "fullname", "Hotel", "username", "inn2");
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the single row returns its uid "b" as userId with RESULT_OK and finishes the
        // picker.
        row(list, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("b", shadowOf(pick).getResultIntent().getStringExtra("userId"));
        assertTrue(pick.isFinishing());
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 480 by 1600 makes the RecyclerView create holders, which
        // findViewHolderForAdapterPosition needs in order to return one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
