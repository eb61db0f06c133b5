/*
 * View helpers for color schemes, animated visibility and HTML text. Animated visibility keeps its
 * state in view tags: the target of a running fade, its animator, and a pending delayed show. A
 * later call can read that state, replace a running fade or cancel a delayed show. HTML text
 * handles two extra tags, fade and small, by placing a marker span when a tag opens and turning it
 * into a real span when the tag closes. The last four functions are aliases that call the helpers.
 */
@file:JvmName("ViewExtensionsKt")

package nl.torviren.thuis.common.layout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.core.text.parseAsHtml
import nl.torviren.thuis.common.ViewTagIds
import nl.torviren.thuis.common.data.model.ColorScheme
import org.xml.sax.XMLReader

/**
 * Dark gives black text and Light gives white; null leaves the current color unchanged.
 */
fun TextView.setTextColorScheme(scheme: ColorScheme?) {
    when (scheme) {
        ColorScheme.Dark -> setTextColor(ContextCompat.getColor(context, android.R.color.black))
        ColorScheme.Light -> setTextColor(ContextCompat.getColor(context, android.R.color.white))
        null -> Unit
    }
}

/**
 * Unlike the text helper, both null and Light give a white tint; only Dark gives black.
 */
fun ImageView.setTintScheme(scheme: ColorScheme?) {
    if (scheme == ColorScheme.Dark) {
        setColorFilter(
            ContextCompat.getColor(
                context,
                android.R.color.black
            )
        )
    } else {
        setColorFilter(
            ContextCompat.getColor(
                context,
                android.R.color.white
            )
        )
    }
}

/**
 * Deals with View.setVisibility() with an animation.
 *
 * When setting visibility:
 * - setVisibility VISIBLE: transition from alpha 0f (or the current alpha when already visible) to 1f
 * - any other visibility: transition from the current alpha to 0f
 *
 * The view visibility is set to the target when the transition is finished (and not cancelled).
 */
fun View.setAnimatedVisibility(targetVisibility: Int) {
    // A running fade stores its target here, so a new call is compared with where the view is
    // heading. For example, a view that is fading out to GONE is still VISIBLE, yet a second GONE
    // call returns here.
    val currentVisibility: Int = getTag(ViewTagIds.targetVisibility) as Int? ?: visibility

    if (currentVisibility == targetVisibility) {
        return
    }

    // showAnimation means the view starts visible, so the fade starts from its current alpha;
    // hideAnimation means the target is VISIBLE, so the fade ends at 1f.
    val showAnimation = currentVisibility == View.VISIBLE
    val hideAnimation = targetVisibility == View.VISIBLE

    // The view has to be visible for the fade to show in either direction; a hidden target is
    // applied only when the fade ends.
    visibility = View.VISIBLE

    // Example: a GONE view set to VISIBLE fades from 0f to 1f; a visible view at alpha 0.4 set to
    // GONE fades from 0.4 to 0f.
    val fromAlpha = if (showAnimation) alpha else 0f
    val toAlpha = if (hideAnimation) 1f else 0f

    val alphaAnimation = ObjectAnimator.ofFloat(this, View.ALPHA, fromAlpha, toAlpha).apply {
        var cancelled = false
        // Starting this animator cancels any running alpha animator on the same view. The replaced
        // fade is marked cancelled and does not apply its own target.
        setAutoCancel(true)
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator?) {
                cancelled = true
            }

            override fun onAnimationStart(animation: Animator?) {
                // Records the target as soon as the fade runs, so calls made during it compare
                // against it.
                setTag(ViewTagIds.targetVisibility, targetVisibility)
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Tags are cleared on every end, whether the fade finished or was cancelled.
                setTag(ViewTagIds.animator, null)
                setTag(ViewTagIds.targetVisibility, null)

                if (!cancelled) {
                    visibility = targetVisibility
                    // Resetting alpha means a view hidden this way shows fully opaque if its
                    // visibility is later set directly.
                    alpha = 1f
                }
            }
        })

        start()
    }
    // The animator stays on the view under its tag until the animation ends.
    setTag(ViewTagIds.animator, alphaAnimation)
}

/**
 * Will delay transitions to visible with [delay] milliseconds.
 * Will not delay any other transition or instant change.
 * Will allow only one animation with delay (the first to be called).
 */
