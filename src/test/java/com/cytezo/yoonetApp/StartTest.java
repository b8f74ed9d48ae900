/*
 * Checks the splash hand-off and how the application stores the push id. The splash test advances
 * the paused main looper and measures the elapsed uptime. The push test fires subscription changes
 * at the observer that YoonetApplication registered and reads the result from the "Yoonet" shared
 * preferences after each idle.
 */
package com.cytezo.yoonetApp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import com.onesignal.SubscriptionChanges;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app start and the stored push id. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashHandsOnToWelcomeWhenItsAnimationEnds() {
        // Only create() is called, and nothing runs until the looper is idled.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        long start = SystemClock.uptimeMillis();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Robolectric's paused looper runs the animation frames, advancing the clock as it goes.
        shadowOf(Looper.getMainLooper()).idle();
        // The hand-off waits for at least 2200 ms of simulated uptime.
        assertTrue(SystemClock.uptimeMillis() - start >= 2200);
        assertEquals(Ekub_FirstScreen_Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pushIdIsKeptOnlyWhenSubscribing() throws Exception {
        // The cast only works because Robolectric builds the manifest's application class.
        YoonetApplication app = (YoonetApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("Yoonet", Context.MODE_PRIVATE);

        // OneSignal hands the changes to the observer that onCreate registered, on the main thread.
        SubscriptionChanges.fire(false, "player-0");
        shadowOf(Looper.getMainLooper()).idle();
        // An unsubscribed change stores no id.
        assertNull(prefs.getString("push_token", null));

        SubscriptionChanges.fire(true, "player-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player-1", prefs.getString("push_token", null));

        SubscriptionChanges.fire(true, "player-2");
        SubscriptionChanges.fire(false, "player-3");
        shadowOf(Looper.getMainLooper()).idle();
        // Once player-1 is stored, a later subscribed id does not replace it and an unsubscribed
        // change does not clear it.
        assertEquals("player-1", prefs.getString("push_token", null));
    }
}
