/*
 * Extension functions that push state onto Android views: Glide image loads, HTML text with
 * clickable links, progress, margins, sizes, visibility, color schemes and Lottie rating icons.
 * Most take nullable values and either skip or clear the view on null. Hero image loads run a
 * Runnable stored in the view's hero_image_loaded_callback tag once the load succeeds, fails or is
 * skipped for a blank URL, then clear the tag so it runs at most once. setRatingIcon keeps the
 * last rating in another view tag, so a later null rating can play the matching removal animation.
 */
@file:JvmName("ViewBindingsKt")

package nl.torviren.thuis.adapters

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.ContentLoadingProgressBar
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.value.LottieValueCallback
import com.airbnb.lottie.SimpleColorFilter
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import com.google.android.material.textfield.TextInputLayout
import nl.torviren.thuis.R
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.UserRating
import nl.torviren.thuis.data.inject.GlideUtils
import nl.torviren.thuis.misc.widget.FloatingMovieDetailsView
import nl.torviren.thuis.misc.widget.MiniInfoIcon
import nl.torviren.thuis.transform.HeroTransformation
import kotlin.math.roundToInt
import timber.log.Timber

fun View.setSelectedState(isSelected: Boolean) {
    this.isSelected = isSelected
}

/**
 * Any scheme other than Dark, including null, gets the light background and light text color.
 */
fun TextView.setCapabilityButtonTheme(scheme: ColorScheme?) {
    this.background = if (scheme == ColorScheme.Dark) {
        ContextCompat.getDrawable(context, R.drawable.button_capabilities_movie_detail_dark)
    } else {
        ContextCompat.getDrawable(context, R.drawable.button_capabilities_movie_detail_light)
    }

    this.setTextColor(
        if (scheme == ColorScheme.Dark) {
            ContextCompat.getColor(
                context,
                R.color.movie_detail_capability_button_text_color_dark
            )
        } else {
            ContextCompat.getColor(
                context,
                R.color.movie_detail_capability_button_text_color_light
            )
        }
    )
}

/**
 * The bar is given a fixed scale of 1000 steps, so 0.4567 becomes round(456.7) = 457 of 1000; a
 * null fraction leaves max and progress untouched.
 */
fun ProgressBar.setProgressFraction(fraction: Float?) {
    if (fraction != null) {
        max = 1000
        progress = (fraction * 1000).roundToInt()
    }
}

fun ImageView.loadHeroImage(url: String?) {
    // A skipped load still runs and clears the waiting callback, just as the success and failure
    // listeners below do.
    if (url.isNullOrBlank()) {
        Timber.d("URL not loaded for hero image because it was null or blank.")
        getTag(R.id.hero_image_loaded_callback).let { it as? Runnable }?.run()
        setTag(R.id.hero_image_loaded_callback, null)
        return
    }
    val activity = context as? Activity
    // A context that is not an Activity always loads; an Activity context loads only while it is
    // neither destroyed nor finishing.
    if (activity == null || !activity.isDestroyed && !activity.isFinishing) {
        GlideUtils.managerFor(context)
            .load(url)
            .priority(Priority.IMMEDIATE)
            .applyDefaults()
            .transform(HeroTransformation(context, resources.configuration.orientation))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    getTag(R.id.hero_image_loaded_callback).let { it as? Runnable }?.run()
                    // Make sure its only called once.
                    setTag(R.id.hero_image_loaded_callback, null)
                    // Returning false lets Glide go on with its default failure handling for the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    (getTag(R.id.hero_image_loaded_callback) as? Runnable)?.run()
                    // Make sure its only called once.
                    setTag(R.id.hero_image_loaded_callback, null)
                    // Returning false lets Glide set the drawable on this ImageView itself.
                    return false
                }
            })
            .into(this)
    } else {
        // In this branch the stored callback is neither run nor cleared.
        Timber.i("URL not loaded for hero image because activity is destroyed.")
    }
}

/**
 * Unlike the hero loader, there is no callback, priority or transformation here, only a crossfade.
 */
