/*
 * Constructs the app's service objects for Dagger, most of them on top of the Retrofit from
 * NetworkModule. Dependencies chain through the providers: UserService needs SessionManager, which
 * needs PreferenceService, and TicketService needs UserService. VoucherMovieService needs
 * VoucherService, which needs MovieRepository, PreferenceService and ErrorMapper. NetworkModule in
 * turn takes DeviceInfo, SessionManager and DrmSecurityChecker from here for its
 * HeaderInterceptor, so the two modules are used together. Nothing is scoped, so each injection
 * builds a fresh object graph, and services do not share dependency instances through these
 * providers.
 */
package nl.torviren.thuis.common.di

import android.content.Context
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.CollectionService
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.DrmSecurityChecker
import nl.torviren.thuis.common.analytics.GenreService
import nl.torviren.thuis.common.analytics.HeartbeatService
import nl.torviren.thuis.common.analytics.MovieRepository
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

@Module
class ServiceModule {

    /**
     * Builds TicketService on top of the UserService returned by provideUserService.
     */
    @Provides
    fun provideTicketService(retrofit: Retrofit,
                           userService: UserService): TicketService {
        return TicketService(retrofit, userService = userService)
    }

    @Provides
    fun provideMovieRepository(retrofit: Retrofit): MovieRepository {
        return MovieRepository(retrofit)
    }

    /**
     * Needs MovieRepository, PreferenceService and ErrorMapper to exist first.
     */
    @Provides
    fun provideVoucherService(retrofit: Retrofit,
                              movieSearchService: MovieRepository,
                              preferenceService: PreferenceService,
                              errorConverter: ErrorMapper): VoucherService {
        return VoucherService(retrofit, movieSearchService = movieSearchService,
                preferenceService = preferenceService, errorConverter = errorConverter)
    }

    @Provides
    fun provideCollectionService(retrofit: Retrofit): CollectionService {
        return CollectionService(retrofit)
    }

    /**
     * SlotService needs CollectionService and DeviceInfo, and this module builds both of them.
     */
    @Provides
    fun provideSlotService(retrofit: Retrofit,
                                collectionService: CollectionService,
                                utilService: DeviceInfo): SlotService {
        return SlotService(retrofit, collectionService = collectionService, utilService = utilService)
    }

    @Provides
    fun providePreferenceService(context: Context,
                                 moshi: Moshi): PreferenceService {
        // PreferenceService receives a Moshi built by NetworkModule.provideJson, which carries the
        // same custom adapters as the one Retrofit parses with.
        return PreferenceService(context, moshi)
    }

    @Provides
    fun provideSessionManager(preferenceService: PreferenceService): SessionManager {
        // SessionManager is built only from PreferenceService, and both HeaderInterceptor and
        // UserService depend on it.
        return SessionManager(preferenceService)
    }

    @Provides
    fun provideRemoteConfigService(): RemoteConfigService {
        return RemoteConfigService()
    }


    /**
     * Unlike most services here, PaymentsService also gets Moshi directly.
     */
    @Provides
    fun providePaymentsService(moshi: Moshi,
                                   retrofit: Retrofit): PaymentsService {
        return PaymentsService(retrofit, moshi)
    }

    @Provides
    fun provideVoucherMovieService(retrofit: Retrofit,
                               voucherService: VoucherService): VoucherMovieService {
        return VoucherMovieService(retrofit, voucherService = voucherService)
    }

    @Provides
    fun provideHeartbeatService(retrofit: Retrofit): HeartbeatService {
        return HeartbeatService(retrofit)
    }

    @Provides
    fun provideGenreService(retrofit: Retrofit,
                              utilService: DeviceInfo): GenreService {
        return GenreService(retrofit, utilService)
    }

    /**
     * DrmSecurityChecker takes no arguments and is consumed by the HeaderInterceptor in
     * NetworkModule.
     */
    @Provides
    fun provideDrmSecurityChecker(): DrmSecurityChecker {
        return DrmSecurityChecker()
    }

    /**
     * DeviceInfo is used by HeaderInterceptor, SlotService, GenreService, AnalyticsService and the
     * Moshi TicketAdapter.
     */
    @Provides
    fun provideDeviceInfo(context: Context): DeviceInfo {
        return DeviceInfo(context)
    }

    @Provides
    fun provideAnalyticsService(context: Context,
                            utilService: DeviceInfo): AnalyticsService {
        return AnalyticsService(context, utilService)
    }

    @Provides
    fun provideUserService(retrofit: Retrofit,
                              sessionService: SessionManager): UserService {
        // Because the SessionManager provider is unscoped, each call here also builds a new
        // SessionManager and a new PreferenceService beneath it.
        return UserService(retrofit, sessionService = sessionService)
    }
}
