/*
 * Builds and holds the app's object graph. The builder collects a context provider and an app
 * module and fills in default network and service modules, and the private constructor runs
 * initialize once to wire every provider. Service and infrastructure providers cache their first
 * result, so each one is a single instance for the life of this component. View-model providers
 * are handed out through a class-keyed map inside a new ViewModelFactory. The inject methods fill
 * the fields of activities, fragments, views and the messaging service from these shared
 * providers, so the first get() on any of them also creates its whole chain of dependencies.
 */
package nl.torviren.thuis.data.inject;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;


import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import nl.torviren.thuis.app.LoadActivity;
import nl.torviren.thuis.app.LoadActivity_MembersInjector;
import nl.torviren.thuis.base.AbstractActivity_MembersInjector;
import nl.torviren.thuis.base.NavigationActivity_MembersInjector;
import nl.torviren.thuis.cast.CastActivity_MembersInjector;
import nl.torviren.thuis.cast.CastFullRemoteActivity;
import nl.torviren.thuis.cast.CastManager;
import nl.torviren.thuis.cast.widget.PatheMiniControllerFragment;
import nl.torviren.thuis.cast.widget.PatheMiniControllerFragment_MembersInjector;
import nl.torviren.thuis.movie.buy.confirm.CheckoutFactory;
import nl.torviren.thuis.collection.CollectionFactory;
import nl.torviren.thuis.collection.CollectionViewModel;
import nl.torviren.thuis.common.di.ContextProvider;
import nl.torviren.thuis.common.core.di.ContextProvider_ProvideContextFactory;
import nl.torviren.thuis.common.di.NetworkModule;
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideApiOkHttpClientFactory;
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideHeaderInterceptorFactory;
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideImageOkHttpClientFactory;
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideJsonFactory;
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideNetworkInterceptorFactory;
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideOkHttpClientFactory;
import nl.torviren.thuis.common.core.di.NetworkModule_ProvidePlayerOkHttpClientFactory;
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideResponseTransformerFactory;
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideRetrofitFactory;
import nl.torviren.thuis.common.core.di.NetworkModule_ProvideSchedulerFactory;
import nl.torviren.thuis.common.di.ServiceModule;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideAnalyticsServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideCollectionServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideDeviceInfoFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideDrmSecurityCheckerFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideGenreServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideHeartbeatServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideMovieRepositoryFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvidePaymentsServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvidePreferenceServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideRemoteConfigServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideSessionManagerFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideSlotServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideTicketServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideUserServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideVoucherMovieServiceFactory;
import nl.torviren.thuis.common.core.di.ServiceModule_ProvideVoucherServiceFactory;
import nl.torviren.thuis.common.api.HeaderInterceptor;
import nl.torviren.thuis.common.api.ErrorMapper;
import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.CollectionService;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.analytics.DrmSecurityChecker;
import nl.torviren.thuis.common.analytics.GenreService;
import nl.torviren.thuis.common.analytics.HeartbeatService;
import nl.torviren.thuis.common.analytics.MovieRepository;
import nl.torviren.thuis.common.analytics.PaymentsService;
import nl.torviren.thuis.common.analytics.PreferenceService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.SlotService;
import nl.torviren.thuis.common.analytics.TicketService;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.analytics.VoucherMovieService;
import nl.torviren.thuis.common.analytics.VoucherService;
import nl.torviren.thuis.discover.DiscoverPresenterFactory;
import nl.torviren.thuis.discover.DiscoverViewModel;
import nl.torviren.thuis.repository.ConfigService;
import nl.torviren.thuis.repository.NotificationScheduler;
import nl.torviren.thuis.repository.PushRegistration;
import nl.torviren.thuis.fcm.PatheFirebaseMessagingService;
import nl.torviren.thuis.fcm.FirebaseMessagingInjector;
import nl.torviren.thuis.genre.GenreFactory;
import nl.torviren.thuis.genre.GenreViewModel;
import nl.torviren.thuis.movies.ContextFactory;
import nl.torviren.thuis.di.HomeFragment;
import nl.torviren.thuis.di.ComponentInjector;
import nl.torviren.thuis.movies.MovieListViewModel;
import nl.torviren.thuis.main.MainActivity;
import nl.torviren.thuis.main.MainActivityInjector;
import nl.torviren.thuis.main.MainFactory;
import nl.torviren.thuis.main.MainViewModel;
import nl.torviren.thuis.misc.MovieView;
import nl.torviren.thuis.misc.MovieViewInjector;
import nl.torviren.thuis.movie.buy.BuyScreenFactory;
import nl.torviren.thuis.movie.buy.MovieBuyViewModel;
import nl.torviren.thuis.movie.buy.MovieBuyViewModel2;
import nl.torviren.thuis.movie.buy.BuyViewModelFactory;
import nl.torviren.thuis.movie.buy.confirm.ConfirmOrderViewModel;
import nl.torviren.thuis.moviedetail.DetailPresenterFactory;
import nl.torviren.thuis.moviedetail.MovieDetailActivity;
import nl.torviren.thuis.moviedetail.MovieDetailInjector;
import nl.torviren.thuis.moviedetail.DetailContextFactory;
import nl.torviren.thuis.moviedetail.MovieDetailViewModel;
import nl.torviren.thuis.moviedetail.PlaybackViewModel;
import nl.torviren.thuis.onboarding.OnboardingFactory;
import nl.torviren.thuis.onboarding.OnboardingViewModel;
import nl.torviren.thuis.movies.SearchFragment;
import nl.torviren.thuis.movies.ServiceInjector;
import nl.torviren.thuis.terms.PlaybackFactory;
import nl.torviren.thuis.terms.TermsViewModel;
import nl.torviren.thuis.di.provider.HeroViewModel;
import nl.torviren.thuis.di.provider.ProviderFactory;
import nl.torviren.thuis.player.OpenPlayerFragment;
import nl.torviren.thuis.player.PlayerMembersInjector;
import nl.torviren.thuis.player.PlayerActivity;
import nl.torviren.thuis.player.PlayerActivityInjector;
import nl.torviren.thuis.player2.SessionFactory;
import nl.torviren.thuis.player2.PlayerViewModel;
import nl.torviren.thuis.settings.HomeFactory;
import nl.torviren.thuis.settings.SettingsViewModel;
import nl.torviren.thuis.user.forgot_password.ForgotPasswordFactory;
import nl.torviren.thuis.user.forgot_password.ForgotPasswordViewModel;
import nl.torviren.thuis.user.login.LoginFactory;
import nl.torviren.thuis.user.login.LoginViewModel;
import nl.torviren.thuis.user.payment.PaymentFactory;
import nl.torviren.thuis.user.payment.PaymentViewModel;
import nl.torviren.thuis.user.payment.edit_connection.EditConnectionFactory;
import nl.torviren.thuis.user.payment.edit_connection.PaymentConnectionViewModel;
import nl.torviren.thuis.user.payment.transaction.TransactionFactory;
import nl.torviren.thuis.user.payment.transaction.PaymentTransactionViewModel;
import nl.torviren.thuis.user.registration.RegistrationFactory;
import nl.torviren.thuis.user.registration.RegistrationFlowFactory;
import nl.torviren.thuis.user.registration.RegistrationViewModel;
import nl.torviren.thuis.user.registration.RemoteConfigViewModel;
import nl.torviren.thuis.voucher.VoucherFactory;
import nl.torviren.thuis.voucher.VoucherViewModel;

