/*
 * Dagger module that builds app-wide objects from services bound elsewhere in the graph. The
 * Application passed to the constructor is the only state it holds, and it is handed to the
 * objects that need a Context. Every provider is @Singleton, so the component builds each result
 * once and reuses it for all later requests.
 */
package nl.torviren.thuis.data.inject

import android.app.Application

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

import nl.torviren.thuis.cast.CastManager
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.MovieRepository as MovieSearchService
import nl.torviren.thuis.common.analytics.PreferenceService
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.repository.ConfigService
import nl.torviren.thuis.repository.NotificationScheduler
import nl.torviren.thuis.repository.PushRegistration

@Module
class AppModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideCastManager(sessionService: SessionManager,
                           utilService: DeviceInfo,
                           ticketService: TicketService,
                           analyticsService: AnalyticsService): CastManager {
        // The CastManager receives the Application rather than any activity context, so the
        // singleton does not keep a screen alive.
        return CastManager(application, sessionService, utilService, ticketService, analyticsService)
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ConfigService {
        return ConfigService(retrofit)
    }

    @Provides
    @Singleton
    fun providePreferenceRepository(preferenceService: PreferenceService): PushRegistration {
        return PushRegistration(preferenceService)
    }

    @Provides
    @Singleton
    fun providePreferencesStore(preferenceService: dagger.Lazy<PreferenceService>): NotificationScheduler {
        // Taking dagger.Lazy delays creating PreferenceService until NotificationScheduler first
        // calls get(); later get() calls return that same instance.
        return NotificationScheduler(application, preferenceService)
    }

    @Provides
    @Singleton
    fun provideMovieSearchRepository(movieSearchService: MovieSearchService, userService: UserService): nl.torviren.thuis.repository.MovieRepository {
        // The analytics MovieRepository is imported as MovieSearchService because it has the same
        // simple name as this repository type, so the return type and constructor call are fully
        // qualified.
        return nl.torviren.thuis.repository.MovieRepository(movieSearchService, userService)
    }
}
