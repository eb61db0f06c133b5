package nl.torviren.thuis.data.inject;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import d.b.b.b.t;
import d.h.a.v;

import i.z;

import java.util.Map;

import l.u;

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
import nl.torviren.thuis.checkout.CheckoutViewModel;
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
import nl.torviren.thuis.common.core.network.ResponseTransformer;
import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.CollectionService;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.analytics.DrmSecurityChecker;
import nl.torviren.thuis.common.analytics.GenreService;
import nl.torviren.thuis.common.analytics.HeartbeatService;
import nl.torviren.thuis.common.core.service.MovieRepository;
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
import nl.torviren.thuis.domain.repository.ConfigRepository;
import nl.torviren.thuis.domain.repository.LibraryRepository;
import nl.torviren.thuis.domain.repository.PlaybackRepository;
import nl.torviren.thuis.domain.repository.SettingsRepository;
import nl.torviren.thuis.fcm.PatheFirebaseMessagingService;
import nl.torviren.thuis.fcm.PatheFirebaseMessagingService_MembersInjector;
import nl.torviren.thuis.genre.GenreFactory;
import nl.torviren.thuis.genre.GenreViewModel;
import nl.torviren.thuis.movies.ContextFactory;
import nl.torviren.thuis.di.HomeFragment;
import nl.torviren.thuis.home.HomeFragment_MembersInjector;
import nl.torviren.thuis.home.HomeViewModel;
import nl.torviren.thuis.main.MainActivity;
import nl.torviren.thuis.main.MainActivity_MembersInjector;
import nl.torviren.thuis.main.MainFactory;
import nl.torviren.thuis.main.MainViewModel;
import nl.torviren.thuis.misc.MovieView;
import nl.torviren.thuis.misc.MovieView_MembersInjector;
import nl.torviren.thuis.movie.buy.BuyScreenFactory;
import nl.torviren.thuis.movie.buy.BuyScreenViewModel;
import nl.torviren.thuis.movie.buy.BuyViewModel;
import nl.torviren.thuis.movie.buy.BuyViewModelFactory;
import nl.torviren.thuis.movie.buy.confirm.ConfirmOrderFactory;
import nl.torviren.thuis.movie.buy.confirm.ConfirmOrderViewModel;
import nl.torviren.thuis.moviedetail.DetailPresenterFactory;
import nl.torviren.thuis.moviedetail.MovieDetailActivity;
import nl.torviren.thuis.moviedetail.MovieDetailActivity_MembersInjector;
import nl.torviren.thuis.moviedetail.MovieDetailContextFactory;
import nl.torviren.thuis.moviedetail.MovieDetailViewModel;
import nl.torviren.thuis.moviedetail.PlaybackViewModel;
import nl.torviren.thuis.onboarding.OnboardingFactory;
import nl.torviren.thuis.onboarding.OnboardingViewModel;
import nl.torviren.thuis.playback.PlayerFragment;
import nl.torviren.thuis.playback.PlayerFragment_MembersInjector;
import nl.torviren.thuis.terms.PlaybackFactory;
import nl.torviren.thuis.playback.settings.PlaybackSettingsViewModel;
import nl.torviren.thuis.player.PatheVideoController;
import nl.torviren.thuis.player.PatheVideoController_MembersInjector;
import nl.torviren.thuis.player.PlayerActivity;
import nl.torviren.thuis.player.PlayerActivity_MembersInjector;
import nl.torviren.thuis.player2.SessionFactory;
import nl.torviren.thuis.session.SessionViewModel;
import nl.torviren.thuis.settings.SettingsFactory;
import nl.torviren.thuis.settings.SettingsViewModel;
import nl.torviren.thuis.user.forgot_password.ForgotPasswordFactory;
import nl.torviren.thuis.user.forgot_password.ForgotPasswordViewModel;
import nl.torviren.thuis.user.login.LoginFactory;
import nl.torviren.thuis.user.login.LoginViewModel;
import nl.torviren.thuis.user.payment.PaymentFactory;
import nl.torviren.thuis.user.payment.PaymentViewModel;
import nl.torviren.thuis.user.payment.edit_connection.EditConnectionFactory;
import nl.torviren.thuis.user.payment.edit_connection.EditConnectionViewModel;
import nl.torviren.thuis.user.payment.transaction.TransactionFactory;
import nl.torviren.thuis.user.payment.transaction.TransactionViewModel;
import nl.torviren.thuis.user.registration.RegistrationFactory;
import nl.torviren.thuis.user.registration.RegistrationFlowFactory;
import nl.torviren.thuis.user.registration.RegistrationViewModel;
import nl.torviren.thuis.user.registration.RemoteConfigViewModel;
import nl.torviren.thuis.voucher.VoucherFactory;
import nl.torviren.thuis.voucher.VoucherViewModel;

