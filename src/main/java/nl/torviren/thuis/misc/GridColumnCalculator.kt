/*
 * Works out how many poster-wide cells fit across the screen in each orientation, from the
 * physical display size, so the result is the same whatever the current rotation. computeColumns
 * stores both counts in shared static state. getColumnCount then picks one of them by the
 * context's orientation, so it returns 0 until computeColumns has run.
 */
package nl.torviren.thuis.misc

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import nl.torviren.thuis.R

/**
 * Calculate the amount of columns we can show in a single screen for both orientations.
 */
object GridColumnCalculator {

    @JvmStatic
    var landscapeColumns: Int = 0
            private set

    @JvmStatic
    var portraitColumns: Int = 0
            private set

    @JvmStatic
    fun computeColumns(context: Context) {
        val r = context.resources
        val dm = Resources.getSystem().displayMetrics

        val movieWidth = r.getDimensionPixelOffset(R.dimen.movieposter_medium_width)
        val spacing = r.getDimensionPixelOffset(R.dimen.grid_spacing)

        val width = dm.widthPixels
        val height = dm.heightPixels

        // The longer display side is used as the landscape width and the shorter side as the
        // portrait width, whichever way the device is held now.
        val landscapeWidth = if (width > height) width else height
        val landscapeHeight = if (width > height) height else width

        val margin = r.getDimensionPixelSize(R.dimen.grid_side_margin) * 2

        var availableWidth = (landscapeWidth - margin).toFloat()
        var availableHeight = (landscapeHeight - margin).toFloat()

        landscapeColumns = 0
        portraitColumns = 0

        // Each column costs one poster width plus one spacing. Example: a 1920x1080 display with
        // margin 2x16=32 and item 200+16=216 leaves 1888 (8 columns) in landscape and 1048 (4
        // columns) in portrait.
        val itemWidth = (movieWidth + spacing).toFloat()

        while (availableWidth - itemWidth >= 0) {
            landscapeColumns += 1
            availableWidth -= itemWidth
        }

        while (availableHeight - itemWidth >= 0) {
            portraitColumns += 1
            availableHeight -= itemWidth
        }

        // Keep it sane.
        if (landscapeColumns == 0) landscapeColumns = 2
        if (portraitColumns == 0) portraitColumns = 2
    }

    /**
     * Any orientation other than portrait, including undefined, gets the landscape count.
     */
    fun getColumnCount(context: Context) =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitColumns
        } else {
            landscapeColumns
        }
}
