// Stands in for the Cast framework's SessionProvider (play-services-cast-framework needs Google Play services).
package com.google.android.gms.cast.framework;

/** Supplies sessions of a kind other than Cast; the options provider hands in none. */
public abstract class SessionProvider {
}