/**
 * Every provider field is assigned exactly once, inside initialize, which the constructor calls
 * before returning, and nothing assigns one again. So all providers are in place before any inject
 * or viewModelFactory call can run on an instance.
 */
public final class AppComponentImpl implements AppComponent {
  private final AppComponentImpl appComponentImpl = this;

  /**
   * Infrastructure and service providers. Each one is passed through DoubleCheck.provider as it is created in
   * initialize.
   */
  private Provider<Context> contextProvider;

  /**
   * Device info is read widely: by the Moshi setup, the header interceptor, the genre, analytics
   * and slot services, the cast manager, two view models and the detail, player and movie-view
   * injections.
   */
  private Provider<DeviceInfo> deviceInfoProvider;

  /**
   * One Moshi instance built from context and device info. The preference service, Retrofit and
   * the payments service all receive this same instance.
   */
  private Provider<Moshi> jsonProvider;

  /**
   * Typed as PushRegistration although the field and factory speak of a settings repository. It is
   * made from the preference service and reaches the activities wrapped in DoubleCheck.lazy, but
   * reaches the messaging service already resolved.
   */
  private Provider<PushRegistration> settingsRepositoryProvider;

  /**
   * Made from the preference service alone. The header interceptor, user service, cast manager and
   * many view models all share this one session manager.
   */
  private Provider<SessionManager> sessionManagerProvider;

  /**
   * The base client, built from the network module with no other inputs. The api, player and image
   * clients are each derived from it, so four Provider<OkHttpClient> fields exist and must be told
   * apart by field, never by type.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<DrmSecurityChecker> drmSecurityCheckerProvider;

  private Provider<HeaderInterceptor> headerInterceptorProvider;

  /**
   * One logging interceptor shared by the api, player and image clients; only the api client also
   * gets the header interceptor.
   */
  private Provider<HttpLoggingInterceptor> networkInterceptorProvider;

  /**
   * The only client that carries both the header interceptor and the logging interceptor; Retrofit
   * is built on it.
   */
  private Provider<OkHttpClient> apiOkHttpClientProvider;

  private Provider<Scheduler> schedulerProvider;

  /**
   * The single Retrofit instance from which most remote services below are made, so they all share
   * the api client, scheduler and Moshi it was built with.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<GenreService> genreServiceProvider;

  private Provider<PreferenceService> preferenceServiceProvider;

  private Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * The analytics package's MovieRepository, built from Retrofit alone. It is a different type
   * from the one in libraryRepositoryProvider, despite the same simple name.
   */
  private Provider<MovieRepository> movieRepositoryProvider;

