package nl.torviren.thuis.moviedetail

import android.view.View

class ToolbarOverlapChecker(
    private val view: View,
    private val activity: MovieDetailActivity
) : Runnable {
    /**
     * Only ever raises the overlap flag, never clears it. For example, icon right 90 and rating
     * left 100 give 100 < 106, so it flags.
     */
    override fun run() {
        val itemPositionX: Int = activity.binding.bannerBinding.ratingBarrier.left
        val infoIconPositionX: Int = activity.binding.bannerBinding.infoIconView.right + 16
        // Flag the overlap when the rating starts within 16px of the info icon's right edge
        if (itemPositionX < infoIconPositionX) {
            activity.movieDetailViewModel.ratingOverlapsInfo().value = true
        }
    }
}