/**
 * Dependency graph for the app. Every provider field is set once, in initialize, which only the
 * constructor calls, so none is read before it holds a value. Instances come only from the
 * builder.
 */
public final class AppComponentImpl implements AppComponent {
  private final AppComponentImpl appComponentImpl = this;

  /**
   * Infrastructure and service providers. Each one is passed through e.b.a.b as it is created in
   * initialize.
   */
  private g.a.a<Context> contextProvider;

  private g.a.a<DeviceInfo> deviceInfoProvider;

  private g.a.a<v> jsonProvider;

  private g.a.a<SettingsRepository> settingsRepositoryProvider;

  private g.a.a<SessionManager> sessionManagerProvider;

  /**
   * The plain client. The api, player and image clients below are all built on top of it.
   */
  private g.a.a<z> okHttpClientProvider;

  private g.a.a<DrmSecurityChecker> drmSecurityCheckerProvider;

  private g.a.a<HeaderInterceptor> headerInterceptorProvider;

  private g.a.a<i.i0.a> networkInterceptorProvider;

  private g.a.a<z> apiOkHttpClientProvider;

  private g.a.a<f.b.n> schedulerProvider;

  private g.a.a<u> retrofitProvider;

  private g.a.a<GenreService> genreServiceProvider;

  private g.a.a<PreferenceService> preferenceServiceProvider;

  private g.a.a<AnalyticsService> analyticsServiceProvider;

  private g.a.a<MovieRepository> movieRepositoryProvider;

  private g.a.a<UserService> userServiceProvider;

  private g.a.a<LibraryRepository> libraryRepositoryProvider;

  private g.a.a<ConfigRepository> configRepositoryProvider;

  private g.a.a<PaymentsService> paymentsServiceProvider;

  private g.a.a<RemoteConfigService> remoteConfigServiceProvider;

  private g.a.a<CollectionService> collectionServiceProvider;

  private g.a.a<SlotService> slotServiceProvider;

  private g.a.a<ResponseTransformer> responseTransformerProvider;

  private g.a.a<VoucherService> voucherServiceProvider;

  private g.a.a<VoucherMovieService> voucherMovieServiceProvider;

  private g.a.a<TicketService> ticketServiceProvider;

  private g.a.a<CastManager> castManagerProvider;

  private g.a.a<z> playerOkHttpClientProvider;

  private g.a.a<HeartbeatService> heartbeatServiceProvider;

  private g.a.a<z> imageOkHttpClientProvider;

  private g.a.a<PlaybackRepository> playbackRepositoryProvider;

  /**
   * View-model providers. They are created by their factories directly, without the e.b.a.b
   * wrapping the service providers get, and are read only through the map built in
   * getMapOfClassOfAndProviderOfViewModel.
   */
  private g.a.a<RegistrationViewModel> registrationViewModelProvider;

  private g.a.a<TransactionViewModel> transactionViewModelProvider;

  private g.a.a<LoginViewModel> loginViewModelProvider;

  private g.a.a<SettingsViewModel> settingsViewModelProvider;

