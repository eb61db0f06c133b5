/*
 * Makes the media route button follow the app's colour scheme by drawing the whole view through
 * one tinted hardware layer. setColorScheme can be called again to switch the tint.
 */
package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import nl.torviren.thuis.common.data.model.ColorScheme;

/**
 * The app's cast button: drawn black on a dark colour scheme and white otherwise.
 */
public class SchemeTintMediaRouteButton extends MediaRouteButton {

    public SchemeTintMediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorScheme(ColorScheme scheme) {
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's alpha but replaces its colour, so every drawn part of the
        // button takes the single tint.
        paint.setColorFilter(new PorterDuffColorFilter(scheme == ColorScheme.Dark ? Color.BLACK : Color.WHITE, PorterDuff.Mode.SRC_IN));
        setLayerType(LAYER_TYPE_HARDWARE, paint);
    }
}
