/*
 * Gives view models two pass-throughs to the injected AnalyticsService: one reports a screen for
 * an activity, and one forwards any number of events as a spread array.
 */
package nl.torviren.thuis.base

import android.app.Activity
import nl.torviren.thuis.common.analytics.AnalyticsService

abstract class AnalyticsViewModel(
        private val analyticsService: AnalyticsService
) : BaseViewModel() {

    fun trackScreen(activity: Activity, screenName: AnalyticsService.Screen) = analyticsService.trackScreen(activity, screenName)

    fun trackEvents(vararg event: AnalyticsService.Event) = analyticsService.trackEvent(*event)

}