  private Provider<UserService> userServiceProvider;

  /**
   * The repository package's MovieRepository, built from the analytics MovieRepository plus the
   * user service. Several injection points whose setters say "movie repository", such as
   * HomeFragment's setMovieRepository, receive this one.
   */
  private Provider<nl.torviren.thuis.repository.MovieRepository> libraryRepositoryProvider;

  /**
   * Built from Retrofit and, in this class, resolved only when a LoadActivity is injected.
   */
  private Provider<ConfigService> configRepositoryProvider;

  private Provider<PaymentsService> paymentsServiceProvider;

  /**
   * Needs nothing but the service module, so resolving it pulls in no network objects.
   */
  private Provider<RemoteConfigService> remoteConfigServiceProvider;

  private Provider<CollectionService> collectionServiceProvider;

  private Provider<SlotService> slotServiceProvider;

  /**
   * An ErrorMapper built from Retrofit. It is what the detail activity's injectPlayer, the player
   * activity's injectErrorConverter and several view models receive.
   */
  private Provider<ErrorMapper> responseTransformerProvider;

  private Provider<VoucherService> voucherServiceProvider;

  private Provider<VoucherMovieService> voucherMovieServiceProvider;

  private Provider<TicketService> ticketServiceProvider;

  /**
   * One cast manager, made from the session manager, device info, ticket service and analytics,
   * shared by all cast-capable activities, the player fragment and the mini controller.
   */
  private Provider<CastManager> castManagerProvider;

  /**
   * The base client plus the logging interceptor, without the header interceptor. Only
   * PlayerActivity receives it.
   */
  private Provider<OkHttpClient> playerOkHttpClientProvider;

  /**
   * Built from Retrofit; in this class only PlayerActivity's injection reads it.
   */
  private Provider<HeartbeatService> heartbeatServiceProvider;

  /**
   * Same inputs as the player client but cached separately, so it is a distinct instance; only the
   * GlideModule receives it.
   */
  private Provider<OkHttpClient> imageOkHttpClientProvider;

  /**
   * A NotificationScheduler made from the preference service; the detail activity receives it
   * through injectTracker.
   */
  private Provider<NotificationScheduler> playbackRepositoryProvider;

  /**
   * View-model providers. They are created by their factories directly, without the DoubleCheck.provider
   * wrapping the service providers get, and are read only through the map built in
   * getMapOfClassOfAndProviderOfViewModel.
   */
  private Provider<RegistrationViewModel> registrationViewModelProvider;

  private Provider<PaymentTransactionViewModel> transactionViewModelProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<HeroViewModel> heroViewModelProvider;

  private Provider<MovieDetailViewModel> movieDetailViewModelProvider;

  private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

  private Provider<PlaybackViewModel> playbackViewModelProvider;

  private Provider<OnboardingViewModel> onboardingViewModelProvider;

  /**
   * MovieBuyViewModel and MovieBuyViewModel2 are separate map keys with separate factories; this
   * one takes no ticket service or error mapper.
   */
  private Provider<MovieBuyViewModel> buyScreenViewModelProvider;

  private Provider<MovieBuyViewModel2> buyViewModelProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<VoucherViewModel> voucherViewModelProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  /**
   * Holds the PlayerViewModel, keyed under PlayerViewModel.class in the map even though the field
   * speaks of a session.
   */
  private Provider<PlayerViewModel> sessionViewModelProvider;

  /**
   * Holds MovieListViewModel, built from context alone.
   */
  private Provider<MovieListViewModel> homeViewModelProvider;

  private Provider<GenreViewModel> genreViewModelProvider;

  private Provider<CollectionViewModel> collectionViewModelProvider;

  private Provider<DiscoverViewModel> discoverViewModelProvider;

  private Provider<PaymentConnectionViewModel> editConnectionViewModelProvider;

  private Provider<TermsViewModel> termsViewModelProvider;

  private Provider<ConfirmOrderViewModel> confirmOrderViewModelProvider;

  private Provider<RemoteConfigViewModel> remoteConfigViewModelProvider;

  /**
   * Only build() reaches this, after both required inputs have passed their checks. The module
   * objects are not kept in fields; they are used only while initialize wires the providers.
   */
  private AppComponentImpl(ContextProvider contextProviderParam, NetworkModule networkModuleParam,
      ServiceModule serviceModuleParam, AppModule appModuleParam) {
    // Must finish before the instance is returned, because every inject method and the view-model
    // map read the fields initialize sets.
    initialize(contextProviderParam, networkModuleParam, serviceModuleParam, appModuleParam);

  }

