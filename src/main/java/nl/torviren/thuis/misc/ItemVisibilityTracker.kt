/*
 * Reports to analytics which movie and banner views inside a container are on screen, and reports
 * taps on movie posters as item selections. Setting container hooks the tracker into that view
 * tree's scroll events. Each scroll restarts a 500 ms timer, so one report goes out once scrolling
 * pauses. The report walks the container's views and builds one item per visible movie or banner,
 * with a name from defaultName or the surrounding layout, passed through nameFormat when it is
 * set.
 */
package nl.torviren.thuis.misc

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.children
import nl.torviren.thuis.R
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.data.model.Banner
import nl.torviren.thuis.common.data.model.Movie

class ItemVisibilityTracker(
    private val analyticsService: AnalyticsService
) : ViewTreeObserver.OnScrollChangedListener {

    companion object {
        /**
         * Read once, when the class is first used, and kept for the life of the process.
         */
        private val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        private val screenHeight = Resources.getSystem().displayMetrics.heightPixels
    }

    var container: ViewGroup? = null
        set(value) {
            // The old container stops reporting before the new one is registered.
            field?.viewTreeObserver?.removeOnScrollChangedListener(this)
            field = value
            field?.viewTreeObserver?.addOnScrollChangedListener(this)
        }
    private val location = IntArray(2)

    var nameFormat: String? = null
    var defaultName: String? = null

    /**
     * Collect all viewable items recursively any view with a tag that is a movie or banner.
     */
    private fun collectItems(root: ViewGroup): MutableList<AnalyticsService.AnalyticsItem>? {
        // Stays null until something is found, so a subtree with no visible items returns null
        // rather than an empty list.
        var items: MutableList<AnalyticsService.AnalyticsItem>? = null
        root.children.forEach { child ->
            if (child !is MovieView && child.tag !is Banner && child.tag !is Movie) {
                // Recurse into nested view groups
                if (child is ViewGroup) {
                    val childItems = collectItems(child)
                    if (childItems != null) {
                        if (items == null) items = mutableListOf()
                        items?.addAll(childItems)
                    }
                }

                // Views that are neither tracked items nor groups are skipped; a group is only
                // searched and never reported itself.
                return@forEach
            }

            child.getLocationOnScreen(location)
            val maxX = screenWidth - 10
            // Only the top-left corner is checked: x from 0 to width minus 10, y from -10 to full
            // height. On a 1080-wide screen, x = 1070 counts as visible and x = 1075 does not.
            if (location[0] !in 0..maxX || location[1] !in -10..screenHeight) return@forEach

            val analyticsItem = when {
                child is MovieView || child.tag is Movie -> {
                    val carousel = format(defaultName ?: child.resolveTrackingName(false))
                    if (child is MovieView) {
                        var position = -1
                        (child.getTag(R.id.analytics_tag_position) as? Int).let {
                            if (it != null) position = it
                        }
                        // Without a stored position, it falls back to the index of this view's
                        // parent within the grandparent, or 0 when the grandparent is not a
                        // ViewGroup.
                        if (position < 0) {
                            position = 0
                            val parent = child.parent
                            (parent?.parent as? ViewGroup)?.let {
                                position = it.indexOfChild((parent as View))
                            }
                        }
                        // A MovieView without a movie gives null and is left out. Otherwise the
                        // click listener is set again on every report, so a tap sends SelectItem
                        // with this item.
                        child.movie?.let {
                            val item = AnalyticsService.AnalyticsItem(it, carousel, position)
                            child.setAnalyticsClickListener { itemView ->
                                onItemClick(item, itemView)
                            }
                            item
                        }
                    } else {
                        // Plain views tagged with a Movie or Banner must also carry an Int
                        // position tag, or this cast throws.
                        val position = child.getTag(R.id.analytics_tag_position) as Int
                        AnalyticsService.AnalyticsItem(child.tag as Movie, carousel, position)
                    }
                }

                child.tag is Banner -> {
                    val position = child.getTag(R.id.analytics_tag_position) as Int
                    val bannerName =
                        format(defaultName ?: child.resolveTrackingName(isPillButton = true))
                    AnalyticsService.AnalyticsItem(child.tag as Banner, bannerName, position)
                }

                else -> null
            }

            // Collect the visible item
            if (analyticsItem != null) {
                items = items ?: mutableListOf()
                items?.add(analyticsItem)
            }
        }

        return items
    }

    /**
     * nameFormat is used as a format pattern with the name as its only argument, so a null name
     * comes out as the text null.
     */
    private fun format(name: String?) =
        if (nameFormat != null) String.format(nameFormat!!, name) else name

    private fun onItemClick(item: AnalyticsService.AnalyticsItem, view: View?) {
        analyticsService.trackEvent(AnalyticsService.Event.SelectItem(item))
    }

    private var pendingReport: Runnable = Runnable {
        reportVisibleItems()
    }

    private fun reportVisibleItems() {
        val items = container?.let { collectItems(it) } ?: emptyList()
        if (items.isNotEmpty()) {
            analyticsService.trackEvent(AnalyticsService.Event.ViewItemList(items))
        }
    }

    override fun onScrollChanged() {
        container?.run {
            removeCallbacks(pendingReport)
            // Removing the pending run first means a burst of scroll events gives a single report,
            // 500 ms after the last event.
            postDelayed(pendingReport, 500)
        }
    }
}
