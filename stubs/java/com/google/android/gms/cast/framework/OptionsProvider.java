// Stands in for the Cast framework's OptionsProvider (play-services-cast-framework needs Google Play services).
package com.google.android.gms.cast.framework;

import android.content.Context;
import java.util.List;

/** The manifest names its implementation under CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY. */
public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
