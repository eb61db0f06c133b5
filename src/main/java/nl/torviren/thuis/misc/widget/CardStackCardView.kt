package nl.torviren.thuis.misc.widget

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * Card view that scales its content uniformly: setting the horizontal scale also sets the
 * vertical scale.
 */
class CardStackCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    /**
     * Only the X setter is overridden; calling setScaleY alone still scales one axis.
     */
    override fun setScaleX(value: Float) {
        super.setScaleX(value)
        scaleY = value
    }
}
