package nl.torviren.thuis.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.mediarouter.app.MediaRouteButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.appbar.AppBarLayout
import com.google.android.gms.common.GoogleApiAvailability
import nl.torviren.thuis.R
import timber.log.Timber

/**
 * Sets this [AppBarLayout] to [expanded] without animation, updates [removeDivider] if given,
 * and stops the app bar from being dragged.
 */
fun AppBarLayout.configureAppBar(removeDivider: View? = null, expanded: Boolean = false) {
    setExpanded(expanded, false)
    // The given view only has nested scrolling turned off; nothing else about it changes.
    removeDivider?.run { ViewCompat.setNestedScrollingEnabled(this, false) }
    // This cast throws unless the app bar sits directly in a CoordinatorLayout.
    val params = layoutParams as CoordinatorLayout.LayoutParams
    // A behaviour is installed when none exists, because the cast below would throw on null.
    if (params.behavior == null) {
        params.behavior = AppBarLayout.Behavior()
    }
    (params.behavior as AppBarLayout.Behavior).setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
        // Refusing every drag stops touch drags on the bar itself from collapsing or expanding it.
        override fun canDrag(appBarLayout: AppBarLayout) = false
    })
}

/**
 * Formats a duration in milliseconds as `H:MM:SS`, or as `MM:SS` when it is shorter than an hour.
 * Negative durations give an empty string.
 */
fun formatDuration(duration: Long): String {
    // Example: 3723000 ms is 3723 s, giving seconds 3, minutes 2 and hours 1, which prints
    // 1:02:03; 75000 ms prints 01:15.
    val seconds = duration / 1000 % 60
    val minutes = duration / 1000 / 60 % 60
    val hours = duration / 1000 / 3600
    if (duration < 0) {
        return ""
    }
    // Hours are not capped, so 90000000 ms, which is 25 hours, prints 25:00:00.
    return if (hours > 0) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

/**
 * Sets up this [MediaRouteButton] for Google Cast when the availability check succeeds.
 */
fun MediaRouteButton.setupCastButton(context: Context) {
    val availabilityResult = GoogleApiAvailability
        .getInstance()
        .isGooglePlayServicesAvailable(context)

    // Any other availability result skips setup and leaves the button unchanged.
    if (availabilityResult == 0) {
        try {
            CastButtonFactory.setUpMediaRouteButton(context.applicationContext, this)
            setAlwaysVisible(false)
        } catch (rte: RuntimeException) {
            // A RuntimeException from setup is logged and swallowed, so the caller goes on with
            // the button left unconfigured.
            Timber.e(rte, "MediaRouteButton can't be set up")
        }
    }
}

/**
 * Replaces every span of this [Spanned] with a struck through, faded and smaller style.
 */
fun Spanned.styleStrikethrough(context: Context, darkTheme: Boolean): Spanned {
    // The work happens on a copy, so this Spanned stays unchanged and a new SpannableStringBuilder
    // is returned.
    val spannable = SpannableStringBuilder(this)
    // The span array is taken before any new span is added, so the added spans are never
    // revisited. Text outside every span, or text with no spans at all, comes back unstyled.
    spannable.getSpans(0, this.length, Any::class.java).forEach {
        val color = if (darkTheme) R.color.black_a50 else R.color.white_a50
        // Each new span reuses the old span's start, end and flags, so all three styles cover
        // exactly its range.
        spannable.setSpan(
            StrikethroughSpan(),
            spannable.getSpanStart(it),
            spannable.getSpanEnd(it),
            spannable.getSpanFlags(it))
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, color)),
            spannable.getSpanStart(it),
            spannable.getSpanEnd(it),
            spannable.getSpanFlags(it))
        spannable.setSpan(
            RelativeSizeSpan(0.75f),
            spannable.getSpanStart(it),
            spannable.getSpanEnd(it),
            spannable.getSpanFlags(it))
        // The original span is removed only after its range has been read, which drops its own
        // styling.
        spannable.removeSpan(it)
    }
    return spannable
}

/**
 * Lets this [Activity] draw behind the system bars, uses light bar icons and colors the bars with [color].
 */
fun Activity.setTransparentSystemBars(@ColorInt color: Int) {
    val attr = window.attributes
    // The light-bar flags, which give dark icons, need API 23 for the status bar and API 26 for
    // the navigation bar, so older versions get only one flag or none.
    var flags = if (Build.VERSION.SDK_INT >= 23) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    if (Build.VERSION.SDK_INT >= 26) {
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
    // These layout flags let content extend under the status and navigation bars with stable
    // insets.
    flags = flags or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    window.decorView.systemUiVisibility = flags
    attr.flags = attr.flags or
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
    if (Build.VERSION.SDK_INT >= 21) {
        // On API 21 and up, the translucent flags set just above are cleared again, and the bars
        // take the given colour instead; below 21 they stay set.
        attr.flags = attr.flags and
                (
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION).inv()
        window.statusBarColor = color
        window.navigationBarColor = color
    }
    // Changes to the attributes take effect only once they are written back to the window.
    window.attributes = attr
}
