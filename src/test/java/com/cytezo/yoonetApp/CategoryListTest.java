/*
 * Robolectric tests shared across every category list screen in SCREENS, each paired with the
 * fullname value its list should match. Helpers open an activity and idle TestData, and bind every
 * adapter position into a fresh Myviewholder so row text can be read without layout. Another
 * helper pops the next started intent after checking its target class. The tests cover which users
 * each screen lists and how their address shows, and that screens listen only between start and
 * stop. They also cover row clicks that open profile, message and booking screens, and the call
 * and messaging buttons that depend on a Businessinfo phone number.
 */
package com.cytezo.yoonetApp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.yoonet.R;
import com.cytezo.yoonetApp.Adapters.CommonBusinessListAddapter.Myviewholder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The category list screens and their row actions. */
@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {
    /**
     * Each pair is a screen class and the fullname it lists. V_SpacePlayer and
     * Activity_Phone_short_Code reuse the "Beauty Salon" and "Cafteria" labels, so the first test
     * expects each of them to show the other same-label screen's users as well.
     */
    static final Object[][] SCREENS = {
            {AirBnB_MainActivity.class, "AirBnB"}, {Banking_MainActivity.class, "banking"},
            {Beautysalonlist.class, "Beauty Salon"}, {Cafteria_MainActivity.class, "Cafteria"},
            {Cinema_MainActivity.class, "Cinema"}, {Clinic_MainActivity.class, "Clinic"},
            {Colleges_MainActivity.class, "College"}, {Cosmetics_MainActivity.class, "Cosmetics"},
            {DJ_MainActivity.class, "Music DJ"}, {Decore_MainActivity.class, "Decores"},
            {Factory_MainActivity.class, "Factory"}, {Fashion_MainActivity.class, "Fashion Design"},
            {Hotel_MainActivity.class, "Hotel"}, {Makeup_MainActivity.class, "Makeup Artistry"},
            {Mall_MainActivity.class, "Mall"}, {Pastry_MainActivity.class, "Pastry"},
            {Pharmacy_MainActivity.class, "Pharmacy"}, {Photographers_MainActivity.class, "Photographer"},
            {Property_MainActivity.class, "Property"}, {Restaurant_MainActivity.class, "Restaurant"},
            {School_MainActivity.class, "School"}, {Stations_MainActivity.class, "Stations"},
            {Travel_MainActivity.class, "Travel"}, {Universities_MainActivity.class, "University"},
            {Veil_MainActivity.class, "Veil Rental"}, {TowingMainActivity.class, "Towing"},
            {V_SpacePlayer.class, "Beauty Salon"}, {Activity_Phone_short_Code.class, "Cafteria"}};

    @Before
    public void setUp() {
        TestData.reset();
    }

    @SuppressWarnings("unchecked")
    private static List<Myviewholder> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_id);
        List<Myviewholder> out = new ArrayList<>();
        RecyclerView.Adapter<Myviewholder> ad = rv.getAdapter();
        // The ad != null check makes a screen with no adapter yield an empty list instead of
        // failing.
        for (int i = 0; ad != null && i < ad.getItemCount(); i++) {
            // A new holder is created for each position with view type 0, so every row is returned
            // regardless of layout, scrolling or recycling.
            Myviewholder h = ad.createViewHolder(rv, 0);
            ad.bindViewHolder(h, i);
            out.add(h);
        }
        return out;
    }

    private static Activity open(Class<?> c) {
        Activity a = (Activity) Robolectric.buildActivity((Class<Activity>) c).setup().get();
        TestData.idle();
        return a;
    }

    private static Intent next(Activity a, Class<?> c) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // launches in order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void eachScreenListsItsOwnCategoryWithAddressOrDashes() {
        for (int i = 0; i < SCREENS.length; i++) {
            // Each screen gets an a-user with a Businessinfo address and a b-user without one,
            // both under that screen's fullname. For i = 0 that is a0 with "street 0" and b0 with
            // no Businessinfo record.
            TestData.put("Users/a" + i, "uid", "a" + i, "fullname", SCREENS[i][1], "username", "a" + i);
            TestData.put("Businessinfo/a" + i, "address", "street " + i);
            TestData.put("Users/b" + i, "uid", "b" + i, "fullname", SCREENS[i][1], "username", "b" + i);
        }
        for (Object[] s : SCREENS) {
            List<String> want = new ArrayList<>(), got = new ArrayList<>();
            for (int i = 0; i < SCREENS.length; i++)
                if (SCREENS[i][1].equals(s[1])) {
                    // Rows are compared as name|username|location strings. A user with no
                    // Businessinfo record is expected to show "Address: ---".
                    want.add(s[1] + "|a" + i + "|Address: street " + i);
                    want.add(s[1] + "|b" + i + "|Address: ---");
                }
            for (Myviewholder h : rows(open((Class<?>) s[0])))
                got.add(h.txtName.getText() + "|" + h.txtJob.getText() + "|" + h.txtLocation.getText());
            // Both lists are sorted so the check ignores the order in which rows arrive.
            Collections.sort(want);
            Collections.sort(got);
            // The screen class is the assertion message, so a failure names the screen.
            assertEquals(s[0].toString(), want, got);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachScreenFollowsUsersOnlyWhileStartedAndEmptiesWhenNoneMatch() {
        for (Object[] s : SCREENS) {
            // Reset runs per screen, so seeded users from one screen never count toward the next.
            TestData.reset();
            // User n has no fullname and never matches, which leaves a as the only row.
            TestData.put("Users/n", "uid", "n", "username", "no fullname");
            TestData.put("Users/a", "uid", "a", "fullname", s[1], "username", "a");
            ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) s[0]).setup();
            TestData.idle();
            RecyclerView rv = c.get().findViewById(R.id.rv_id);
            RecyclerView.Adapter<?> shown = rv.getAdapter();
            assertEquals(s[0].toString(), 1, shown.getItemCount());

            // While stopped, the adapter object and its count must not change even though a new
            // match and a new address are written. The screen only follows data between start and
            // stop.
            c.pause().stop();
            TestData.put("Users/b", "uid", "b", "fullname", s[1], "username", "b");
            TestData.put("Businessinfo/a", "address", "moved");
            assertSame(s[0].toString(), shown, rv.getAdapter());
            assertEquals(s[0].toString(), 1, shown.getItemCount());

            // After restart, the user b written while stopped and the changed address are both
            // picked up, giving two rows with the first at "Address: moved".
            c.restart().resume();
            TestData.idle();
            List<Myviewholder> rows = rows(c.get());
            assertEquals(s[0].toString(), 2, rows.size());
            assertEquals("Address: moved", rows.get(0).txtLocation.getText().toString());

            TestData.put("Users/a", "uid", "a", "fullname", "Other", "username", "a");
            TestData.put("Users/b", "uid", "b", "fullname", "Other", "username", "b");
            // Moving both users to another fullname must empty the list. The one-second idle runs
            // posted layout work so the child count reflects it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(s[0].toString(), 0, rv.getChildCount());
            c.pause().stop().destroy();
        }
    }

    @Test
    public void rowOpensProfileMessageAndBookingForItsUser() {
        TestData.put("Users/h1", "uid", "h1", "fullname", "Hotel", "username", "h1");
        Activity a = open(Hotel_MainActivity.class);
        // h2 is written after the screen opened and still appears without an idle, so the list
        // follows live data.
        TestData.put("Users/h2", "uid", "h2", "fullname", "Hotel", "username", "h2");
        List<Myviewholder> rows = rows(a);
        assertEquals(2, rows.size());
        Myviewholder r = rows.get(1);
        // Name, username and logo each open ProfileActivity with profileID set to the row's uid,
        // here h2.
        r.txtName.performClick();
        assertEquals("h2", next(a, ProfileActivity.class).getStringExtra("profileID"));
        r.txtJob.performClick();
        assertEquals("h2", next(a, ProfileActivity.class).getStringExtra("profileID"));
        r.Imagelogoholder.performClick();
        assertEquals("h2", next(a, ProfileActivity.class).getStringExtra("profileID"));
        r.imgMessage.performClick();
        assertEquals("h2", next(a, MessageActivity.class).getStringExtra("userId"));
        r.imgBook.performClick();
        // Booking is checked only for its target class; no extra is asserted.
        next(a, For_Service_Booking.class);
    }

    @Test
    public void callAndWhatsAppNeedTheBusinessNumber() {
        TestData.put("Users/h1", "uid", "h1", "fullname", "Hotel", "username", "h1");
        TestData.put("Businessinfo/h1", "businesscellphone", "0911", "address", "x");
        TestData.put("Users/h2", "uid", "h2", "fullname", "Hotel", "username", "h2");
        Activity a = open(Hotel_MainActivity.class);
        Myviewholder r = rows(a).get(0);

        // The first click without CALL_PHONE only requests the permission. After the grant, a
        // second click dials the Businessinfo businesscellphone as a tel: URI.
        r.imgCall.performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        r.imgCall.performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0911", call.getDataString());

        // Without the com.whatsapp package a toast is shown. Once it is installed, the started
        // intent carries in EXTRA_INTENT an intent for that package whose jid is the number plus
        // "@s.whatsapp.net".
        r.imgWhatsApp.performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        shadowOf(a.getPackageManager()).installPackage(wa);
        r.imgWhatsApp.performClick();
        Intent wi = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", wi.getPackage());
        assertEquals("0911@s.whatsapp.net", wi.getStringExtra("jid"));

        // the same holder rebound to the user without Businessinfo drops the number
        ((RecyclerView) a.findViewById(R.id.rv_id)).getAdapter().bindViewHolder(r, 1);
        // h2 has no Businessinfo record, so the text falls back to "---" and both buttons show
        // their no-number toasts.
        assertEquals("Operating Hours: ---", r.operatinghours.getText().toString());
        r.imgCall.performClick();
        assertEquals("This user has no phone number.", ShadowToast.getTextOfLatestToast());
        r.imgWhatsApp.performClick();
        assertEquals("There is no number.", ShadowToast.getTextOfLatestToast());
        // Null here confirms that neither of the last two clicks started an activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
