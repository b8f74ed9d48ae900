package com.onesignal;

import java.lang.reflect.Field;

/** Test helper: fires a subscription state through OneSignal's own observable, as the SDK does. */
public class SubscriptionChanges {

    public static void fire(boolean subscribed, String userId) throws Exception {
        OSSubscriptionState state = new OSSubscriptionState(true, false);
        state.setUserId(userId);
        state.setPushToken(subscribed ? "token-" + userId : null);
        state.setUserSubscriptionSetting(subscribed);
        Field accepted = OSSubscriptionState.class.getDeclaredField("accepted");
        accepted.setAccessible(true);
        accepted.set(state, subscribed);
        OSSubscriptionChangedInternalObserver.fireChangesToPublicObserver(state);
    }
}
