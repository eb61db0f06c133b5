// Stands in for Firebase Analytics (firebase-analytics), whose service can't run here: events and user properties are kept in memory.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final List<String> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public String currentScreen;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
    }
}
