/*
 * Builds a toast with a custom view in one of two forms: a single HTML text, or an image loaded
 * through Glide with a title and subtitle. Both constructors inflate their layout, set it as the
 * toast's view and color text and background from the scheme. Each then calls applyToastLayout,
 * which places the toast along the bottom at full width with a long duration. The text is fixed at
 * construction, and both setText overloads throw.
 */
package nl.torviren.thuis.misc.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Priority
import kotlin.math.roundToInt
import nl.torviren.thuis.R
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.text.CustomTypefaceSpan
import nl.torviren.thuis.data.inject.GlideUtils

/**
 * Custom toast class providing styling options
 * (see R.layout.toast_text for more details).
 */
class StyledToast : Toast {

    @SuppressLint("ShowToast")
    constructor(context: Context, textColor: ColorScheme, htmlText: String?) : super(context) {
        val view = LayoutInflater.from(context).inflate(
            R.layout.toast_text,
            null,
            false
        )
        setView(view)
        val text = view.findViewById<TextView>(R.id.text)
        // A null htmlText leaves the text as the layout defines it.
        if (htmlText != null) {
            val spanned: Spanned = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT)
            text.text = applyBoldTypeface(context, spanned)
        }
        // Set text and background colors
        if (textColor == ColorScheme.Light) {
            text.setTextColor(Color.WHITE)
            text.setBackgroundResource(R.drawable.toast_background_dark)
        } else {
            text.setTextColor(Color.BLACK)
            text.setBackgroundResource(R.drawable.toast_background_light)
        }
        // Layout
        applyToastLayout()
    }

    @SuppressLint("ShowToast")
    constructor(
        context: Context,
        textColor: ColorScheme,
        imageUrl: String?,
        titleText: String,
        subtitleText: String
    ) : super(context) {
        val view = LayoutInflater.from(context).inflate(
            R.layout.toast_image,
            null,
            false
        )
        setView(view)
        // The bitmap arrives asynchronously through ToastImageTarget, so the toast can appear
        // before its image does.
        GlideUtils.managerFor(context)
            .asBitmap()
            .load(imageUrl)
            .priority(Priority.IMMEDIATE)
            .into(
                ToastImageTarget(view)
            )
        // Set text and background colors
        val container = view.findViewById<View>(R.id.container)
        val title = view.findViewById<TextView>(R.id.title)
        val subtitle = view.findViewById<TextView>(R.id.subtitle)
        if (textColor == ColorScheme.Light) {
            title.setTextColor(Color.WHITE)
            subtitle.setTextColor(Color.WHITE)
            container.setBackgroundResource(R.drawable.toast_background_dark)
        } else {
            title.setTextColor(Color.BLACK)
            subtitle.setTextColor(Color.BLACK)
            container.setBackgroundResource(R.drawable.toast_background_light)
        }
        title.text = titleText
        subtitle.text = subtitleText
        // Layout
        applyToastLayout()
    }

    /**
     * Replaces every StyleSpan, bold or italic, with a CustomTypefaceSpan of the semibold font
     * over the same range and with the same flags. For example, in "Added <b>Dune</b>" the word
     * "Dune" ends up in the semibold font instead of system bold. Other span types are kept. The
     * span array is fetched before the loop, so spans added inside it are not visited.
     */
    private fun applyBoldTypeface(context: Context, spanned: Spanned): Spanned {
        val builder = SpannableStringBuilder(spanned)
        val typeFace = ResourcesCompat.getFont(
            context,
            R.font.montserrat_semibold
        )!!
        builder.getSpans(0, spanned.length, Any::class.java).forEach {
            if (it is StyleSpan) {
                builder.setSpan(
                    CustomTypefaceSpan(typeFace),
                    builder.getSpanStart(it),
                    builder.getSpanEnd(it),
                    builder.getSpanFlags(it)
                )
                builder.removeSpan(it)
            }
        }
        return builder
    }

    private fun applyToastLayout() {
        setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
        duration = LENGTH_LONG
        setMargin(0f, 0f)
        // On tablets the view gets 15% of the display width as left and right padding. A 1600 px
        // wide display gives 240 px on each side, which leaves 1120 px for the content.
        val displayWidth = Resources.getSystem().displayMetrics.widthPixels
        view.apply {
            if (resources.getBoolean(R.bool.isTablet)) {
                val margin = (displayWidth * 0.15).roundToInt()
                setPadding(margin, paddingTop, margin, paddingBottom)
            }
        }
    }

    override fun setText(text: CharSequence) {
        @Suppress("TooGenericExceptionThrown")
        throw RuntimeException("Use the constructor to set the text!")
    }

    override fun setText(resId: Int) {
        @Suppress("TooGenericExceptionThrown")
        throw RuntimeException("Use the constructor to set the text!")
    }
}
