/*
 * Checks the profile screen and the chat screen against database nodes written through TestData.
 * The profile test keeps its ActivityController so that it can recreate the activity and then
 * check that only the new view hierarchy follows later writes. The chat test signs two accounts in
 * one after the other, sends as the second one, then signs back in as the first one to check what
 * that user's list shows. Each screen is opened with its extra in the starting intent and then
 * idled so its database listeners deliver.
 */
package com.cytezo.yoonetApp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytezo.yoonet.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The profile and messaging screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileMessageTest {

    @Before
    public void setUp() {
        TestData.reset();
    }

    /**
     * The main looper is idled after setup so that the screen's first database callbacks have
     * already filled its views when it is returned.
     */
    private static <T extends Activity> T open(Class<T> c, String key, String value) {
        T a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value)).setup().get();
        TestData.idle();
        return a;
    }


    /**
     * Whichever account signs in last becomes the current user, so calling this again for an
     * existing email switches back to that account.
     */
    private static String signIn(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        TestData.idle();
        return FirebaseAuth.getInstance().getUid();
    }

    @Test
    public void profileShowsTheUserAndGridsOnlyForBusinessTypes() {
        TestData.put("Users/p1", "uid", "p1", "username", "salon1", "fullname", "Beauty Salon", "bio", "");
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("profileID", "p1")).setup();
        TestData.idle();
        ProfileActivity a = controller.get();
        assertEquals("salon1", TestData.text(a, R.id.userName));
        assertEquals("Beauty Salon", TestData.text(a, R.id.FullName));
        // An empty bio shows the default text instead.
        assertEquals("Yoonet User", TestData.text(a, R.id.Bio));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ratingsgrid).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.starsgrid).getVisibility());

        // setValue replaces the whole node, and the open screen updates from its listener with no
        // rebuild; this full name hides both grids.
        TestData.put("Users/p1", "uid", "p1", "username", "doc", "fullname", "Healthy Professional", "bio", "Hi");
        assertEquals("Healthy Professional", TestData.text(a, R.id.FullName));
        assertEquals("Hi", TestData.text(a, R.id.Bio));
        assertEquals(View.GONE, a.findViewById(R.id.ratingsgrid).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.starsgrid).getVisibility());

        // Turning the phone recreates the screen; the restored fragment shows the same user and
        // the gone one follows it no more.
        TextView gone = a.findViewById(R.id.userName);
        a = controller.recreate().get();
        TestData.idle();
        assertEquals("doc", TestData.text(a, R.id.userName));
        assertEquals("Healthy Professional", TestData.text(a, R.id.FullName));
        assertEquals("Hi", TestData.text(a, R.id.Bio));
        // After recreate, this write must reach the new views only, while the old view keeps the
        // last text it had.
        TestData.put("Users/p1", "uid", "p1", "username", "doc2", "fullname", "Hotel");
        assertEquals("doc2", TestData.text(a, R.id.userName));
        assertEquals("doc", gone.getText().toString());
    }

    @Test
    public void messageFromOneUserShowsForTheOtherOnly() {
        String b = signIn("b@chat.test");
        String a = signIn("a@chat.test");
        TestData.put("Users/" + b, "uid", b, "username", "bee", "fullname", "Hotel");
        MessageActivity m = open(MessageActivity.class, "userId", b);
        assertEquals("bee", TestData.text(m, R.id.username));

        m.findViewById(R.id.btn_send).performClick();
        TestData.idle();
        assertEquals("You can't send empty message", ShadowToast.getTextOfLatestToast());
        // An empty message writes nothing, so the Chats node is never created.
        assertFalse(TestData.get("Chats").exists());

        ((EditText) m.findViewById(R.id.text_send)).setText("hello");
        m.findViewById(R.id.btn_send).performClick();
        TestData.idle();
        assertEquals("", TestData.text(m, R.id.text_send));
        // The one chat is stored under a generated child key, so it is read as the first child.
        DataSnapshot chat = TestData.get("Chats").getChildren().iterator().next();
        MessageActivity.Chat c = chat.getValue(MessageActivity.Chat.class);
        // Joining the three fields checks in one assert that a is the sender, b is the receiver
        // and the text is kept.
        assertEquals(a + b + "hello", c.sender + c.receiver + c.message);
        // A message to b from a third uid must not appear in the a–b conversation shown below.
        TestData.put("Chats/zz", "sender", "c3", "receiver", b, "message", "other");

        signIn("b@chat.test");
        MessageActivity mb = open(MessageActivity.class, "userId", a);
        ListView list = mb.findViewById(R.id.messages_list);
        // Only the one message between a and b is listed; the third-party message is left out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("hello", list.getAdapter().getItem(0));
    }
}
