// Stands in for Firebase Crashlytics (firebase-crashlytics), whose service can't run here: log lines are kept in memory.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public final List<String> lines = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        lines.add(message);
    }
}
