package com.solledex.domain;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Firebase messaging without Play services: records the topics the app subscribes to. */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    public static final Set<String> topics = new LinkedHashSet<>();
    /** The messaging service can't be reached (the device is offline): subscribes fail. */
    public static boolean offline;

    @Implementation
    public static FirebaseMessaging getInstance() {
        return Shadow.newInstanceOf(FirebaseMessaging.class);
    }

    /** A token made here: no messaging server gives one. */
    @Implementation
    public Task<String> getToken() {
        return Tasks.forResult("test-token");
    }

    @Implementation
    public Task<Void> subscribeToTopic(String topic) {
        if (offline) return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        topics.add(topic);
        return Tasks.forResult(null);
    }

    @Implementation
    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }
}