  private g.a.a<PlaybackSettingsViewModel> playbackSettingsViewModelProvider;

  private g.a.a<MovieDetailViewModel> movieDetailViewModelProvider;

  private g.a.a<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

  private g.a.a<PlaybackViewModel> playbackViewModelProvider;

  private g.a.a<OnboardingViewModel> onboardingViewModelProvider;

  private g.a.a<BuyScreenViewModel> buyScreenViewModelProvider;

  private g.a.a<BuyViewModel> buyViewModelProvider;

  private g.a.a<MainViewModel> mainViewModelProvider;

  private g.a.a<VoucherViewModel> voucherViewModelProvider;

  private g.a.a<PaymentViewModel> paymentViewModelProvider;

  private g.a.a<SessionViewModel> sessionViewModelProvider;

  private g.a.a<HomeViewModel> homeViewModelProvider;

  private g.a.a<GenreViewModel> genreViewModelProvider;

  private g.a.a<CollectionViewModel> collectionViewModelProvider;

  private g.a.a<DiscoverViewModel> discoverViewModelProvider;

  private g.a.a<EditConnectionViewModel> editConnectionViewModelProvider;

  private g.a.a<CheckoutViewModel> checkoutViewModelProvider;

  private g.a.a<ConfirmOrderViewModel> confirmOrderViewModelProvider;

  private g.a.a<RemoteConfigViewModel> remoteConfigViewModelProvider;

  /**
   * Private, so a component can only be obtained through builder(), which applies the module
   * defaults and argument checks first.
   */
  private AppComponentImpl(ContextProvider contextProviderParam, NetworkModule networkModuleParam,
      ServiceModule serviceModuleParam, AppModule appModuleParam) {
    initialize(contextProviderParam, networkModuleParam, serviceModuleParam, appModuleParam);

  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Maps each view-model class to the provider that creates it. A new view model needs a provider
   * field, an assignment in initialize and an entry here. Without the entry it cannot be looked
   * up, although it is still wired.
   */
  private Map<Class<? extends ViewModel>, g.a.a<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
    // The 23 matches the number of entries below, so keep the two equal when adding or removing
    // one. The raw casts widen each typed provider to the map's value type.
    return t.<Class<? extends ViewModel>, g.a.a<ViewModel>>d(23)
        .c(RegistrationViewModel.class, (g.a.a) registrationViewModelProvider)
        .c(TransactionViewModel.class, (g.a.a) transactionViewModelProvider)
        .c(LoginViewModel.class, (g.a.a) loginViewModelProvider)
        .c(SettingsViewModel.class, (g.a.a) settingsViewModelProvider)
        .c(PlaybackSettingsViewModel.class, (g.a.a) playbackSettingsViewModelProvider)
        .c(MovieDetailViewModel.class, (g.a.a) movieDetailViewModelProvider)
        .c(ForgotPasswordViewModel.class, (g.a.a) forgotPasswordViewModelProvider)
        .c(PlaybackViewModel.class, (g.a.a) playbackViewModelProvider)
        .c(OnboardingViewModel.class, (g.a.a) onboardingViewModelProvider)
        .c(BuyScreenViewModel.class, (g.a.a) buyScreenViewModelProvider)
        .c(BuyViewModel.class, (g.a.a) buyViewModelProvider)
        .c(MainViewModel.class, (g.a.a) mainViewModelProvider)
        .c(VoucherViewModel.class, (g.a.a) voucherViewModelProvider)
        .c(PaymentViewModel.class, (g.a.a) paymentViewModelProvider)
        .c(SessionViewModel.class, (g.a.a) sessionViewModelProvider)
        .c(HomeViewModel.class, (g.a.a) homeViewModelProvider)
        .c(GenreViewModel.class, (g.a.a) genreViewModelProvider)
        .c(CollectionViewModel.class, (g.a.a) collectionViewModelProvider)
        .c(DiscoverViewModel.class, (g.a.a) discoverViewModelProvider)
        .c(EditConnectionViewModel.class, (g.a.a) editConnectionViewModelProvider)
        .c(CheckoutViewModel.class, (g.a.a) checkoutViewModelProvider)
        .c(ConfirmOrderViewModel.class, (g.a.a) confirmOrderViewModelProvider)
        .c(RemoteConfigViewModel.class, (g.a.a) remoteConfigViewModelProvider)
        .a();
  }

