/*
 * Builds the networking graph for Dagger from one base OkHttpClient with a 15 second connect
 * timeout, from which named variants for images, the player and the API are derived by copying and
 * extending it. The API client adds HeaderInterceptor. The Retrofit instance uses that client, the
 * io scheduler and a Moshi carrying the project's JSON adapters, and ErrorMapper reuses that
 * Retrofit to parse error bodies. No provider is scoped, so Dagger calls it again for every
 * injection.
 */
package nl.torviren.thuis.common.di

import android.content.Context
import com.serjltt.moshi.adapters.FallbackEnum
import com.serjltt.moshi.adapters.Wrapped
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Named
import nl.torviren.thuis.common.api.ErrorMapper
import nl.torviren.thuis.common.api.HeaderInterceptor
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.DrmSecurityChecker
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.data.model.ApiError
import nl.torviren.thuis.common.data.model.adapter.EditionBundleAdapter
import nl.torviren.thuis.common.data.model.adapter.EditionsAsListAdapter
import nl.torviren.thuis.common.data.model.adapter.LocalDateAdapter
import nl.torviren.thuis.common.data.model.adapter.MoviePriceAdapter
import nl.torviren.thuis.common.data.model.adapter.ProfileAdapter
import nl.torviren.thuis.common.data.model.adapter.SlotsAsListAdapter
import nl.torviren.thuis.common.data.model.adapter.StreamAdapter
import nl.torviren.thuis.common.data.model.adapter.StringAsIntAdapter
import nl.torviren.thuis.common.data.model.adapter.TicketAdapter
import nl.torviren.thuis.common.data.model.adapter.VoucherAdapter
import nl.torviren.thuis.common.data.model.adapter.VoucherInfoAdapter
import nl.torviren.thuis.common.data.model.adapter.ZonedDateTimeAdapter
import nl.torviren.thuis.common.extensions.getPlatformName
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class NetworkModule {

    @Provides
    @Named("image")
    fun provideImageOkHttpClient(client: OkHttpClient,
                      loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        // newBuilder copies every setting of the given client, so this returns a client configured
        // the same as its input plus the logging interceptor.
        return client.newBuilder()
                .addNetworkInterceptor(loggingInterceptor)
                .build()
    }

    /**
     * Unqualified base client that the named variants receive as their input, so its 15 second
     * connect timeout holds for them unless they set their own.
     */
    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .build()
    }

    @Provides
    @Named("player")
    fun providePlayerOkHttpClient(client: OkHttpClient,
                             loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        // Copies the base client, then replaces its connect timeout with 10 seconds, allows 5
        // minutes per read and limits the client to HTTP/1.1.
        return client.newBuilder().connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(5L, TimeUnit.MINUTES)
                .protocols(listOf(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .addNetworkInterceptor(loggingInterceptor)
                .build()
    }

    @Provides
    @Named("api")
    fun provideApiOkHttpClient(client: OkHttpClient,
                          headerInjector: HeaderInterceptor,
                          loggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        // HeaderInterceptor goes in as an application interceptor, so it runs once per call, while
        // the logging network interceptor sees each request actually sent, including redirects and
        // retries.
        return client.newBuilder()
                .addInterceptor(headerInjector)
                .addNetworkInterceptor(loggingInterceptor)
                .build()
    }

    @Provides
    fun provideHeaderInterceptor(context: Context,
                              utilService: DeviceInfo,
                              sessionService: SessionManager,
                              drmService: DrmSecurityChecker): HeaderInterceptor {
        // The platform name is computed from the context once, here at construction, and passed to
        // the constructor.
        return HeaderInterceptor(context.getPlatformName(), utilService, sessionService, drmService)
    }

    @Provides
    fun provideRetrofit(@Named("api") client: OkHttpClient,
                        apiScheduler: Scheduler,
                        moshi: Moshi): Retrofit {
        // The call adapter subscribes every returned stream on apiScheduler, so network work runs
        // there unless a caller overrides it. The system property thuis.api.url, when set, replaces
        // the backend's base URL.
        return Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(apiScheduler))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl(System.getProperty("thuis.api.url", "https://api.example/"))
                .build()
    }

    @Provides
    fun provideResponseTransformer(retrofit: Retrofit): ErrorMapper {
        // Asks the Retrofit for an ApiError body converter with no annotations; since only the
        // Moshi converter factory is registered, error bodies are parsed by the same Moshi setup
        // as normal replies.
        return ErrorMapper(
                retrofit.responseBodyConverter<ApiError>(ApiError::class.java, arrayOfNulls<Annotation>(0))
        )
    }

    @Provides
    fun provideNetworkInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // BASIC logs only the request and response lines, without headers or bodies.
            level = HttpLoggingInterceptor.Level.BASIC
        }
    }

    @Provides
    fun provideScheduler(): Scheduler {
        return Schedulers.io()
    }

    @Provides
    fun provideJson(context: Context, utilService: DeviceInfo): Moshi {
        // Moshi tries adapters in the order they were added and takes the first one that handles a
        // type. These custom adapters therefore win over Moshi's built-in ones, and moving an
        // entry can change which adapter parses a type. TicketAdapter gets DeviceInfo, and the two
        // edition adapters get the Context.
        return Moshi.Builder()
                .add(Wrapped.ADAPTER_FACTORY)
                .add(FallbackEnum.ADAPTER_FACTORY)
                .add(LocalDateAdapter())
                .add(ZonedDateTimeAdapter())
                .add(StringAsIntAdapter())
                .add(ProfileAdapter())
                .add(SlotsAsListAdapter())
                .add(StreamAdapter())
                .add(TicketAdapter(utilService))
                .add(MoviePriceAdapter())
                .add(EditionsAsListAdapter(context))
                .add(EditionBundleAdapter(context))
                .add(VoucherAdapter())
                .add(VoucherInfoAdapter())
                .build()
    }
}
