/*
 * Drives the ekub payment screen, the image links on the smaller list screens, and the URL reader
 * through Robolectric, with Firebase data written and read through TestData. Each test starts from
 * TestData.reset(), builds an activity, taps a view, then lets the main looper run before reading
 * the next started intent or the latest toast. The sharing test registers a package under the
 * WhatsApp name so the payment screen finds it. The URL reader is checked against a local HTTP
 * server that exists only inside one try block.
 */
package com.cytezo.yoonetApp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.cytezo.yoonet.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ekub payment screen, the small screens and reading a URL. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {

    @Before
    public void setUp() {
        TestData.reset();
    }


    @Test
    public void withWhatsAppFieldsShowRecordAndPayShares() {
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        wa.applicationInfo = new ApplicationInfo();
        wa.applicationInfo.packageName = "com.whatsapp";
        // Only this test registers the WhatsApp package; the next test sees no such package and
        // takes the not-installed path.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wa);
        String uid = TestData.signUp();
        // The payment screen reads this node for the signed-in uid, and each asserted field below
        // comes straight from one of these pairs.
        TestData.put("Users/" + uid, "uid", uid, "username", "abebe", "fullname", "Gold", "cellphone", "0911",
                "ekubamount", "2500", "ekubperoid", "monthly", "ekubgroup", "G7", "ekubmembersize", "12", "ekubcycle", "3");
        Ekub_pay_Activity a = Robolectric.buildActivity(Ekub_pay_Activity.class).setup().get();
        TestData.idle();
        assertEquals("0911", TestData.text(a, R.id.petxtphonenumber));
        assertEquals("abebe", TestData.text(a, R.id.pefull_name_signup));
        assertEquals("2500", TestData.text(a, R.id.petxtekubamount));
        assertEquals("monthly", TestData.text(a, R.id.petxtekubperiod));
        assertEquals("G7", TestData.text(a, R.id.petxtekubgroup));
        assertEquals("12", TestData.text(a, R.id.petxtekubsize));
        assertEquals("3", TestData.text(a, R.id.petxtekubcycle));

        ((EditText) a.findViewById(R.id.pedate)).setText("2024-05-01");
        a.findViewById(R.id.peekubpaybtn_btnl).performClick();
        TestData.idle();
        // The screen opens a chooser that wraps the real send intent, so the package and text are
        // read from its EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        String msg = send.getStringExtra(Intent.EXTRA_TEXT);
        // The message must contain the amount and end with the typed date, so the date is appended
        // last.
        assertTrue(msg, msg.contains("2500") && msg.endsWith("2024-05-01"));

        // each tap shares once; a later change to the record opens nothing
        a.findViewById(R.id.peekubpaybtn_btnl).performClick();
        TestData.idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        // Replacing the record fires the screen's data listener again, and that alone must not
        // start another share.
        TestData.put("Users/" + uid, "uid", uid, "username", "abebe", "ekubamount", "3000");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void withoutWhatsAppToastsAndOtherButtonOpensDepartmentsall() {
        TestData.signUp();
        Ekub_pay_Activity a = Robolectric.buildActivity(Ekub_pay_Activity.class).setup().get();
        // The toast already shows after setup with no tap, because the check runs while the screen
        // is created.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        a.findViewById(R.id.peekubpaybtn_btnl).performClick();
        TestData.idle();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.pesignin_link_btn).performClick();
        assertEquals(Departmentsall.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachImageOpensItsScreen() {
        // Each row holds the screen to open, the image view to tap on it, and the activity that
        // tap must start.
        Object[][] cases = {
                {Departments.class, R.id.imgstyling, Beautysalonlist.class},
                {Stylinglist.class, R.id.styleimg1, Beautysalonlist.class},
                {Ondemanders.class, R.id.imgondemnders, Salonist.class},
                {ShoppingList.class, R.id.imgtoextshops, Individualshop_External_opener.class}};
        for (Object[] c : cases) {
            // The array holds plain Objects, so the Class needs an unchecked cast before
            // buildActivity accepts it.
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) c[0]).setup().get();
            a.findViewById((Integer) c[1]).performClick();
            assertEquals(((Class<?>) c[2]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void readTheUrlJoinsBodyLinesAndGivesEmptyOnErrors() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back from getAddress
        // when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "first line\nsecond line\n".getBytes("UTF-8");
            // The length is sent up front, so the reader gets exactly these bytes and then end of
            // stream.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
        try {
            // Both lines come back joined with no newline between them, so the reader drops line
            // breaks.
            assertEquals("first linesecond line", new downloadUrl().ReadTheUrl(url));
        } finally {
            server.stop(0);
        }
        // A malformed URL and the same URL after the server has stopped both return an empty
        // string rather than throwing.
        assertEquals("", new downloadUrl().ReadTheUrl("not a url"));
        assertEquals("", new downloadUrl().ReadTheUrl(url));
    }
}