  // Providers are created in dependency order; each one may only use the providers set before it.
  private void initialize(final ContextProvider contextProviderParam,
      final NetworkModule networkModuleParam, final ServiceModule serviceModuleParam,
      final AppModule appModuleParam) {
    // The context goes first because the device info, JSON, preference, analytics and header
    // providers all take it.
    this.contextProvider = e.b.a.b(ContextProvider_ProvideContextFactory.create(contextProviderParam));
    this.deviceInfoProvider = e.b.a.b(ServiceModule_ProvideDeviceInfoFactory.create(serviceModuleParam, contextProvider));
    // The JSON provider needs the device info, so it must follow it. Preferences, payments and
    // Retrofit in turn need the JSON provider.
    this.jsonProvider = e.b.a.b(NetworkModule_ProvideJsonFactory.create(networkModuleParam, contextProvider, deviceInfoProvider));
    this.preferenceServiceProvider = e.b.a.b(ServiceModule_ProvidePreferenceServiceFactory.create(serviceModuleParam, contextProvider, jsonProvider));
    // The settings repository and the session manager both read from the preference service, so
    // they can only be created after it.
    this.settingsRepositoryProvider = e.b.a.b(AppModule_ProvideSettingsRepositoryFactory.create(appModuleParam, preferenceServiceProvider));
    this.sessionManagerProvider = e.b.a.b(ServiceModule_ProvideSessionManagerFactory.create(serviceModuleParam, preferenceServiceProvider));
    this.okHttpClientProvider = e.b.a.b(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));
    this.drmSecurityCheckerProvider = e.b.a.b(ServiceModule_ProvideDrmSecurityCheckerFactory.create(serviceModuleParam));
    // The header interceptor combines the context, device info, session manager and DRM checker,
    // so all four must already be set here.
    this.headerInterceptorProvider = e.b.a.b(NetworkModule_ProvideHeaderInterceptorFactory.create(networkModuleParam, contextProvider, deviceInfoProvider, sessionManagerProvider, drmSecurityCheckerProvider));
    this.networkInterceptorProvider = e.b.a.b(NetworkModule_ProvideNetworkInterceptorFactory.create(networkModuleParam));
    // Only the api client gets the header interceptor. The player and image clients further down
    // reuse the plain client and the network interceptor, but not the headers.
    this.apiOkHttpClientProvider = e.b.a.b(NetworkModule_ProvideApiOkHttpClientFactory.create(networkModuleParam, okHttpClientProvider, headerInterceptorProvider, networkInterceptorProvider));
    this.schedulerProvider = e.b.a.b(NetworkModule_ProvideSchedulerFactory.create(networkModuleParam));
    // Retrofit ties together the api client, the scheduler and JSON. Every provider after this
    // that takes retrofitProvider depends on it being set first.
    this.retrofitProvider = e.b.a.b(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, apiOkHttpClientProvider, schedulerProvider, jsonProvider));
    this.genreServiceProvider = e.b.a.b(ServiceModule_ProvideGenreServiceFactory.create(serviceModuleParam, retrofitProvider, deviceInfoProvider));
    this.analyticsServiceProvider = e.b.a.b(ServiceModule_ProvideAnalyticsServiceFactory.create(serviceModuleParam, contextProvider, deviceInfoProvider));
    this.movieRepositoryProvider = e.b.a.b(ServiceModule_ProvideMovieRepositoryFactory.create(serviceModuleParam, retrofitProvider));
    this.userServiceProvider = e.b.a.b(ServiceModule_ProvideUserServiceFactory.create(serviceModuleParam, retrofitProvider, sessionManagerProvider));
    // The library repository combines the movie repository and the user service, so it has to wait
    // for both.
    this.libraryRepositoryProvider = e.b.a.b(AppModule_ProvideLibraryRepositoryFactory.create(appModuleParam, movieRepositoryProvider, userServiceProvider));
    this.configRepositoryProvider = e.b.a.b(AppModule_ProvideConfigRepositoryFactory.create(appModuleParam, retrofitProvider));
    this.paymentsServiceProvider = e.b.a.b(ServiceModule_ProvidePaymentsServiceFactory.create(serviceModuleParam, jsonProvider, retrofitProvider));
    this.remoteConfigServiceProvider = e.b.a.b(ServiceModule_ProvideRemoteConfigServiceFactory.create(serviceModuleParam));
    this.collectionServiceProvider = e.b.a.b(ServiceModule_ProvideCollectionServiceFactory.create(serviceModuleParam, retrofitProvider));
    // The slot service needs the collection service from the previous line as well as Retrofit and
    // the device info.
    this.slotServiceProvider = e.b.a.b(ServiceModule_ProvideSlotServiceFactory.create(serviceModuleParam, retrofitProvider, collectionServiceProvider, deviceInfoProvider));
    // Created before the voucher service because that service takes it as an argument.
    this.responseTransformerProvider = e.b.a.b(NetworkModule_ProvideResponseTransformerFactory.create(networkModuleParam, retrofitProvider));
    this.voucherServiceProvider = e.b.a.b(ServiceModule_ProvideVoucherServiceFactory.create(serviceModuleParam, retrofitProvider, movieRepositoryProvider, preferenceServiceProvider, responseTransformerProvider));
    // The voucher movie service wraps the voucher service, so swapping these two lines would pass
    // an unset field.
    this.voucherMovieServiceProvider = e.b.a.b(ServiceModule_ProvideVoucherMovieServiceFactory.create(serviceModuleParam, retrofitProvider, voucherServiceProvider));
    this.ticketServiceProvider = e.b.a.b(ServiceModule_ProvideTicketServiceFactory.create(serviceModuleParam, retrofitProvider, userServiceProvider));
    // The cast manager needs the ticket and analytics services, so it cannot move above them.
    this.castManagerProvider = e.b.a.b(AppModule_ProvideCastManagerFactory.create(appModuleParam, sessionManagerProvider, deviceInfoProvider, ticketServiceProvider, analyticsServiceProvider));
    this.playerOkHttpClientProvider = e.b.a.b(NetworkModule_ProvidePlayerOkHttpClientFactory.create(networkModuleParam, okHttpClientProvider, networkInterceptorProvider));
    this.heartbeatServiceProvider = e.b.a.b(ServiceModule_ProvideHeartbeatServiceFactory.create(serviceModuleParam, retrofitProvider));
    this.imageOkHttpClientProvider = e.b.a.b(NetworkModule_ProvideImageOkHttpClientFactory.create(networkModuleParam, okHttpClientProvider, networkInterceptorProvider));
    this.playbackRepositoryProvider = e.b.a.b(AppModule_ProvidePlaybackRepositoryFactory.create(appModuleParam, preferenceServiceProvider));
    // Match each view model by its field, not by the factory name. RegistrationFlowFactory feeds
    // the registration view model, and RegistrationFactory feeds remoteConfigViewModelProvider
    // below. Likewise, PlaybackFactory feeds the playback settings one.
    this.registrationViewModelProvider = RegistrationFlowFactory.create(contextProvider, slotServiceProvider, userServiceProvider, analyticsServiceProvider, remoteConfigServiceProvider);
    this.transactionViewModelProvider = TransactionFactory.create(contextProvider, paymentsServiceProvider, analyticsServiceProvider, userServiceProvider, libraryRepositoryProvider, voucherMovieServiceProvider, voucherServiceProvider, responseTransformerProvider, sessionManagerProvider);
    this.loginViewModelProvider = LoginFactory.create(userServiceProvider, libraryRepositoryProvider, paymentsServiceProvider, remoteConfigServiceProvider, analyticsServiceProvider);
    this.settingsViewModelProvider = SettingsFactory.create(contextProvider, sessionManagerProvider, libraryRepositoryProvider, voucherServiceProvider, paymentsServiceProvider, remoteConfigServiceProvider, userServiceProvider);
    this.playbackSettingsViewModelProvider = PlaybackFactory.create(contextProvider, userServiceProvider, analyticsServiceProvider, remoteConfigServiceProvider, voucherMovieServiceProvider, sessionManagerProvider);
    this.movieDetailViewModelProvider = MovieDetailContextFactory.create(contextProvider);
    this.forgotPasswordViewModelProvider = ForgotPasswordFactory.create(contextProvider, userServiceProvider, remoteConfigServiceProvider, analyticsServiceProvider);
    this.playbackViewModelProvider = DetailPresenterFactory.create(contextProvider);
    this.onboardingViewModelProvider = OnboardingFactory.create(slotServiceProvider, remoteConfigServiceProvider, analyticsServiceProvider);
    this.buyScreenViewModelProvider = BuyScreenFactory.create(contextProvider, voucherMovieServiceProvider, userServiceProvider, voucherServiceProvider, remoteConfigServiceProvider, analyticsServiceProvider);
    this.buyViewModelProvider = BuyViewModelFactory.create(contextProvider, ticketServiceProvider, userServiceProvider, analyticsServiceProvider, voucherServiceProvider, remoteConfigServiceProvider, responseTransformerProvider);
    this.mainViewModelProvider = MainFactory.create(userServiceProvider, sessionManagerProvider);
    this.voucherViewModelProvider = VoucherFactory.create(contextProvider, sessionManagerProvider, voucherServiceProvider, userServiceProvider, analyticsServiceProvider, responseTransformerProvider);
    this.paymentViewModelProvider = PaymentFactory.create(contextProvider, voucherMovieServiceProvider, voucherServiceProvider, sessionManagerProvider, analyticsServiceProvider, userServiceProvider, paymentsServiceProvider);
    this.sessionViewModelProvider = SessionFactory.create(libraryRepositoryProvider, movieRepositoryProvider, analyticsServiceProvider);
    this.homeViewModelProvider = ContextFactory.create(contextProvider);
    this.genreViewModelProvider = GenreFactory.create(contextProvider, genreServiceProvider, slotServiceProvider, deviceInfoProvider, analyticsServiceProvider, movieRepositoryProvider, libraryRepositoryProvider);
    this.collectionViewModelProvider = CollectionFactory.create(contextProvider, analyticsServiceProvider, deviceInfoProvider, movieRepositoryProvider, libraryRepositoryProvider);
    this.discoverViewModelProvider = DiscoverPresenterFactory.create(contextProvider, voucherMovieServiceProvider, ticketServiceProvider, sessionManagerProvider, userServiceProvider, movieRepositoryProvider, analyticsServiceProvider);
    this.editConnectionViewModelProvider = EditConnectionFactory.create(contextProvider, paymentsServiceProvider);
    this.checkoutViewModelProvider = CheckoutFactory.create(contextProvider, userServiceProvider, analyticsServiceProvider);
    this.confirmOrderViewModelProvider = ConfirmOrderFactory.create(contextProvider, remoteConfigServiceProvider);
    this.remoteConfigViewModelProvider = RegistrationFactory.create(remoteConfigServiceProvider);
  }

  /**
   * Each public inject method hands off to the matching private injectX, which sets the fields
   * from the providers at that moment.
   */
  @Override
  public void inject(GlideModule glideModule) {
    injectGlideModule(glideModule);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  @Override
  public void inject(PatheVideoController patheVideoController) {
    injectPatheVideoController(patheVideoController);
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
   * Each call builds a new map and a new factory. The providers inside are shared.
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
  public void inject(PlayerFragment playerFragment) {
    injectPlayerFragment(playerFragment);
  }

  /**
   * Glide gets the image client, which has the network interceptor but not the api headers.
   */
  private GlideModule injectGlideModule(GlideModule instance) {
    GlideModuleInjector.assignModuleValue(instance, imageOkHttpClientProvider.get());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectMovieRepository(instance, movieRepositoryProvider.get());
    HomeFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    HomeFragment_MembersInjector.injectPreferenceService(instance, preferenceServiceProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // The settings repository is passed as e.b.a.a of the provider rather than a get() result, so
    // get() is not called on it here. The same pattern is used by the other activities that go
    // through AbstractActivity_MembersInjector.
    AbstractActivity_MembersInjector.injectSettingsRepository(instance, e.b.a.a(settingsRepositoryProvider));
    // The injectors run in order: AbstractActivity, CastActivity, NavigationActivity, then the
    // class's own. MovieDetailActivity repeats the same shared steps, PlayerActivity and
    // CastFullRemoteActivity the first two groups, and LoadActivity the first.
    CastActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    CastActivity_MembersInjector.injectVoucherMovieService(instance, voucherMovieServiceProvider.get());
    CastActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    CastActivity_MembersInjector.injectPreferenceService(instance, preferenceServiceProvider.get());
    NavigationActivity_MembersInjector.injectGenreService(instance, genreServiceProvider.get());
    NavigationActivity_MembersInjector.injectVoucherService(instance, voucherServiceProvider.get());
    MainActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    MainActivity_MembersInjector.injectLibraryRepository(instance, libraryRepositoryProvider.get());
    return instance;
  }

  private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
    PlayerFragment_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    PlayerFragment_MembersInjector.injectSlotService(instance, slotServiceProvider.get());
    PlayerFragment_MembersInjector.injectLibraryRepository(instance, libraryRepositoryProvider.get());
    PlayerFragment_MembersInjector.injectUserService(instance, userServiceProvider.get());
    PlayerFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    return instance;
  }

  private MovieDetailActivity injectMovieDetailActivity(MovieDetailActivity instance) {
    AbstractActivity_MembersInjector.injectSettingsRepository(instance, e.b.a.a(settingsRepositoryProvider));
    CastActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    CastActivity_MembersInjector.injectVoucherMovieService(instance, voucherMovieServiceProvider.get());
    CastActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    CastActivity_MembersInjector.injectPreferenceService(instance, preferenceServiceProvider.get());
    NavigationActivity_MembersInjector.injectGenreService(instance, genreServiceProvider.get());
    NavigationActivity_MembersInjector.injectVoucherService(instance, voucherServiceProvider.get());
    MovieDetailActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    MovieDetailActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    MovieDetailActivity_MembersInjector.injectMovieRepository(instance, movieRepositoryProvider.get());
    MovieDetailActivity_MembersInjector.injectTicketService(instance, ticketServiceProvider.get());
    MovieDetailActivity_MembersInjector.injectResponseTransformer(instance, responseTransformerProvider.get());
    MovieDetailActivity_MembersInjector.injectDeviceInfo(instance, deviceInfoProvider.get());
    MovieDetailActivity_MembersInjector.injectPlaybackRepository(instance, playbackRepositoryProvider.get());
    MovieDetailActivity_MembersInjector.injectLibraryRepository(instance, libraryRepositoryProvider.get());
    return instance;
  }

  private PatheVideoController injectPatheVideoController(PatheVideoController instance) {
    PatheVideoController_MembersInjector.injectTicketService(instance, ticketServiceProvider.get());
    PatheVideoController_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    PatheVideoController_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    return instance;
  }

  private PatheFirebaseMessagingService injectPatheFirebaseMessagingService(
      PatheFirebaseMessagingService instance) {
    // Unlike the activities, this service receives the resolved repository from get().
    PatheFirebaseMessagingService_MembersInjector.injectSettingsRepository(instance, settingsRepositoryProvider.get());
    return instance;
  }

  private PatheMiniControllerFragment injectPatheMiniControllerFragment(
      PatheMiniControllerFragment instance) {
    PatheMiniControllerFragment_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    return instance;
  }

  private PlayerActivity injectPlayerActivity(PlayerActivity instance) {
    AbstractActivity_MembersInjector.injectSettingsRepository(instance, e.b.a.a(settingsRepositoryProvider));
    CastActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    CastActivity_MembersInjector.injectVoucherMovieService(instance, voucherMovieServiceProvider.get());
    CastActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    CastActivity_MembersInjector.injectPreferenceService(instance, preferenceServiceProvider.get());
    // The player uses the player client, so the api header interceptor is not applied to its
    // requests.
    PlayerActivity_MembersInjector.injectOkHttpClient(instance, playerOkHttpClientProvider.get());
    PlayerActivity_MembersInjector.injectTicketService(instance, ticketServiceProvider.get());
    PlayerActivity_MembersInjector.injectHeartbeatService(instance, heartbeatServiceProvider.get());
    PlayerActivity_MembersInjector.injectResponseTransformer(instance, responseTransformerProvider.get());
    PlayerActivity_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    PlayerActivity_MembersInjector.injectUserService(instance, userServiceProvider.get());
    PlayerActivity_MembersInjector.injectDeviceInfo(instance, deviceInfoProvider.get());
    PlayerActivity_MembersInjector.injectLibraryRepository(instance, libraryRepositoryProvider.get());
    PlayerActivity_MembersInjector.injectRemoteConfigService(instance, remoteConfigServiceProvider.get());
    return instance;
  }

  private CastFullRemoteActivity injectCastFullRemoteActivity(CastFullRemoteActivity instance) {
    AbstractActivity_MembersInjector.injectSettingsRepository(instance, e.b.a.a(settingsRepositoryProvider));
    CastActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    CastActivity_MembersInjector.injectVoucherMovieService(instance, voucherMovieServiceProvider.get());
    CastActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    CastActivity_MembersInjector.injectPreferenceService(instance, preferenceServiceProvider.get());
    return instance;
  }

  private LoadActivity injectLoadActivity(LoadActivity instance) {
    AbstractActivity_MembersInjector.injectSettingsRepository(instance, e.b.a.a(settingsRepositoryProvider));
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

  private MovieView injectMovieView(MovieView instance) {
    MovieView_MembersInjector.injectLibraryRepository(instance, libraryRepositoryProvider.get());
    MovieView_MembersInjector.injectDeviceInfo(instance, deviceInfoProvider.get());
    return instance;
  }

  /**
   * contextProvider and appModule have no default and are checked in build(). The network and
   * service modules have no setter, so build() always creates new ones.
   */
  public static final class AppComponentBuilder {
    private ContextProvider contextProvider;

    private NetworkModule networkModule;

    private ServiceModule serviceModule;

    private AppModule appModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder appModule(AppModule appModuleParam) {
      this.appModule = e.b.b_2.b(appModuleParam);
      return this;
    }

    public AppComponent build() {
      // Checked before any module is created; an unset context provider reaches e.b.b_2.a as null
      // together with its class.
      e.b.b_2.a(contextProvider, ContextProvider.class);
      if (this.networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (this.serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      e.b.b_2.a(appModule, AppModule.class);
      return new AppComponentImpl(contextProvider, networkModule, serviceModule, appModule);
    }

    public AppComponentBuilder contextProvider(ContextProvider contextProviderParam) {
      this.contextProvider = e.b.b_2.b(contextProviderParam);
      return this;
    }
  }
}