fun View.setAnimatedVisibilityWithDelay(targetVisibility: Int, delay: Int) {
    // Only a positive delay towards VISIBLE is postponed; every other call runs at once.
    if (delay > 0 && targetVisibility == View.VISIBLE) {
        // While a delayed show is pending, later delayed shows are ignored, so the first one keeps
        // its timing.
        val prevPendingVisibility = getTag(ViewTagIds.pendingVisibility) as? Runnable
        if (prevPendingVisibility != null) {
            // Ignore this animation, but DO keep the previous alive
            return
        }

        val animRunnable = Runnable {
            // The tag is cleared before running, so a new delayed show can be scheduled
            // afterwards.
            setTag(ViewTagIds.pendingVisibility, null)
            setAnimatedVisibility(targetVisibility)
        }

        setTag(ViewTagIds.pendingVisibility, animRunnable)
        postDelayed(animRunnable, delay.toLong())
    } else {
        // Any immediate call cancels a pending delayed show. Example: a show with a 300 ms delay,
        // then GONE 100 ms later, leaves the view hidden.
        val prevAnimRunnable = getTag(ViewTagIds.pendingVisibility) as? Runnable
        if (prevAnimRunnable != null) {
            setTag(ViewTagIds.pendingVisibility, null)
            removeCallbacks(prevAnimRunnable)
        }

        setAnimatedVisibility(targetVisibility)
    }
}

/**
 * Set text in Html format
 */
fun TextView.setHtmlText(html: String?) {
    // Null clears the text instead of parsing.
    if (html == null) {
        text = null
        return
    }

    // Parsed in compact mode; the tag handler adds styling for the fade and small tags only.
    text = html.parseAsHtml(HtmlCompat.FROM_HTML_MODE_COMPACT, tagHandler = object : Html.TagHandler {
        /**
         * Finds the last marker span of [kind], searching from the end
         */
        private fun <T> Editable.findSpan(kind: Class<T>): T? =
            getSpans(0, length, kind).findLast { getSpanFlags(it) == Spanned.SPAN_MARK_MARK }

        private fun handleFade(opening: Boolean, output: Editable?) {
            if (output == null) {
                return
            } else {
                val len = output.length
                // Text color with its alpha set to 128 out of 255, giving a half-transparent
                // shade.
                val fadeColor = ColorUtils.setAlphaComponent(currentTextColor, 128)
                if (opening) {
                    // The opening tag leaves a zero-width marker at the current end of the text to
                    // remember where the faded text starts.
                    output.setSpan(
                        ForegroundColorSpan(fadeColor),
                        len,
                        len,
                        Spanned.SPAN_MARK_MARK
                    )
                } else {
                    // Swaps the marker for a span over the text added since. Example: with
                    // "a<fade>bc</fade>", the marker sits at 1 and the close comes at length 3, so
                    // "bc" is faded. An empty tag pair leaves no span.
                    val sp = output.findSpan(ForegroundColorSpan::class.java)
                    val start = output.getSpanStart(sp)
                    output.removeSpan(sp)
                    if (start != len) {
                        output.setSpan(
                            ForegroundColorSpan(fadeColor),
                            start,
                            len,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }

        private fun handleSmall(opening: Boolean, output: Editable?) {
            if (output == null) {
                return
            } else {
                val len = output.length
                if (opening) {
                    output.setSpan(
                        RelativeSizeSpan(0.75f),
                        len,
                        len,
                        Spanned.SPAN_MARK_MARK
                    )
                } else {
                    val sp = output.findSpan(RelativeSizeSpan::class.java)
                    val start = output.getSpanStart(sp)
                    output.removeSpan(sp)
                    if (start != len) {
                        output.setSpan(
                            RelativeSizeSpan(0.75f),
                            start,
                            len,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }

        // Tags other than fade and small are ignored here.
        override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
            when (tag) {
                "fade" -> handleFade(opening, output)
                "small" -> handleSmall(opening, output)
            }
        }
    })
}

/**
 * Alias for setTextColorScheme.
 */
fun TextView.applyTextColor(scheme: ColorScheme?) = setTextColorScheme(scheme)

fun ImageView.applyTint(scheme: ColorScheme?) = setTintScheme(scheme)

/**
 * Alias for setAnimatedVisibilityWithDelay; the delay is in milliseconds.
 */
fun View.applyVisibility(targetVisibility: Int, delay: Int) = setAnimatedVisibilityWithDelay(targetVisibility, delay)

fun TextView.bindText(html: String?) = setHtmlText(html)
