package com.onesignal;

import java.lang.reflect.Field;

/** Test helper: builds an OSSubscriptionStateChanges the way the SDK fills one (from, to). */
public class SubscriptionChanges {

    public static OSSubscriptionStateChanges of(boolean fromSubscribed, boolean toSubscribed, String userId) throws Exception {
        OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges();
        changes.from = state(fromSubscribed, userId);
        changes.to = state(toSubscribed, userId);
        return changes;
    }

    private static OSSubscriptionState state(boolean subscribed, String userId) throws Exception {
        OSSubscriptionState state = new OSSubscriptionState(true, false);
        state.setUserId(userId);
        state.setPushToken(subscribed ? "token-" + userId : null);
        state.setUserSubscriptionSetting(subscribed);
        Field accepted = OSSubscriptionState.class.getDeclaredField("accepted");
        accepted.setAccessible(true);
        accepted.set(state, subscribed);
        return state;
    }
}
