/*
 * Shifts the title and subtitle right when the title starts too far left of the reveal center.
 */
package nl.torviren.thuis.cast.widget

import android.view.View
import nl.torviren.thuis.binding.CastIntroOverlayBinding

class TitleOffsetRunnable(
    private val title: View,
    private val revealView: CastRevealView, private val binding: CastIntroOverlayBinding
) : Runnable {
    override fun run() {
        val titleSpacing = revealView.centerX - title.left
        // For revealRadius 400 the threshold is 150.0; with centerX minus title.left at 180, both
        // texts move 30px right.
        val threshold = revealView.revealRadius / 2 * 3 / 4.0
        if (titleSpacing > threshold) {
            val translationDistance = (titleSpacing - threshold).toFloat()
            binding.titleText.translationX = translationDistance
            binding.subtitleText.translationX = translationDistance
        }
    }
}
