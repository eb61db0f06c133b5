/*
 * Stacks two image views that each fill the frame: a background image, and a padded info icon
 * added after it so that it draws on top. The background stays empty until setColorScheme is
 * called. Dark selects the dark background drawable, and any other value selects the light one.
 */
package nl.torviren.thuis.misc.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import nl.torviren.thuis.R
import nl.torviren.thuis.common.data.model.ColorScheme

/**
 * Simple wrapper class that draws an info icon on top of a background image that depends on
 * the color scheme (light/dark).
 */
class MiniInfoIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val infoIcon = AppCompatImageView(context)
    private val backgroundIcon = AppCompatImageView(context)

    init {
        val padding = resources.getDimensionPixelOffset(R.dimen.info_meta_icon_padding)
        infoIcon.setPadding(padding, padding, padding, padding)
        infoIcon.setImageResource(R.drawable.ic_vector_info)
        // The white tint applies whichever background is chosen, so only the background changes
        // with the scheme.
        ImageViewCompat.setImageTintList(infoIcon, ColorStateList.valueOf(Color.WHITE))
        // Added first, so it draws beneath the icon.
        addView(backgroundIcon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(infoIcon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setColorScheme(colorScheme: ColorScheme) {
        if (colorScheme == ColorScheme.Dark) {
            backgroundIcon.setImageResource(R.drawable.ic_meta_info_bg_dark)
        } else {
            backgroundIcon.setImageResource(R.drawable.ic_meta_info_bg_light)
        }
    }
}
