// Stands in for the Cast framework's CastStateListener (play-services-cast-framework needs Google Play services).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
