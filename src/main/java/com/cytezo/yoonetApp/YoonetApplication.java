/*
 * Sets up app-wide services at process start: it gives UserPreference its private
 * SharedPreferences file and starts OneSignal push. When the device changes from unsubscribed to
 * subscribed, it saves the OneSignal player id under "push_token".
 */
package com.cytezo.yoonetApp;

import android.app.Application;

import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.cytezo.yoonetApp.Utils.UserPreference;

public class YoonetApplication extends Application  implements OSSubscriptionObserver {

    /**
     * Set in both the constructor and onCreate, so getInstance returns the application once the
     * process has created it.
     */
    private static YoonetApplication mInstance;

    public YoonetApplication() {
        mInstance = this;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // This must run before any other code reads UserPreference, because it supplies the
        // preferences store.
        UserPreference.getInstance().pref = this.getApplicationContext().getSharedPreferences("Yoonet", MODE_PRIVATE);
        // Shows pushes as system notifications even while the app is open, and unsubscribes when
        // notifications are turned off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


        OneSignal.addSubscriptionObserver(this);

    }

    public static synchronized YoonetApplication getInstance() {
        return mInstance;
    }



    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {

        // Acts only on the change from unsubscribed to subscribed. Other changes leave the stored
        // token as it is.
        if (!stateChanges.getFrom().getSubscribed() &&
                stateChanges.getTo().getSubscribed()) {
            String playerId = stateChanges.getTo().getUserId();
            UserPreference.getInstance().set("push_token", playerId);
        }

    }
}
