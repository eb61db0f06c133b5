// Stands in for CardStackView (com.yuyakaido.android:card-stack-view), not served by Maven Central.
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

enum class Direction { Left, Right, Top, Bottom }

interface CardStackListener {
    fun onCardDragging(direction: Direction, ratio: Float) {}
    fun onCardSwiped(direction: Direction) {}
    fun onCardCanceled() {}
    fun onCardAppeared(view: View, position: Int) {}
    fun onCardDisappeared(view: View, position: Int) {}
}

class SwipeAnimationSetting private constructor(val direction: Direction, val duration: Int) {
    class Builder {
        private var direction = Direction.Right
        private var duration = 200

        fun setDirection(direction: Direction) = apply { this.direction = direction }
        fun setDuration(duration: Int) = apply { this.duration = duration }
        fun build() = SwipeAnimationSetting(direction, duration)
    }
}

/** A RecyclerView whose [CardStackLayoutManager] stacks the items; the top card is dragged or swiped off. */
class CardStackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    init {
        // The library leaves the layout manager to the app and throws IllegalArgumentException for
        // any manager other than CardStackLayoutManager; this stub installs one with a listener
        // that does nothing, and it lets the app set any other.
        layoutManager = CardStackLayoutManager(context)
    }

    fun swipe() {
        (layoutManager as CardStackLayoutManager).swipe()
    }
}

/**
 * Lays out the top [VISIBLE_COUNT] items on top of each other, each behind one a little smaller.
 * A touch drag scrolls the top card; released past a third of the view it is swiped off.
 */
class CardStackLayoutManager @JvmOverloads constructor(
    context: Context,
    private val listener: CardStackListener = object : CardStackListener {}
) : RecyclerView.LayoutManager() {

    private var topPosition = 0
    private var canScrollHorizontal = true
    private var canScrollVertical = true
    private var swipeAnimationSetting = SwipeAnimationSetting.Builder().build()
    private var dragX = 0f
    private var dragY = 0f
    private var swiping = false
    private var appearedPosition = -1

    fun setCanScrollHorizontal(canScrollHorizontal: Boolean) {
        this.canScrollHorizontal = canScrollHorizontal
    }

    fun setCanScrollVertical(canScrollVertical: Boolean) {
        this.canScrollVertical = canScrollVertical
    }

    fun setSwipeAnimationSetting(setting: SwipeAnimationSetting) {
        swipeAnimationSetting = setting
    }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        topPosition = topPosition.coerceAtMost(state.itemCount)
        // Added from the back, so the top card is drawn last.
        for (position in minOf(topPosition + VISIBLE_COUNT, state.itemCount) - 1 downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            val scale = 1f - (position - topPosition) * SCALE_STEP
            view.scaleX = scale
            view.scaleY = scale
            view.translationX = if (position == topPosition) dragX else 0f
            view.translationY = if (position == topPosition) dragY else 0f
            view.rotation = if (position == topPosition) rotationFor(dragX) else 0f
        }
        val top = topView() ?: return
        if (appearedPosition != topPosition) {
            appearedPosition = topPosition
            listener.onCardAppeared(top, topPosition)
        }
    }

    override fun canScrollHorizontally() = canScrollHorizontal && !swiping && topPosition < itemCount

    override fun canScrollVertically() = canScrollVertical && !swiping && topPosition < itemCount

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        drag(-dx.toFloat(), 0f)
        return dx
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        drag(0f, -dy.toFloat())
        return dy
    }

    override fun onScrollStateChanged(state: Int) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || swiping || (dragX == 0f && dragY == 0f)) return
        when {
            abs(dragX) > width * THRESHOLD && abs(dragX) >= abs(dragY) ->
                swipe(if (dragX < 0) Direction.Left else Direction.Right, swipeAnimationSetting.duration)
            // By default the library swipes cards off only Left and Right and cancels a vertical
            // drag; this stub also swipes a card off Top or Bottom once the drag passes a third of
            // the height.
            abs(dragY) > height * THRESHOLD -> swipe(if (dragY < 0) Direction.Top else Direction.Bottom, swipeAnimationSetting.duration)
            else -> {
                dragX = 0f
                dragY = 0f
                topView()?.animate()?.translationX(0f)?.translationY(0f)?.rotation(0f)?.start()
                listener.onCardCanceled()
            }
        }
    }

    internal fun swipe() = swipe(swipeAnimationSetting.direction, swipeAnimationSetting.duration)

    private fun swipe(direction: Direction, duration: Int) {
        val view = topView() ?: return
        if (swiping) return
        swiping = true
        val x = when (direction) { Direction.Left -> -2f * width; Direction.Right -> 2f * width; else -> view.translationX }
        val y = when (direction) { Direction.Top -> -2f * height; Direction.Bottom -> 2f * height; else -> view.translationY }
        view.animate().translationX(x).translationY(y).rotation(rotationFor(x)).setDuration(duration.toLong()).withEndAction {
            listener.onCardDisappeared(view, topPosition)
            swiping = false
            dragX = 0f
            dragY = 0f
            topPosition++
            requestLayout()
            listener.onCardSwiped(direction)
        }.start()
    }

    private fun drag(x: Float, y: Float) {
        val view = topView() ?: return
        dragX += x
        dragY += y
        view.translationX = dragX
        view.translationY = dragY
        view.rotation = rotationFor(dragX)
        val horizontal = abs(dragX) >= abs(dragY)
        val direction = if (horizontal) {
            if (dragX < 0) Direction.Left else Direction.Right
        } else {
            if (dragY < 0) Direction.Top else Direction.Bottom
        }
        val ratio = if (horizontal) abs(dragX) / (width * THRESHOLD) else abs(dragY) / (height * THRESHOLD)
        listener.onCardDragging(direction, ratio.coerceAtMost(1f))
    }

    private fun rotationFor(x: Float) = if (width == 0) 0f else MAX_DEGREE * (x / width).coerceIn(-1f, 1f)

    /** The last child added in [onLayoutChildren]. */
    private fun topView(): View? = if (childCount == 0 || topPosition >= itemCount) null else getChildAt(childCount - 1)

    private companion object {
        const val VISIBLE_COUNT = 3
        const val SCALE_STEP = 0.05f
        // This is a third of the view's width or height; the library's default swipe threshold is
        // 0.3.
        const val THRESHOLD = 1f / 3
        const val MAX_DEGREE = 20f
    }
}
