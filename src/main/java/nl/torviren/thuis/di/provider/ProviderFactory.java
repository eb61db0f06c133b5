/*
 * Builds a fresh HeroViewModel each time get() is called, pulling one value from each of six
 * providers. create is a static shorthand for the constructor, and newHeroViewModel builds the
 * view model from ready values, so callers that already hold the dependencies can skip the
 * providers. The factory keeps only the providers and holds no view model between calls.
 */
package nl.torviren.thuis.di.provider;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.analytics.VoucherMovieService;

public final class ProviderFactory implements Provider<HeroViewModel> {
  /**
   * Providers are stored instead of their values, so each get() asks every provider anew; whether
   * that yields shared or new instances depends on the providers passed in.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<RemoteConfigService> remoteConfigServiceProvider;

  private final Provider<VoucherMovieService> voucherMovieServiceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public ProviderFactory(
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<RemoteConfigService> remoteConfigServiceProvider,
      Provider<VoucherMovieService> voucherMovieServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
    this.voucherMovieServiceProvider = voucherMovieServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public HeroViewModel get() {
    // Argument order must match the HeroViewModel constructor: Context, UserService,
    // AnalyticsService, RemoteConfigService, VoucherMovieService, SessionManager. If any
    // provider's get() throws, the exception propagates out of this call and no view model is
    // built.
    return newHeroViewModel(
        contextProvider.get(),
        userServiceProvider.get(),
        analyticsServiceProvider.get(),
        remoteConfigServiceProvider.get(),
        voucherMovieServiceProvider.get(),
        sessionManagerProvider.get());
  }

  public static ProviderFactory create(
      Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<RemoteConfigService> remoteConfigServiceProvider,
      Provider<VoucherMovieService> voucherMovieServiceProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new ProviderFactory(
        contextProvider,
        userServiceProvider,
        analyticsServiceProvider,
        remoteConfigServiceProvider,
        voucherMovieServiceProvider,
        sessionManagerProvider);
  }

  public static HeroViewModel newHeroViewModel(
      Context context,
      UserService userService,
      AnalyticsService analyticsService,
      RemoteConfigService remoteConfigService,
      VoucherMovieService voucherMovieService,
      SessionManager sessionManager) {
    return new HeroViewModel(
        context, userService, analyticsService, remoteConfigService, voucherMovieService, sessionManager);
  }
}
