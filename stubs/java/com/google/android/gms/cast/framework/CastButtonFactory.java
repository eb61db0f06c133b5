// Stands in for the Cast framework's CastButtonFactory (play-services-cast-framework needs Google Play services).
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {}

    /** The button then offers the simulated receiver's route; choosing it starts a session. */
    public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
        button.setRouteSelector(CastContext.getSharedInstance(context).routeSelector);
    }
}
