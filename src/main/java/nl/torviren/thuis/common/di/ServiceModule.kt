package nl.torviren.thuis.common.di

import android.content.Context
import com.squareup.moshi.Moshi
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.CollectionService
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.DrmSecurityChecker
import nl.torviren.thuis.common.analytics.GenreService
import nl.torviren.thuis.common.network.service.MovieSearchService
import nl.torviren.thuis.common.network.service.MovieService
import nl.torviren.thuis.common.analytics.PaymentsService
import nl.torviren.thuis.common.analytics.PreferenceService
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.SlotService
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.analytics.VoucherMovieService
import nl.torviren.thuis.common.analytics.VoucherService
import nl.torviren.thuis.common.api.ErrorMapper
import retrofit2.Retrofit

/**
 * Method names do not always match what they return. Go by the return type, for example
 * provideUserService returns TicketService.
 */
class ServiceModule {

    /**
     * Builds TicketService on top of the UserService returned by provideAccountService.
     */
    fun provideUserService(retrofit: Retrofit,
                           userService: UserService): TicketService {
        return TicketService(retrofit, userService = userService)
    }

    fun provideMovieSearchService(retrofit: Retrofit): MovieSearchService {
        return MovieSearchService(retrofit)
    }

    /**
     * Needs MovieSearchService, PreferenceService and ErrorMapper to exist first.
     */
    fun provideVoucherService(retrofit: Retrofit,
                              movieSearchService: MovieSearchService,
                              preferenceService: PreferenceService,
                              errorConverter: ErrorMapper): VoucherService {
        return VoucherService(retrofit, movieSearchService = movieSearchService,
                preferenceService = preferenceService, errorConverter = errorConverter)
    }

    fun provideCollectionService(retrofit: Retrofit): CollectionService {
        return CollectionService(retrofit)
    }

    /**
     * Returns SlotService, which depends on CollectionService and DeviceInfo.
     */
    fun provideWatchlistService(retrofit: Retrofit,
                                collectionService: CollectionService,
                                utilService: DeviceInfo): SlotService {
        return SlotService(retrofit, collectionService = collectionService, utilService = utilService)
    }

    fun providePreferenceService(context: Context,
                                 moshi: Moshi): PreferenceService {
        return PreferenceService(context, moshi)
    }

    /**
     * HeaderInterceptor needs this SessionManager, which needs PreferenceService and therefore a
     * Moshi. Moshi must not depend on anything built from the auth client, or the graph would
     * loop.
     */
    fun provideSessionService(preferenceService: PreferenceService): SessionManager {
        return SessionManager(preferenceService)
    }

    fun provideTrackingService(): RemoteConfigService {
        return RemoteConfigService()
    }


    fun provideSubscriptionService(moshi: Moshi,
                                   retrofit: Retrofit): PaymentsService {
        return PaymentsService(retrofit, moshi)
    }

    /**
     * Returns VoucherMovieService, layered on VoucherService.
     */
    fun provideGiftcardService(retrofit: Retrofit,
                               voucherService: VoucherService): VoucherMovieService {
        return VoucherMovieService(retrofit, voucherService = voucherService)
    }

    fun provideMovieService(retrofit: Retrofit): MovieService {
        return MovieService(retrofit)
    }

    fun provideCatalogService(retrofit: Retrofit,
                              utilService: DeviceInfo): GenreService {
        return GenreService(retrofit, utilService)
    }

    fun provideDrmService(): DrmSecurityChecker {
        return DrmSecurityChecker()
    }

    fun provideUtilService(context: Context): DeviceInfo {
        return DeviceInfo(context)
    }

    fun provideLocalService(context: Context,
                            utilService: DeviceInfo): AnalyticsService {
        return AnalyticsService(context, utilService)
    }

    /**
     * Returns UserService, built on SessionManager. TicketService takes this instance in turn.
     */
    fun provideAccountService(retrofit: Retrofit,
                              sessionService: SessionManager): UserService {
        return UserService(retrofit, sessionManager = sessionService)
    }
}