  /**
   * Returns a fresh builder on each call. Components from different builders share no providers,
   * so each would hold its own instance of every cached service.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Builds a new map on each call, with 23 entries that match the expected size passed to the
   * builder; that size only presizes and does not enforce a count. The raw Provider casts widen
   * each typed provider to Provider<ViewModel>, and each entry pairs a key class with the provider
   * of that same class. Guava's build() rejects duplicate keys, so a second entry for a class
   * already present fails on the first viewModelFactory call.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(23)
        .put(RegistrationViewModel.class, (Provider) registrationViewModelProvider)
        .put(PaymentTransactionViewModel.class, (Provider) transactionViewModelProvider)
        .put(LoginViewModel.class, (Provider) loginViewModelProvider)
        .put(SettingsViewModel.class, (Provider) settingsViewModelProvider)
        .put(HeroViewModel.class, (Provider) heroViewModelProvider)
        .put(MovieDetailViewModel.class, (Provider) movieDetailViewModelProvider)
        .put(ForgotPasswordViewModel.class, (Provider) forgotPasswordViewModelProvider)
        .put(PlaybackViewModel.class, (Provider) playbackViewModelProvider)
        .put(OnboardingViewModel.class, (Provider) onboardingViewModelProvider)
        .put(MovieBuyViewModel.class, (Provider) buyScreenViewModelProvider)
        .put(MovieBuyViewModel2.class, (Provider) buyViewModelProvider)
        .put(MainViewModel.class, (Provider) mainViewModelProvider)
        .put(VoucherViewModel.class, (Provider) voucherViewModelProvider)
        .put(PaymentViewModel.class, (Provider) paymentViewModelProvider)
        .put(PlayerViewModel.class, (Provider) sessionViewModelProvider)
        .put(MovieListViewModel.class, (Provider) homeViewModelProvider)
        .put(GenreViewModel.class, (Provider) genreViewModelProvider)
        .put(CollectionViewModel.class, (Provider) collectionViewModelProvider)
        .put(DiscoverViewModel.class, (Provider) discoverViewModelProvider)
        .put(PaymentConnectionViewModel.class, (Provider) editConnectionViewModelProvider)
        .put(TermsViewModel.class, (Provider) termsViewModelProvider)
        .put(ConfirmOrderViewModel.class, (Provider) confirmOrderViewModelProvider)
        .put(RemoteConfigViewModel.class, (Provider) remoteConfigViewModelProvider)
        .build();
  }

  // Providers are created in dependency order; each one may only use the providers set before it.
  private void initialize(final ContextProvider contextProviderParam,
      final NetworkModule networkModuleParam, final ServiceModule serviceModuleParam,
      final AppModule appModuleParam) {
    // DoubleCheck.provider does not call get() itself, so wrapping creates nothing yet. On the
    // first get() it stores the result and returns that same object on every later call, which
    // makes each service here a single instance per component.
    this.contextProvider = DoubleCheck.provider(ContextProvider_ProvideContextFactory.create(contextProviderParam));
    this.deviceInfoProvider = DoubleCheck.provider(ServiceModule_ProvideDeviceInfoFactory.create(serviceModuleParam, contextProvider));
    this.jsonProvider = DoubleCheck.provider(NetworkModule_ProvideJsonFactory.create(networkModuleParam, contextProvider, deviceInfoProvider));
    this.preferenceServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePreferenceServiceFactory.create(serviceModuleParam, contextProvider, jsonProvider));
    // Reads preferenceServiceProvider, so it must stay after the line that assigns it; moved
    // above, it would capture a null field.
    this.settingsRepositoryProvider = DoubleCheck.provider(AppModule_ProvideSettingsRepositoryFactory.create(appModuleParam, preferenceServiceProvider));
    this.sessionManagerProvider = DoubleCheck.provider(ServiceModule_ProvideSessionManagerFactory.create(serviceModuleParam, preferenceServiceProvider));
    this.okHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));
    this.drmSecurityCheckerProvider = DoubleCheck.provider(ServiceModule_ProvideDrmSecurityCheckerFactory.create(serviceModuleParam));
    // Pulls the session manager and DRM checker into the interceptor. The first get() on Retrofit
    // therefore also resolves the preference service, Moshi, device info and context behind them.
    this.headerInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideHeaderInterceptorFactory.create(networkModuleParam, contextProvider, deviceInfoProvider, sessionManagerProvider, drmSecurityCheckerProvider));
    this.networkInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkInterceptorFactory.create(networkModuleParam));
    this.apiOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideApiOkHttpClientFactory.create(networkModuleParam, okHttpClientProvider, headerInterceptorProvider, networkInterceptorProvider));
    this.schedulerProvider = DoubleCheck.provider(NetworkModule_ProvideSchedulerFactory.create(networkModuleParam));
    // Worked chain: Retrofit needs the api client (lines above: base client, header interceptor,
    // logging interceptor), the scheduler and Moshi, and every one of these is assigned before
    // this line.
    this.retrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, apiOkHttpClientProvider, schedulerProvider, jsonProvider));
    this.genreServiceProvider = DoubleCheck.provider(ServiceModule_ProvideGenreServiceFactory.create(serviceModuleParam, retrofitProvider, deviceInfoProvider));
    this.analyticsServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAnalyticsServiceFactory.create(serviceModuleParam, contextProvider, deviceInfoProvider));
    this.movieRepositoryProvider = DoubleCheck.provider(ServiceModule_ProvideMovieRepositoryFactory.create(serviceModuleParam, retrofitProvider));
    this.userServiceProvider = DoubleCheck.provider(ServiceModule_ProvideUserServiceFactory.create(serviceModuleParam, retrofitProvider, sessionManagerProvider));
    // Needs both the analytics MovieRepository and the user service, so it must follow both of
    // their assignments.
    this.libraryRepositoryProvider = DoubleCheck.provider(AppModule_ProvideLibraryRepositoryFactory.create(appModuleParam, movieRepositoryProvider, userServiceProvider));
    this.configRepositoryProvider = DoubleCheck.provider(AppModule_ProvideConfigRepositoryFactory.create(appModuleParam, retrofitProvider));
    this.paymentsServiceProvider = DoubleCheck.provider(ServiceModule_ProvidePaymentsServiceFactory.create(serviceModuleParam, jsonProvider, retrofitProvider));
    this.remoteConfigServiceProvider = DoubleCheck.provider(ServiceModule_ProvideRemoteConfigServiceFactory.create(serviceModuleParam));
    this.collectionServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCollectionServiceFactory.create(serviceModuleParam, retrofitProvider));
    // Takes the collection service as an input, which is why that service is set on the line
    // before.
    this.slotServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSlotServiceFactory.create(serviceModuleParam, retrofitProvider, collectionServiceProvider, deviceInfoProvider));
    // Assigned before the voucher service because that service takes it as an input.
    this.responseTransformerProvider = DoubleCheck.provider(NetworkModule_ProvideResponseTransformerFactory.create(networkModuleParam, retrofitProvider));
    this.voucherServiceProvider = DoubleCheck.provider(ServiceModule_ProvideVoucherServiceFactory.create(serviceModuleParam, retrofitProvider, movieRepositoryProvider, preferenceServiceProvider, responseTransformerProvider));
    // Depends on the voucher service built just above, so the voucher-movie service and the
    // voucher service share the same voucher instance.
    this.voucherMovieServiceProvider = DoubleCheck.provider(ServiceModule_ProvideVoucherMovieServiceFactory.create(serviceModuleParam, retrofitProvider, voucherServiceProvider));
    this.ticketServiceProvider = DoubleCheck.provider(ServiceModule_ProvideTicketServiceFactory.create(serviceModuleParam, retrofitProvider, userServiceProvider));
    // The last cached service with several service inputs; it needs the ticket service from the
    // previous line and analytics from further up.
    this.castManagerProvider = DoubleCheck.provider(AppModule_ProvideCastManagerFactory.create(appModuleParam, sessionManagerProvider, deviceInfoProvider, ticketServiceProvider, analyticsServiceProvider));
    // The player and image clients are made from the same base client and logging interceptor but
    // cached separately, so they are two distinct clients.
    this.playerOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvidePlayerOkHttpClientFactory.create(networkModuleParam, okHttpClientProvider, networkInterceptorProvider));
    this.heartbeatServiceProvider = DoubleCheck.provider(ServiceModule_ProvideHeartbeatServiceFactory.create(serviceModuleParam, retrofitProvider));
    this.imageOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideImageOkHttpClientFactory.create(networkModuleParam, okHttpClientProvider, networkInterceptorProvider));
    this.playbackRepositoryProvider = DoubleCheck.provider(AppModule_ProvidePlaybackRepositoryFactory.create(appModuleParam, preferenceServiceProvider));
    // Match each view model by its field, not by the factory name. RegistrationFlowFactory feeds
    // the registration view model, and RegistrationFactory feeds remoteConfigViewModelProvider
    // below. Likewise, ProviderFactory feeds the hero one and PlaybackFactory the terms one.
    this.registrationViewModelProvider = RegistrationFlowFactory.create(contextProvider, slotServiceProvider, userServiceProvider, analyticsServiceProvider, remoteConfigServiceProvider);
    // Takes the largest set of inputs here, nine providers, all of them cached services assigned
    // above.
    this.transactionViewModelProvider = TransactionFactory.create(contextProvider, paymentsServiceProvider, analyticsServiceProvider, userServiceProvider, libraryRepositoryProvider, voucherMovieServiceProvider, voucherServiceProvider, responseTransformerProvider, sessionManagerProvider);
    this.loginViewModelProvider = LoginFactory.create(userServiceProvider, libraryRepositoryProvider, paymentsServiceProvider, remoteConfigServiceProvider, analyticsServiceProvider);
    this.settingsViewModelProvider = HomeFactory.create(contextProvider, sessionManagerProvider, libraryRepositoryProvider, voucherServiceProvider, paymentsServiceProvider, remoteConfigServiceProvider, userServiceProvider);
    this.heroViewModelProvider = ProviderFactory.create(contextProvider, userServiceProvider, analyticsServiceProvider, remoteConfigServiceProvider, voucherMovieServiceProvider, sessionManagerProvider);
    // Built from context alone, like the playback and movie-list view models.
    this.movieDetailViewModelProvider = DetailContextFactory.create(contextProvider);
    this.forgotPasswordViewModelProvider = ForgotPasswordFactory.create(contextProvider, userServiceProvider, remoteConfigServiceProvider, analyticsServiceProvider);
    this.playbackViewModelProvider = DetailPresenterFactory.create(contextProvider);
    this.onboardingViewModelProvider = OnboardingFactory.create(slotServiceProvider, remoteConfigServiceProvider, analyticsServiceProvider);
    this.buyScreenViewModelProvider = BuyScreenFactory.create(contextProvider, voucherMovieServiceProvider, userServiceProvider, voucherServiceProvider, remoteConfigServiceProvider, analyticsServiceProvider);
    this.buyViewModelProvider = BuyViewModelFactory.create(contextProvider, ticketServiceProvider, userServiceProvider, analyticsServiceProvider, voucherServiceProvider, remoteConfigServiceProvider, responseTransformerProvider);
    this.mainViewModelProvider = MainFactory.create(userServiceProvider, sessionManagerProvider);
    this.voucherViewModelProvider = VoucherFactory.create(contextProvider, sessionManagerProvider, voucherServiceProvider, userServiceProvider, analyticsServiceProvider, responseTransformerProvider);
    this.paymentViewModelProvider = PaymentFactory.create(contextProvider, voucherMovieServiceProvider, voucherServiceProvider, sessionManagerProvider, analyticsServiceProvider, userServiceProvider, paymentsServiceProvider);
    // Receives both repository types, the repository package's one and the analytics package's
    // one.
    this.sessionViewModelProvider = SessionFactory.create(libraryRepositoryProvider, movieRepositoryProvider, analyticsServiceProvider);
    this.homeViewModelProvider = ContextFactory.create(contextProvider);
    this.genreViewModelProvider = GenreFactory.create(contextProvider, genreServiceProvider, slotServiceProvider, deviceInfoProvider, analyticsServiceProvider, movieRepositoryProvider, libraryRepositoryProvider);
    this.collectionViewModelProvider = CollectionFactory.create(contextProvider, analyticsServiceProvider, deviceInfoProvider, movieRepositoryProvider, libraryRepositoryProvider);
    this.discoverViewModelProvider = DiscoverPresenterFactory.create(contextProvider, voucherMovieServiceProvider, ticketServiceProvider, sessionManagerProvider, userServiceProvider, movieRepositoryProvider, analyticsServiceProvider);
    this.editConnectionViewModelProvider = EditConnectionFactory.create(contextProvider, paymentsServiceProvider);
    this.termsViewModelProvider = PlaybackFactory.create(contextProvider, userServiceProvider, analyticsServiceProvider);
    this.confirmOrderViewModelProvider = CheckoutFactory.create(contextProvider, remoteConfigServiceProvider);
    // Set last and from remote config alone. It is not read elsewhere in initialize, so its
    // position does not matter as long as it stays after remoteConfigServiceProvider.
    this.remoteConfigViewModelProvider = RegistrationFactory.create(remoteConfigServiceProvider);
  }

  /**
   * Each public inject delegates to a private helper that fills the instance and returns it; the
   * return value is dropped here.
   */
  @Override
  public void inject(GlideModule glideModule) {
    injectGlideModule(glideModule);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    injectSearchFragment(searchFragment);
  }

