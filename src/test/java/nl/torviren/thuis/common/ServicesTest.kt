/*
 * Base for service tests under Robolectric. Before each test it routes RxJava's schedulers,
 * installs AndroidKeyStore from stubs, starts a fresh Backend and builds a Graph of the app's
 * services from the generated Dagger factories. After each test it stops the backend and resets
 * the scheduler hooks. Graph wires the providers in dependency order, each wrapped so that it
 * yields one instance per graph. Subclasses reach everything through graph, backend, baseUrl and
 * clock.
 */
package nl.torviren.thuis.common

import dagger.internal.DoubleCheck
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger
import javax.inject.Provider
import nl.torviren.thuis.common.core.di.ContextProvider_ProvideContextFactory
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideApiOkHttpClientFactory
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideHeaderInterceptorFactory
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideJsonFactory
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideNetworkInterceptorFactory
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideOkHttpClientFactory
import nl.torviren.thuis.common.core.di.NetworkModule_ProvidePlayerOkHttpClientFactory
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideResponseTransformerFactory
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideRetrofitFactory
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideSchedulerFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideCollectionServiceFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideDeviceInfoFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideDrmSecurityCheckerFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideGenreServiceFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideHeartbeatServiceFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideMovieRepositoryFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvidePaymentsServiceFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvidePreferenceServiceFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideRemoteConfigServiceFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideSessionManagerFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideSlotServiceFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideTicketServiceFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideUserServiceFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideVoucherMovieServiceFactory
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideVoucherServiceFactory
import nl.torviren.thuis.common.di.ContextProvider
import nl.torviren.thuis.common.di.NetworkModule
import nl.torviren.thuis.common.di.ServiceModule
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend
import stubs.keystore.AndroidKeyStore

/** Builds the services as AppComponentImpl does, against a fresh backend stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
abstract class ServicesTest {
    lateinit var backend: Backend
    lateinit var baseUrl: String
    /**
     * Computation work is routed to this TestScheduler, so timers and periodic work stand still
     * until a test calls advanceTimeBy or triggerActions on it.
     */
    val clock = TestScheduler()
    lateinit var graph: Graph

    @Before
    fun startBackend() {
        // IO and main-thread work run on the trampoline scheduler, so a network call completes on
        // the calling thread and blockingGet needs no other thread; only computation goes to
        // clock. These hooks are set before the Graph is created.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AndroidKeyStore.install()
        Logger.getLogger(OkHttpClient::class.java.name).level = Level.WARNING
        backend = Backend()
        baseUrl = backend.start()
        // The backend's address is published as a system property before Graph() is created.
        System.setProperty("thuis.api.url", baseUrl)
        graph = Graph()
    }

    @After
    fun stopBackend() {
        backend.stop()
        // Resetting both plugin sets keeps later tests from inheriting these scheduler hooks.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** A second device: another device id, the same stored session. */
    fun otherDevice(): Graph {
        // The UDID file in the app's files directory is deleted before the new Graph is built, so
        // that graph's device info does not find the previous file. The existing graph keeps its
        // own instances.
        File(RuntimeEnvironment.getApplication().filesDir, "UDID").delete()
        return Graph()
    }

    /**
     * Adds the account to the backend and returns its email; the display name is Anna whatever
     * email is given.
     */
    fun account(email: String = "anna@example.nl", password: String = "geheim123"): String {
        backend.addAccount(email, password, "Anna")
        return email
    }

    /**
     * Logs in with geheim123 whatever password the account was created with, so it works only for
     * accounts made with account()'s default password. It blocks until the profile arrives.
     */
    fun logIn(email: String = account()) = graph.userService.login(email, "geheim123").blockingGet()

    class Graph {
        // DoubleCheck memoises a provider: each wrapped dependency is created on its first get(),
        // and that same instance goes to everything in this Graph that depends on it.
        private fun <T : Any> one(factory: Provider<T>): Provider<T> = DoubleCheck.provider<Provider<T>, T>(factory)

        // Providers are declared so that each one's dependencies come first. Nothing is created
        // until a getter below is read, because the factories build only on get().
        private val net = NetworkModule()
        private val svc = ServiceModule()
        private val context = one(ContextProvider_ProvideContextFactory.create(ContextProvider(RuntimeEnvironment.getApplication())))
        private val deviceInfo = one(ServiceModule_ProvideDeviceInfoFactory.create(svc, context))
        private val json = one(NetworkModule_ProvideJsonFactory.create(net, context, deviceInfo))
        private val preferences = one(ServiceModule_ProvidePreferenceServiceFactory.create(svc, context, json))
        private val session = one(ServiceModule_ProvideSessionManagerFactory.create(svc, preferences))
        private val okHttp = one(NetworkModule_ProvideOkHttpClientFactory.create(net))
        private val drm = one(ServiceModule_ProvideDrmSecurityCheckerFactory.create(svc))
        private val header = one(NetworkModule_ProvideHeaderInterceptorFactory.create(net, context, deviceInfo, session, drm))
        private val logging = one(NetworkModule_ProvideNetworkInterceptorFactory.create(net))
        private val api = one(NetworkModule_ProvideApiOkHttpClientFactory.create(net, okHttp, header, logging))
        private val scheduler = one(NetworkModule_ProvideSchedulerFactory.create(net))
        private val retrofit = one(NetworkModule_ProvideRetrofitFactory.create(net, api, scheduler, json))
        private val collections = one(ServiceModule_ProvideCollectionServiceFactory.create(svc, retrofit))
        private val errors = one(NetworkModule_ProvideResponseTransformerFactory.create(net, retrofit))
        private val user = one(ServiceModule_ProvideUserServiceFactory.create(svc, retrofit, session))
        private val movies = one(ServiceModule_ProvideMovieRepositoryFactory.create(svc, retrofit))
        private val vouchers = one(ServiceModule_ProvideVoucherServiceFactory.create(svc, retrofit, movies, preferences, errors))

        val sessionManager get() = session.get()
        val errorMapper get() = errors.get()
        // Not memoised: each read creates the factory again and takes its result, unlike the
        // getters above, which return this graph's single instances.
        val playerClient get() = NetworkModule_ProvidePlayerOkHttpClientFactory.create(net, okHttp, logging).get()
        val userService get() = user.get()
        val movieRepository get() = movies.get()
        val voucherService get() = vouchers.get()
        // These services are built once per Graph, by lazy on first read. They are not held as
        // providers, so nothing else in the graph receives them.
        val voucherMovieService by lazy { ServiceModule_ProvideVoucherMovieServiceFactory.create(svc, retrofit, vouchers).get() }
        val genreService by lazy { ServiceModule_ProvideGenreServiceFactory.create(svc, retrofit, deviceInfo).get() }
        val slotService by lazy { ServiceModule_ProvideSlotServiceFactory.create(svc, retrofit, collections, deviceInfo).get() }
        val ticketService by lazy { ServiceModule_ProvideTicketServiceFactory.create(svc, retrofit, user).get() }
        val heartbeatService by lazy { ServiceModule_ProvideHeartbeatServiceFactory.create(svc, retrofit).get() }
        val paymentsService by lazy { ServiceModule_ProvidePaymentsServiceFactory.create(svc, json, retrofit).get() }
        val remoteConfigService by lazy { ServiceModule_ProvideRemoteConfigServiceFactory.create(svc).get() }
    }
}
