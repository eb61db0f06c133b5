/*
 * Shows a horizontal row of rating icons. showRatings clears the row, then adds one ImageView for
 * the age rating followed by one per content classification. Each key is resolved through
 * getDrawableId and ContextCompat.getDrawable, and the result is kept in a per-view cache so
 * repeated keys skip the lookup. A key that yields no drawable adds no view. A transparent divider
 * drawable keeps the icons apart.
 */
package nl.torviren.thuis.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import nl.torviren.thuis.common.LayoutDimens
import nl.torviren.thuis.common.extensions.getDrawableId

class MprsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Only keys that resolved are stored here; failed lookups are not cached, so they are retried
     * on every showRatings call.
     */
    private val iconCache = mutableMapOf<String, Drawable>()

    init {
        orientation = HORIZONTAL
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val pixelSize = context.resources.getDimension(LayoutDimens.DIVIDER_WIDTH)
        val twentyDp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20F,
            resources.displayMetrics
        ).toInt()

        GradientDrawable().apply {
            setColor(
                ContextCompat.getColor(
                    context, android.R.color.transparent
                )
            )
            // The divider is DIVIDER_WIDTH wide and 20dp tall; because it is transparent, it only
            // acts as a gap between icons.
            setSize(pixelSize.toInt(), twentyDp)
            dividerDrawable = this
        }

        // In-Edit mode some dummy rating data
        if (isInEditMode) {
            showRatings("12", arrayOf("geweld", "groftaalgebruik"))
        }
    }

    private fun addIconView(ratingDrawable: Drawable) {

        ImageView(context).also { icon ->
            icon.setImageDrawable(ratingDrawable)
            addView(icon)
        }
    }

    private fun loadIcon(rating: String) {
        when (val ratingDrawable = iconCache[rating]) {
            null -> getDrawableId(context, rating)?.let {
                ContextCompat.getDrawable(context, it)
            }?.let {
                iconCache[rating] = it
                addIconView(it)
            }
            else -> addIconView(ratingDrawable)
        }
    }

    fun showRatings(
        mprsRating: String,
        mprsClassifications: Array<String>?,
    ) {
        // drop any existing view, as we'll refill anyway.
        removeAllViews()
        // For rating "12" the key is movie_mprs_age_12, and a classification "geweld" gives
        // movie_mprs_content_geweld.
        loadIcon("movie_mprs_age_$mprsRating")
        mprsClassifications?.forEach { loadIcon("movie_mprs_content_$it") }
        invalidate()
        requestLayout()
    }
}
