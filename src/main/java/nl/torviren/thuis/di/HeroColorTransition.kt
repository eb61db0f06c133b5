/*
 * Fades a screen's background, hero image and overlaid text as the user scrolls, with one shared
 * state for the whole app. Callers set the start and end colors first, because until both are set,
 * or while disabled, applyScrollFade does nothing. Each scroll turns scrollY into two progress
 * values, which drive the colors, the image fade and parallax, and the fading views.
 * attachToCollections gathers text views to recolor, and detachFromCollections clears them.
 */
package nl.torviren.thuis.di

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import nl.torviren.thuis.R
import nl.torviren.thuis.cast.widget.PatheMiniControllerFragment
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.misc.MovieView
import nl.torviren.thuis.misc.widget.bottomnav.PatheBottomNavigationView

object HeroColorTransition {
    /**
     * Int.MIN_VALUE marks a color as not set yet, and applyScrollFade checks both colors against
     * it.
     */
    private var startColor = Int.MIN_VALUE
    private var endColor = Int.MIN_VALUE
    var colorScheme = ColorScheme.Light

    /**
     * Holds the last title color from applyScrollFade, so trackDiscountLabel can color labels that
     * appear between scroll events.
     */
    var titleColor = 0
        private set

    private var animationEnabled = true

    private var enabled = true

    private val argbEvaluator = ArgbEvaluator()

    private var hierarchyListener: ViewGroup.OnHierarchyChangeListener? = null

    /**
     * A set, so rescanning the same layout on every child addition never stores a view twice.
     */
    private val titleViews = mutableSetOf<TextView>()

    fun setStartColor(color: Int) {
        startColor = color
    }

    fun setEndColor(color: Int) {
        endColor = color
    }

    fun setAnimationEnabled(value: Boolean) {
        animationEnabled = value
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }


    fun applyScrollFade(heroImageView: ImageView, patheMiniControllerFragment: PatheMiniControllerFragment, backgroundView: View, styledBottomNavigationView: PatheBottomNavigationView?, fadingViews: List<View>, scrollY: Int) {
        if (startColor == Int.MIN_VALUE || endColor == Int.MIN_VALUE || !enabled) {
            return
        }
        // Before the image is measured its height is 0, so the parent's layout height is used
        // instead.
        val heroHeight = if (heroImageView.height > 0) heroImageView.height else (heroImageView.parent as View).layoutParams.height
        // The background reaches the end color at 60% of the hero height: with a 1000px hero,
        // scrollY 300 gives 0.5.
        val backgroundProgress = (scrollY / (heroHeight * 0.6f)).coerceIn(0f, 1f)
        // Fading views vanish at 30% of the hero height: with a 1000px hero, scrollY 150 gives 0.5
        // and scrollY 300 gives 0.
        val targetProgress = (1f - scrollY / (heroHeight * 0.3f)).coerceIn(0f, 1f)
        val backgroundColor = argbEvaluator.evaluate(backgroundProgress, startColor, endColor) as Int
        // The Light scheme keeps titles white, and other schemes move them from black to white
        // with the background progress.
        titleColor = if (colorScheme == ColorScheme.Light) {
            Color.WHITE
        } else {
            argbEvaluator.evaluate(backgroundProgress, Color.BLACK, Color.WHITE) as Int
        }

        backgroundView.setBackgroundColor(backgroundColor)

        heroImageView.alpha = 1f - backgroundProgress
        // Moves the image down by a third of the scroll, so it scrolls slower than the content.
        heroImageView.translationY = scrollY / 3f

        styledBottomNavigationView?.updateColors(backgroundColor, colorScheme, backgroundProgress, false)
        patheMiniControllerFragment.applyAnimatedColors(backgroundColor, titleColor, colorScheme, backgroundProgress)

        for (view in fadingViews) {
            view.alpha = targetProgress
        }

        if (titleViews.isNotEmpty()) {
            for (textView in titleViews) {
                textView.setTextColor(titleColor)
                for (drawable in textView.compoundDrawables) {
                    // SRC_IN keeps each icon's shape and paints it in the title color.
                    drawable?.colorFilter = PorterDuffColorFilter(titleColor, PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }

    /**
     * Animate the background color from the end color back to the start color
     */
    fun animateBackground(backgroundView: View, styledBottomNavigationView: PatheBottomNavigationView?) {
        if (!animationEnabled) {
            return
        }

        // With ArgbEvaluator, ofInt blends each color channel separately instead of counting
        // through raw integers.
        val animator = ValueAnimator.ofInt(endColor, startColor)
        animator.setEvaluator(argbEvaluator)
        animator.duration = 200
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { outer ->
            applyAnimatedColor(backgroundView, styledBottomNavigationView, outer)
        }
        animator.start()
    }

    private fun applyAnimatedColor(
        target: View,
        styledBottomNavigationView: PatheBottomNavigationView?,
        outer: ValueAnimator
    ) {
        val backgroundColor = outer.animatedValue as Int
        target.setBackgroundColor(backgroundColor)

        styledBottomNavigationView?.updateColors(backgroundColor, colorScheme, 0f, false)
    }

    fun attachToCollections(collectionsLayout: ViewGroup) {
        // Scans the current children now, and the listener rescans when more are added.
        hierarchyListener = ChildChangeListener(collectionsLayout)

        collectTitleViews(collectionsLayout)

        collectionsLayout.setOnHierarchyChangeListener(hierarchyListener)
    }

    fun detachFromCollections(collectionsLayout: ViewGroup) {
        collectionsLayout.setOnHierarchyChangeListener(null)
        titleViews.clear()
    }

    /**
     * Rescans the whole group on each addition, since a new child may hold new title views.
     */
    class ChildChangeListener(private val group: ViewGroup) : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View?, child: View?) {
            collectTitleViews(group)
        }

        override fun onChildViewRemoved(parent: View?, child: View?) {}
    }

    private fun collectTitleViews(group: ViewGroup) {
        for (child in group.children) {
            if (child is ViewGroup) {
                // findViewById checks the view and all its descendants and returns the first
                // match, so each slot and child yields at most one view per id.
                child.findViewById<ViewGroup>(R.id.generalSlot)?.findViewById<TextView>(R.id.title)
                    ?.let(titleViews::add)
                child.findViewById<ViewGroup>(R.id.userSlot)?.findViewById<TextView>(R.id.title)
                    ?.let(titleViews::add)
                child.findViewById<TextView>(R.id.title)?.let(titleViews::add)
                child.findViewById<TextView>(R.id.collectionTitle)?.let(titleViews::add)
                for (slot in child.children) {
                    val discountLabel = slot.findViewById<TextView>(R.id.discount_label) ?: continue
                    titleViews.add(discountLabel)
                }
            }
        }
    }

    fun trackDiscountLabel(movieView: MovieView) {
        if (!enabled) {
            return
        }

        // A non-blank label gets the current title color at once instead of waiting for the next
        // scroll, and a blank label leaves the set.
        if (movieView.discountLabel.text.isNotBlank()) {
            titleViews.add(movieView.discountLabel)
            movieView.discountLabel.setTextColor(titleColor)
        } else {
            titleViews.remove(movieView.discountLabel)
        }
    }
}
