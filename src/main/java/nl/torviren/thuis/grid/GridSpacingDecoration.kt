/*
 * Insets each RecyclerView item by half the spacing on every side, so neighbouring items end up a
 * full spacing apart.
 */
package nl.torviren.thuis.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class GridSpacingDecoration(requestedSpacing: Int) : RecyclerView.ItemDecoration() {

    // Rounds the spacing up to the next multiple of 3.
    private val spacing = if (requestedSpacing % 3 != 0) requestedSpacing + (3 - requestedSpacing % 3) else requestedSpacing

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        // Example: requestedSpacing 5 becomes 6, so each side gets 3 and adjacent items sit 6
        // apart.
        outRect.left = spacing / 2
        outRect.right = spacing / 2
        outRect.top = spacing / 2
        outRect.bottom = spacing / 2
    }
}