fun ImageView.loadPosterImage(url: String?) {
    if (url.isNullOrBlank()) {
        Timber.d("URL not loaded for poster image because it was null or blank.")
        return
    }
    val activity = context as? Activity

    if (activity == null || !activity.isDestroyed && !activity.isFinishing) {
        GlideUtils.managerFor(context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(this)
    } else {
        Timber.i("URL not loaded for poster image because activity is destroyed.")
    }
}

fun TextView.setHtmlText(htmlText: String?, replaceLinks: Boolean) {
    if (htmlText == null) {
        text = null
        return
    }
    // From API 24, compact mode separates block elements with single line breaks; older versions
    // use legacy mode, which puts blank lines between blocks.
    val processedText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT, null, null)
    } else {
        HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
    }
    // Copying into a mutable builder allows the link spans to be removed and re-added.
    val spannable = SpannableStringBuilder(processedText)
    val spans = spannable.getSpans(0, processedText.length, URLSpan::class.java)
    // All URL spans are visited, but when replaceLinks is false none of them change.
    spans.forEach { span ->
        if (replaceLinks) spannable.replaceWithNoUnderlineSpan(span)
    }
    // Links become clickable whether or not they were replaced.
    movementMethod = LinkMovementMethod.getInstance()
    text = spannable
}

/**
 * The new span takes the old span's start, end and flags, so it covers the same text and behaves
 * the same when the text is edited; setHtmlText ignores the returned span.
 */
private fun SpannableStringBuilder.replaceWithNoUnderlineSpan(span: URLSpan): URLSpan {
    val start = getSpanStart(span)
    val end = getSpanEnd(span)
    val flags = getSpanFlags(span)
    removeSpan(span)

    val newSpan = NoUnderlineUrlSpan(span.url)
    setSpan(newSpan, start, end, flags)
    return newSpan
}

fun ImageView.loadImageWithOptions(
    url: String?,
    useCircleCrop: Boolean = false,
    useRoundedCorners: Boolean = false
) {
    // The view's context must itself be an Activity for this cast to succeed, and nothing loads
    // once that activity is finishing or destroyed.
    val activity = context as Activity
    if (!activity.isFinishing && !activity.isDestroyed) {
        // Circle crop wins when both flags are true; rounded corners use a fixed radius of 20
        // pixels.
        when {
            useCircleCrop -> {
                Glide.with(activity)
                    .load(url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(this)
            }
            useRoundedCorners -> {
                Glide.with(activity)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
                    .into(this)
            }
            else -> {
                Glide.with(activity)
                    .load(url)
                    .into(this)
            }
        }
    }
}

/**
 * Null means no change, and an equal alpha skips the animation; otherwise any running fade is
 * cancelled before the new 300 ms fade starts.
 */
fun View.animateAlpha(alpha: Float?) {
    if (alpha == null) return
    if (this.alpha != alpha) {
        animate().cancel()
        animate().alpha(alpha).setDuration(300).start()
    }
}

fun FloatingMovieDetailsView.setMovieDetailsColorScheme(
    scheme: ColorScheme?,
    dominantColor: Int
) {
    // A null scheme falls back to Light.
    this.applyColorScheme(scheme ?: ColorScheme.Light, dominantColor)
}

fun View.setBackgroundResourceOrNull(resourceId: Int?) {
    if (resourceId != null) setBackgroundResource(resourceId) else background = null
}

fun MiniInfoIcon.setIconColorScheme(scheme: ColorScheme?) {
    // A null scheme leaves the icon's current colors unchanged.
    scheme?.let { setColorScheme(it) }
}

/**
 * Landscape uses the display height and portrait the width, so 0.1 on a 1080-pixel-wide portrait
 * screen gives a 108-pixel margin; the layout params must be MarginLayoutParams.
 */
fun View.setLeftMarginFraction(fraction: Float) {
    (layoutParams as ViewGroup.MarginLayoutParams).let { layoutParams ->
        layoutParams.leftMargin = (fraction * if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resources.displayMetrics.heightPixels
        } else {
            resources.displayMetrics.widthPixels
        }).toInt()
        // Assigning the params again makes the view request a new layout, so the margin takes
        // effect.
        this.layoutParams = layoutParams
    }
}

