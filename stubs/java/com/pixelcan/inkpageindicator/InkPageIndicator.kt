// Stands in for InkPageIndicator (com.pixelcan:inkpageindicator), not served by Maven Central.
package com.pixelcan.inkpageindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/** One dot per page of a ViewPager, the current page's dot highlighted. */
class InkPageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle), ViewPager.OnPageChangeListener {

    /**
     * Sizes and colours are fixed here; the library reads the dot diameter, the gap and both
     * colours from XML attributes, which this stub ignores.
     */
    private val dotDiameter = 8 * resources.displayMetrics.density
    private val dotGap = 12 * resources.displayMetrics.density
    private val pagePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x80FFFFFF.toInt() }
    private val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var viewPager: ViewPager? = null

    private val pageCount get() = viewPager?.adapter?.count ?: 0

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pageCount
        val width = paddingLeft + paddingRight + (count * dotDiameter + (count - 1).coerceAtLeast(0) * dotGap).toInt()
        val height = paddingTop + paddingBottom + dotDiameter.toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val current = viewPager?.currentItem ?: return
        val radius = dotDiameter / 2
        for (page in 0 until pageCount) {
            val x = paddingLeft + radius + page * (dotDiameter + dotGap)
            canvas.drawCircle(x, paddingTop + radius, radius, if (page == current) currentPaint else pagePaint)
        }
    }

    override fun onPageSelected(position: Int) = invalidate()

    /**
     * The library animates ink between dots here; this stub's highlight only jumps on page
     * selection.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
