/*
 * Checks the welcome slides, sign-in, the presence service and the departments list. account()
 * creates a user and signs it out, and signIn() builds a new SignInActivity for each attempt, so
 * intents started by one attempt never show up in the next. The presence test writes a user node,
 * runs YoonetService's create and destroy, and reads the status after each step. Started intents
 * are read from the activity's shadow after each tap.
 */
package com.cytezo.yoonetApp;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Utils.YoonetService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The welcome screen, sign-in, the departments hub and presence. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeSignInTest {
    /**
     * Counts accounts so that each test in the run signs in with its own address.
     */
    private static int n;

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void welcomeSlidesAdvanceAndWrapAndButtonsOpenTermsAndSignIn() {
        Ekub_FirstScreen_Activity a = Robolectric.buildActivity(Ekub_FirstScreen_Activity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.my_pager);
        // The pager and the tab strip must both have ten entries.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(10, ((TabLayout) a.findViewById(R.id.my_tablayout)).getTabCount());
        // Each step is checked against the page just before it, as the screen's own Timer may
        // also tick while the test runs.
        for (int i = 1; i <= 10; i++) {
            int before = pager.getCurrentItem();
            // Runs the inner timer task directly instead of waiting for its Timer.
            a.new The_slide_timer().run();
            TestData.idle();
            // The modulo covers the wrap, so from page 9 the next step is page 0.
            assertEquals((before + 1) % 10, pager.getCurrentItem());
        }
        a.findViewById(R.id.tncbtn).performClick();
        assertEquals(Ekub_TsandCs_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btngo).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodSignInStartsPresenceAndOpensHub() {
        String email = account();
        SignInActivity a = signIn(email, "secret1");
        String uid = FirebaseAuth.getInstance().getUid();
        assertNotNull(uid);
        // A good sign-in starts YoonetService, opens the hub and closes the sign-in screen.
        assertEquals(YoonetService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
        assertEquals(Departmentsall.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        TestData.put("Users/" + uid, "uid", uid, "fullname", "Hotel", "username", "kebede", "status", "offline");
        ServiceController<YoonetService> s = Robolectric.buildService(YoonetService.class).create();
        TestData.idle();
        // Creating the service sets status to online; the username check shows it leaves other
        // fields alone.
        assertEquals("online", TestData.get("Users/" + uid + "/status").getValue(String.class));
        assertEquals("kebede", TestData.get("Users/" + uid + "/username").getValue(String.class));
        s.destroy();
        TestData.idle();
        // Destroying the service writes offline back.
        assertEquals("offline", TestData.get("Users/" + uid + "/status").getValue(String.class));
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysWithToast() {
        String email = account();
        SignInActivity a = signIn("", "secret1");
        assertEquals("E-mail is Required !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a = signIn(email, "");
        assertEquals("password is Required !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a = signIn(email, "wrong12");
        // A wrong password gives an "Error :" toast and leaves nobody signed in, with no service
        // or screen started.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error :"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(a).getNextStartedService());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.signup_link_btn).performClick();
        assertEquals(SignUpActivity_Business.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hubEntryOpensItsCategoryScreen() {
        Departmentsall a = Robolectric.buildActivity(Departmentsall.class).setup().get();
        ListView list = a.findViewById(R.id.departments_list);
        assertEquals(26, list.getAdapter().getCount());
        // Each row holds a list position, the label shown there, and the screen a tap on it opens.
        Object[][] cases = {{2, "Beauty Salon", Beautysalonlist.class}, {12, "Hotel", Hotel_MainActivity.class},
                {25, "Towing", TowingMainActivity.class}};
        for (Object[] c : cases) {
            int pos = (Integer) c[0];
            assertEquals(c[1], list.getAdapter().getItem(pos));
            // performItemClick goes through the list's item-click listener, as a real tap would.
            shadowOf(list).performItemClick(pos);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) c[2]).getName(), next.getComponent().getClassName());
        }
    }

    /**
     * Signing out leaves the account in place but makes every test begin with no current user.
     */
    private static String account() {
        String email = "signin" + (++n) + "@test.example";
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        TestData.idle();
        FirebaseAuth.getInstance().signOut();
        return email;
    }

    /**
     * Each call builds a new screen, so toasts and started intents are checked for this attempt
     * alone.
     */
    private static SignInActivity signIn(String email, String password) {
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.email_login)).setText(email);
        ((EditText) a.findViewById(R.id.password_login)).setText(password);
        a.findViewById(R.id.signin_btn).performClick();
        TestData.idle();
        return a;
    }
}
