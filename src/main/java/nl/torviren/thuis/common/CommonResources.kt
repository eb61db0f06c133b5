package nl.torviren.thuis.common

import nl.torviren.thuis.R

/** The app resources that the common helpers read. */
object BoolResources {
    val isTablet = R.bool.isTablet
}

object ViewTagIds {
    val targetVisibility = R.id.targetVisibility
    val animator = R.id.animator
    val pendingVisibility = R.id.pendingVisibility
}

object LayoutDimens {
    val DIVIDER_WIDTH = R.dimen.divider_width
}
