// Stands in for the Cast framework's Session (play-services-cast-framework needs Google Play services).
package com.google.android.gms.cast.framework;

public abstract class Session {
    boolean connecting = true;
    boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }
}
