package nl.torviren.thuis.misc

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import nl.torviren.thuis.R

/**
 * Finds the title of the carousel this view is in, based on the surrounding layout structure.
 */
fun View.resolveTrackingName(isPillButton: Boolean): String? {
    // A pill button's name is the first child of its great-grandparent, when that has exactly two
    // children. If that yields nothing, the carousel row string is used. Other views use the title
    // view under their grandparent, or null.
    return if (isPillButton) {
        val container = parent?.parent?.parent as? ViewGroup
        if (container?.childCount == 2) {
            val row = container.getChildAt(0) as? TextView
            row?.text?.toString()
        } else {
            null
        }
    } else {
        val container = parent?.parent as? ViewGroup
        container?.findViewById<TextView>(R.id.title)?.text?.toString()
    } ?: run {
        if (isPillButton) {
            resources.getString(R.string.tracking_name_carousel_row)
        } else {
            null
        }
    }
}