fun ImageView.setImageResourceOrNull(resourceId: Int?) {
    if (resourceId == null) setImageDrawable(null) else setImageResource(resourceId)
}

fun TextInputLayout.setErrorText(error: String?) {
    this.error = error
}

/**
 * Both swipe directions are switched together; the layout manager must be a
 * CardStackLayoutManager.
 */
fun CardStackView.setControlsVisible(swipeable: Boolean) {
    (this.layoutManager as CardStackLayoutManager).let {
        it.setCanScrollHorizontal(swipeable)
        it.setCanScrollVertical(swipeable)
    }
}

fun View.setViewVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun FloatingMovieDetailsView.setMovieDetailsExpanded(expanded: Boolean) {
    this.setVisibleAnimated(expanded)
}

/**
 * Showing fades alpha to 1 after a 500 ms delay. Hiding fades to 0 at once over 200 ms and calls
 * hide() only when the fade ends. The delay is reset to 0 on hide because the view's animator
 * keeps the last start delay it was given.
 */
fun ContentLoadingProgressBar.showProgress(show: Boolean) {
    if (show) {
        this.show()
        this.animate().alpha(1f).setStartDelay(500).setDuration(200).start()
    } else {
        this.animate().alpha(0f).setStartDelay(0).setDuration(200).withEndAction {
            this.hide()
        }.start()
    }
}

/**
 * The value is rounded and set as is, with no unit conversion: 48.6 gives a height of 49.
 */
fun View.setViewHeightDp(height: Float) {
    layoutParams.let {
        it.height = height.roundToInt()
        layoutParams = it
    }
}

/**
 * As with the height, the value is only rounded: 12.4 gives a left margin of 12.
 */
fun View.setLeftMarginDp(margin: Float) {
    (layoutParams as ViewGroup.MarginLayoutParams).let {
        val dp = margin.roundToInt()
        it.leftMargin = dp
        layoutParams = it
    }
}

/**
 * Null keeps the current text, unlike setHtmlText, which clears it.
 */
fun TextView.setTextIfNotNull(text: String?) {
    if (text != null) this.text = text
}

/**
 * Animated cases are checked first. With animate set, a new rating plays its own animation, and a
 * null rating plays the removal animation of the rating stored from the previous call, for example
 * Like then null plays rating_removed_like. Without animate, or for null with no stored rating, a
 * static drawable is shown.
 */
fun LottieAnimationView.setRatingIcon(icon: UserRating?, animate: Boolean, scheme: ColorScheme?) {
    val previousRating = this.getTag(R.id.previous_rating_tag) as? UserRating
    when {
        animate && icon == UserRating.Love -> setAnimation(R.raw.rating_love)
        animate && icon == UserRating.Like -> setAnimation(R.raw.rating_like)
        animate && icon == UserRating.Dislike -> setAnimation(R.raw.rating_dislike)
        icon == null && animate && previousRating == UserRating.Love -> setAnimation(R.raw.rating_removed_love)
        icon == null && animate && previousRating == UserRating.Like -> setAnimation(R.raw.rating_removed_like)
        icon == null && animate && previousRating == UserRating.Dislike -> setAnimation(R.raw.rating_removed_dislike)
        icon == UserRating.Love -> setImageResource(R.drawable.ic_rate_filled_love)
        icon == UserRating.Like -> setImageResource(R.drawable.ic_rate_filled_like)
        icon == UserRating.Dislike -> setImageResource(R.drawable.ic_rate_filled_dislike)
        else -> setImageResource(R.drawable.ic_vector_unrated)
    }

    // Save current setting for in case the icon is emptied, that we can use it.
    this.setTag(R.id.previous_rating_tag, icon)

    // The "**" key path matches every layer, so the whole animation is tinted black; static
    // drawables are never tinted.
    if (scheme == ColorScheme.Dark && animate) {
        val callback: LottieValueCallback<ColorFilter> =
            LottieValueCallback(SimpleColorFilter(Color.BLACK))
        this.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, callback)
    }
    // Playback starts only after the animation and any color filter have been set.
    if (animate) playAnimation()
}
