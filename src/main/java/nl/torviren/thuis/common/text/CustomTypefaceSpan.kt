package nl.torviren.thuis.common.text

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Custom typeface span for android views.
 */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    // Fakes the bold and italic styles of the current paint typeface that [typeface] lacks.
    private fun applyTypeface(paint: Paint) {
        // A paint with no typeface counts as style 0, so nothing is faked.
        val style = paint.typeface?.style ?: 0
        // Keeps the style bits the current typeface has and the new one lacks, e.g. current
        // BOLD_ITALIC (3), new BOLD (1): 3 and not 1 = 2, so only italic is faked.
        val want = style and typeface.style.inv()
        if (want and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (want and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }
        // Set last, because the old style has to be read before it is replaced.
        paint.typeface = typeface
    }

    override fun updateDrawState(drawState: TextPaint) = applyTypeface(drawState)
    override fun updateMeasureState(paint: TextPaint) = applyTypeface(paint)
}
