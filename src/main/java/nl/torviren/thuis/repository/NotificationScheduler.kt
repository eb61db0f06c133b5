package nl.torviren.thuis.repository

import android.app.Application
import dagger.Lazy
import nl.torviren.thuis.common.analytics.PreferenceService

/**
 * Provided to movie detail as its tracking service; nothing calls a member of it.
 */
class NotificationScheduler(application: Application, preferenceService: Lazy<PreferenceService>)
