/*
 * Shows a full-window intro overlay that points at an anchor view. CastRevealBuilder collects the
 * context and anchor, and build() constructs the view. Its init centers a large button and two
 * circles on the anchor's on-screen center, then stores that center and a reveal radius. show()
 * adds the view to the activity's decor view and plays an expanding circular reveal from that
 * center. A click anywhere on the overlay plays the reverse reveal and detaches the view when it
 * ends. The context must be an Activity, and an anchor must be set before build(), or the code
 * throws.
 */
package nl.torviren.thuis.cast.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils.createCircularReveal
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import nl.torviren.thuis.binding.CastIntroOverlayBinding

@SuppressLint("ViewConstructor")
class CastRevealView(builder: CastRevealBuilder, attrs: AttributeSet?) :
    FrameLayout(builder.context, attrs) {

    internal val centerX: Int
    private val centerY: Int
    internal val revealRadius: Int

    private constructor(builder: CastRevealBuilder) : this(builder, null)

    init {
        val binding =
            CastIntroOverlayBinding.inflate(LayoutInflater.from(context), this, true)
        // Locate the CastMenuItem for translation
        val castMenuItem = builder.anchorView!!
        val castVisibilityRect = Rect()
        // Global visible coordinates are used because the overlay is added straight to the decor
        // view, so the anchor's center doubles as a position inside the overlay.
        castMenuItem.getGlobalVisibleRect(castVisibilityRect)
        centerX = castVisibilityRect.centerX()
        centerY = castVisibilityRect.centerY()
        // Move the big cast button over the menu item.
        val translationOffsetX = (binding.castButton.layoutParams.width / 2.0f)
        val translationOffsetY = (binding.castButton.layoutParams.width / 2.0f)
        binding.castButton.translationX = centerX - translationOffsetX
        binding.castButton.translationY = centerY - translationOffsetY
        val smallOffset = (binding.circleSmall.layoutParams.width / 2.0f)
        binding.circleSmall.translationX = centerX - smallOffset
        binding.circleSmall.translationY = centerY - smallOffset
        val bigOffset = (binding.circleLarge.layoutParams.width / 2.0f)
        binding.circleLarge.translationX = centerX - bigOffset
        binding.circleLarge.translationY = centerY - bigOffset
        // The radius is the large circle's full width, which is twice that circle's own radius, so
        // the reveal spreads beyond it.
        revealRadius = binding.circleLarge.layoutParams.width
        setOnClickListener { v ->
            onViewClicked(this, v)
        }

        // Offset the title horizontally if it is near the left border of the circle large
        val title = binding.titleText
        // Runs once, just before the title's first draw, when its left position is known.
        OneShotPreDrawListener.add(title,
            TitleOffsetRunnable(
                title,
                this, binding
            )
        )
    }

    fun show() {
        // Starting transparent keeps the overlay from showing fully drawn before the reveal
        // begins.
        alpha = 0f
        (context as Activity).window.decorView.run {
            (this as ViewGroup).addView(this@CastRevealView)
        }
        // A circular reveal needs a laid-out view, so the animation starts now only if layout is
        // done; otherwise it waits for the next layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            createCircularReveal(this, centerX, centerY, 0f, revealRadius.toFloat()).apply {
                duration = ENTER_DURATION
                start()
            }
            alpha = 1f
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the reveal run only on the first layout
                    // change.
                    view.removeOnLayoutChangeListener(this)
                    createCircularReveal(
                        this@CastRevealView,
                        centerX,
                        centerY,
                        0f, revealRadius.toFloat()
                    ).apply {
                        duration = ENTER_DURATION
                        start()
                    }
                    alpha = 1f
                }
            })
        }
    }

    private fun startRevealAnimation() {
        createCircularReveal(
            this,
            centerX, centerY, revealRadius.toFloat(), 0f
        )
            .apply {
                duration = EXIT_DURATION
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Detaching in onAnimationEnd lets the shrink finish on screen; the
                        // nullable cast leaves a view that has no ViewGroup parent alone.
                        parent.run {
                            (this as? ViewGroup?)?.removeView(this@CastRevealView)
                        }
                    }
                })
                start()
            }
    }

    class CastRevealBuilder(val context: Context) {

        var anchorView: View? = null
            private set

        fun build(): CastRevealView {
            return CastRevealView(this)
        }

        fun setAnchorView(anchor: View?): CastRevealBuilder {
            anchorView = anchor
            return this
        }
    }

    companion object {
        private const val ENTER_DURATION = 600L
        private const val EXIT_DURATION = 300L

        private fun onViewClicked(receiver: CastRevealView, it: View?) {
            receiver.startRevealAnimation()
        }
    }
}
