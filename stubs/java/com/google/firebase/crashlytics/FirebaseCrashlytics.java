// Stands in for Firebase Crashlytics (firebase-crashlytics), whose service can't run here: log lines are taken and dropped.
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
    }
}