  @Override
  public void inject(OpenPlayerFragment openPlayerFragment) {
    injectOpenPlayerFragment(openPlayerFragment);
  }

  @Override
  public void inject(MovieDetailActivity movieDetailActivity) {
    injectMovieDetailActivity(movieDetailActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(PlayerActivity playerActivity) {
    injectPlayerActivity(playerActivity);
  }

  @Override
  public void inject(LoadActivity loadActivity) {
    injectLoadActivity(loadActivity);
  }

  @Override
  public void inject(CastFullRemoteActivity castFullRemoteActivity) {
    injectCastFullRemoteActivity(castFullRemoteActivity);
  }

  @Override
  public void inject(MovieView movieView) {
    injectMovieView(movieView);
  }

  @Override
  public void inject(PatheFirebaseMessagingService patheFirebaseMessagingService) {
    injectPatheFirebaseMessagingService(patheFirebaseMessagingService);
  }

  /**
   * Each call creates a new ViewModelFactory with a freshly built map. The providers inside are
   * the same fields, so the services behind them stay shared across factories.
   */
  @Override
  public ViewModelFactory viewModelFactory() {
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  @Override
  public void inject(PatheMiniControllerFragment patheMiniControllerFragment) {
    injectPatheMiniControllerFragment(patheMiniControllerFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  /**
   * The first call resolves only the base client, the logging interceptor and the image client,
   * not Retrofit or any service.
   */
  private GlideModule injectGlideModule(GlideModule instance) {
    GlideModuleInjector.assignModuleValue(instance, imageOkHttpClientProvider.get());
    return instance;
  }

  /**
   * On a fresh component, the first get() here on the analytics MovieRepository resolves Retrofit
   * and, through it, the api client, header interceptor, session manager, preference service,
   * Moshi, device info and context. The next two calls then reuse those cached objects.
   */
  private SearchFragment injectSearchFragment(SearchFragment instance) {
    ServiceInjector.injectRepository(instance, movieRepositoryProvider.get());
    ServiceInjector.injectClient(instance, analyticsServiceProvider.get());
    ServiceInjector.injectStore(instance, preferenceServiceProvider.get());
    return instance;
  }

  /**
   * Setters run grouped by injector class: AbstractActivity, then CastActivity, then
   * NavigationActivity, then MainActivityInjector. Every get() below returns the shared cached
   * instance, so repeated injections hand each activity the same objects.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    // The settings repository is passed as DoubleCheck.lazy of the provider rather than a get() result, so
    // get() is not called on it here. The same pattern is used by the other activities that go
    // through AbstractActivity_MembersInjector.
    AbstractActivity_MembersInjector.injectSettingsRepository(instance, DoubleCheck.lazy(settingsRepositoryProvider));
    CastActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    CastActivity_MembersInjector.injectVoucherMovieService(instance, voucherMovieServiceProvider.get());
    CastActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    CastActivity_MembersInjector.injectPreferenceService(instance, preferenceServiceProvider.get());
    NavigationActivity_MembersInjector.injectGenreService(instance, genreServiceProvider.get());
    NavigationActivity_MembersInjector.injectVoucherService(instance, voucherServiceProvider.get());
    // What each setter receives is fixed by the provider passed, not the setter name: injectQueue
    // gets the session manager and injectSession the repository-package MovieRepository.
    MainActivityInjector.injectQueue(instance, sessionManagerProvider.get());
    MainActivityInjector.injectSession(instance, libraryRepositoryProvider.get());
    return instance;
  }

  /**
   * setMovieRepository receives the repository-package MovieRepository from
   * libraryRepositoryProvider, not the analytics one.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    ComponentInjector.setSessionManager(instance, sessionManagerProvider.get());
    ComponentInjector.setSlotService(instance, slotServiceProvider.get());
    ComponentInjector.setMovieRepository(instance, libraryRepositoryProvider.get());
    ComponentInjector.setUserService(instance, userServiceProvider.get());
    ComponentInjector.setAnalyticsService(instance, analyticsServiceProvider.get());
    return instance;
  }

  /**
   * Same base sequence as MainActivity (lazy settings, four cast setters, two navigation setters),
   * followed by eight detail setters.
   */
  private MovieDetailActivity injectMovieDetailActivity(MovieDetailActivity instance) {
    AbstractActivity_MembersInjector.injectSettingsRepository(instance, DoubleCheck.lazy(settingsRepositoryProvider));
    CastActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    CastActivity_MembersInjector.injectVoucherMovieService(instance, voucherMovieServiceProvider.get());
    CastActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    CastActivity_MembersInjector.injectPreferenceService(instance, preferenceServiceProvider.get());
    NavigationActivity_MembersInjector.injectGenreService(instance, genreServiceProvider.get());
    NavigationActivity_MembersInjector.injectVoucherService(instance, voucherServiceProvider.get());
    MovieDetailInjector.injectQueue(instance, sessionManagerProvider.get());
    MovieDetailInjector.injectClient(instance, userServiceProvider.get());
    MovieDetailInjector.injectConfig(instance, movieRepositoryProvider.get());
    MovieDetailInjector.injectStore(instance, ticketServiceProvider.get());
    // Again matched by argument: injectPlayer gets the ErrorMapper, injectPrefs the DeviceInfo and
    // injectTracker the NotificationScheduler, while injectConfig gets the analytics
    // MovieRepository and injectStore the TicketService.
    MovieDetailInjector.injectPlayer(instance, responseTransformerProvider.get());
    MovieDetailInjector.injectPrefs(instance, deviceInfoProvider.get());
    MovieDetailInjector.injectTracker(instance, playbackRepositoryProvider.get());
    MovieDetailInjector.injectSession(instance, libraryRepositoryProvider.get());
    return instance;
  }

  /**
   * The cast manager set here is the same cached instance the cast-capable activities and the mini
   * controller receive.
   */
  private OpenPlayerFragment injectOpenPlayerFragment(OpenPlayerFragment instance) {
    PlayerMembersInjector.injectTicketService(instance, ticketServiceProvider.get());
    PlayerMembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    PlayerMembersInjector.injectCastService(instance, castManagerProvider.get());
    return instance;
  }

  private PatheFirebaseMessagingService injectPatheFirebaseMessagingService(
      PatheFirebaseMessagingService instance) {
    // Unlike the activities, this resolves the settings repository at once, so injecting the
    // service creates the preference service and its chain immediately.
    FirebaseMessagingInjector.setMessageHandler(instance, settingsRepositoryProvider.get());
    return instance;
  }

  private PatheMiniControllerFragment injectPatheMiniControllerFragment(
      PatheMiniControllerFragment instance) {
    // Shares the one cast manager with the activities and the player fragment.
    PatheMiniControllerFragment_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    return instance;
  }

  /**
   * Runs the base and cast setters but no navigation setters. Its client is the player client,
   * which lacks the header interceptor that the api client carries.
   */
  private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
    AbstractActivity_MembersInjector.injectSettingsRepository(instance, DoubleCheck.lazy(settingsRepositoryProvider));
    CastActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    CastActivity_MembersInjector.injectVoucherMovieService(instance, voucherMovieServiceProvider.get());
    CastActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    CastActivity_MembersInjector.injectPreferenceService(instance, preferenceServiceProvider.get());
    PlayerActivityInjector.injectOkHttpClient(instance, playerOkHttpClientProvider.get());
    PlayerActivityInjector.injectTicketService(instance, ticketServiceProvider.get());
    PlayerActivityInjector.injectHeartbeatService(instance, heartbeatServiceProvider.get());
    PlayerActivityInjector.injectErrorConverter(instance, responseTransformerProvider.get());
    PlayerActivityInjector.injectSessionService(instance, sessionManagerProvider.get());
    PlayerActivityInjector.injectUserService(instance, userServiceProvider.get());
    PlayerActivityInjector.injectUtilService(instance, deviceInfoProvider.get());
    PlayerActivityInjector.injectUserMovieService(instance, libraryRepositoryProvider.get());
    PlayerActivityInjector.injectRemoteConfigService(instance, remoteConfigServiceProvider.get());
    return instance;
  }

  /**
   * Only the base and cast setters; this activity gets nothing of its own from this component.
   */
  private CastFullRemoteActivity injectCastFullRemoteActivity(CastFullRemoteActivity instance) {
    AbstractActivity_MembersInjector.injectSettingsRepository(instance, DoubleCheck.lazy(settingsRepositoryProvider));
    CastActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    CastActivity_MembersInjector.injectVoucherMovieService(instance, voucherMovieServiceProvider.get());
    CastActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    CastActivity_MembersInjector.injectPreferenceService(instance, preferenceServiceProvider.get());
    return instance;
  }

  /**
   * Skips the cast and navigation setters. It takes the settings repository lazily plus ten
   * resolved services, and it is the only injection here that resolves the config repository.
   */
  private LoadActivity injectLoadActivity(LoadActivity instance) {
    AbstractActivity_MembersInjector.injectSettingsRepository(instance, DoubleCheck.lazy(settingsRepositoryProvider));
    LoadActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    LoadActivity_MembersInjector.injectGenreService(instance, genreServiceProvider.get());
    LoadActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    LoadActivity_MembersInjector.injectLibraryRepository(instance, libraryRepositoryProvider.get());
    LoadActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    LoadActivity_MembersInjector.injectConfigRepository(instance, configRepositoryProvider.get());
    LoadActivity_MembersInjector.injectPreferenceService(instance, preferenceServiceProvider.get());
    LoadActivity_MembersInjector.injectPaymentsService(instance, paymentsServiceProvider.get());
    LoadActivity_MembersInjector.injectRemoteConfigService(instance, remoteConfigServiceProvider.get());
    LoadActivity_MembersInjector.injectSlotService(instance, slotServiceProvider.get());
    return instance;
  }

  /**
   * injectMovie receives the repository-package MovieRepository and injectNotes the DeviceInfo.
   */
  private MovieView injectMovieView(MovieView instance) {
    MovieViewInjector.injectMovie(instance, libraryRepositoryProvider.get());
    MovieViewInjector.injectNotes(instance, deviceInfoProvider.get());
    return instance;
  }

  /**
   * Collects the component's inputs. Only the app module and context provider have setters; the
   * network and service modules are created inside build() when still unset.
   */
  public static final class AppComponentBuilder {
    private ContextProvider contextProvider;

    private NetworkModule networkModule;

    private ServiceModule serviceModule;

    private AppModule appModule;

    private AppComponentBuilder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module is never
     * stored; a second call replaces the earlier module.
     */
    public AppComponentBuilder appModule(AppModule appModuleParam) {
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    public AppComponent build() {
      // Checked before any module is created; an unset context provider reaches Preconditions.checkBuilderRequirement as null
      // together with its class.
      Preconditions.checkBuilderRequirement(contextProvider, ContextProvider.class);
      // Once set, these defaults stay on the builder, so calling build() twice reuses the same
      // module objects but creates a second component with its own providers.
      if (this.networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (this.serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      // Checked after the defaults are created; an unset app module makes checkBuilderRequirement
      // throw IllegalStateException, and no component is constructed.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new AppComponentImpl(contextProvider, networkModule, serviceModule, appModule);
    }

    /**
     * Same null check as appModule; a later call replaces the stored provider.
     */
    public AppComponentBuilder contextProvider(ContextProvider contextProviderParam) {
      this.contextProvider = Preconditions.checkNotNull(contextProviderParam);
      return this;
    }
  }
}
