/*
 * Checks the business sign-up form and the business info form, which write Users and Businessinfo
 * nodes and then hand on to the next screen. form() sets every spinner on the sign-up screen, and
 * fill() types the account fields and taps the sign-up button. Each step idles the main looper,
 * because spinner callbacks and Firebase results arrive through it. The business info test taps
 * the same button three times, going from a missing field, to no signed-in user, to a stored
 * record.
 */
package com.cytezo.yoonetApp;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.auth.FirebaseAuth;
import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Business sign-up and business info. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Counts sign-ups so that each sign-up in the run uses a different email address.
     */
    private static int n;

    @Before
    public void setUp() {
        TestData.reset();
    }

    @Test
    public void signUpWithAllFieldsWritesUserAndOpensBusinessInfo() {
        SignUpActivity_Business a = form();
        // These texts are filled in from the spinner picks made in form() before any typing.
        assertEquals("300", TestData.text(a, R.id.servicechargetxt));
        assertEquals("Cash", TestData.text(a, R.id.full_name_signup));
        assertEquals("20", TestData.text(a, R.id.txtekubsize));
        String email = "signup" + (++n) + "@test.example";
        fill(a, "abebe", email, "secret1");
        String uid = FirebaseAuth.getInstance().getUid();
        User u = TestData.get("Users/" + uid).getValue(User.class);
        assertEquals(uid, u.getUid());
        assertEquals("Cash", u.getFullname());
        assertEquals("abebe", u.getUsername());
        assertEquals(email, u.getEmail());
        // The stored period, amount, group and size come from the spinner positions chosen in
        // form().
        assertEquals("Weekly", u.getEkubperoid());
        assertEquals("10,000", u.getEkubamount());
        assertEquals("Group1", u.getEkubgroup());
        assertEquals("20", u.getEkubmembersize());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BusinessInfoActivity.class.getName(), next.getComponent().getClassName());
        // The sign-up screen closes itself once it hands on to business info.
        assertTrue(a.isFinishing());
    }

    @Test
    public void signUpRefusesEmptyUserNameAndAuthFailure() {
        SignUpActivity_Business a = form();
        fill(a, "", "empty@test.example", "secret1");
        assertEquals("User name is Required !!", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // An address Firebase rejects gives an "Error :" toast, and no user and no Users node are
        // created.
        fill(a, "abebe", "bad-mail", "secret1");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error :"));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(TestData.get("Users").exists());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void businessInfoWritesRecordAndOpensSignIn() {
        BusinessInfoActivity a = Robolectric.buildActivity(BusinessInfoActivity.class).setup().get();
        select(a, R.id.spinnerdate, 4);
        select(a, R.id.spinnermonth, 12);
        select(a, R.id.spinneryear, 2);
        // The three date spinners are expected to join into this dash-separated working-hours
        // text.
        assertEquals("5-13-15", TestData.text(a, R.id.working_hours));
        set(a, R.id.status, "Open");
        set(a, R.id.address, "Bole");
        set(a, R.id.businessemail, "shop@test.example");
        set(a, R.id.password, "secret1");
        a.findViewById(R.id.signup_btn).performClick();
        TestData.idle();
        assertEquals("Business cellphone is Required !!", ShadowToast.getTextOfLatestToast());
        assertFalse(TestData.get("Businessinfo").exists());
        assertNull(shadowOf(a).getNextStartedActivity());

        set(a, R.id.business_cellphone, "0911000000");
        a.findViewById(R.id.signup_btn).performClick();
        TestData.idle();
        // With every field filled but nobody signed in, the record is not written.
        assertEquals("Please sign in again", ShadowToast.getTextOfLatestToast());
        assertFalse(TestData.get("Businessinfo").exists());

        String uid = TestData.signUp();
        a.findViewById(R.id.signup_btn).performClick();
        TestData.idle();
        // The record is read as a raw Map, so each stored key is checked by name.
        java.util.Map<?, ?> b = TestData.get("Businessinfo/" + uid).getValue(java.util.Map.class);
        assertEquals("0911000000", b.get("businesscellphone"));
        assertEquals("Open", b.get("status"));
        assertEquals("5-13-15", b.get("workinghours"));
        assertEquals("Bole", b.get("address"));
        assertEquals("shop@test.example", b.get("email"));
        assertEquals(SignInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static SignUpActivity_Business form() {
        SignUpActivity_Business a = Robolectric.buildActivity(SignUpActivity_Business.class).setup().get();
        select(a, R.id.simplespinner, 1);
        select(a, R.id.peroidspinner, 2);
        select(a, R.id.amountspinner, 2);
        select(a, R.id.groupspinner, 1);
        select(a, R.id.sizespinner, 2);
        return a;
    }

    private static void fill(Activity a, String user, String email, String password) {
        set(a, R.id.user_name_signup, user);
        set(a, R.id.email_signup, email);
        set(a, R.id.password_signup, password);
        a.findViewById(R.id.signup_btn).performClick();
        TestData.idle();
    }

    /**
     * AdapterView posts its selection callback, so the looper must run before any view that
     * depends on the pick can update.
     */
    private static void select(Activity a, int id, int pos) {
        ((Spinner) a.findViewById(id)).setSelection(pos);
        TestData.idle();
    }

    /**
     * setText takes effect at once, so no idle is needed until the button is tapped.
     */
    private static void set(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

}
