package nl.torviren.thuis.di.provider;

import android.content.Context;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.analytics.VoucherMovieService;

/**
 * Builds a HeroViewModel from six providers held for the life of this factory.
 */
public final class ProviderFactory implements g.a.a {
  private final g.a.a<Context> contextProvider;

  private final g.a.a<UserService> userServiceProvider;

  private final g.a.a<AnalyticsService> analyticsServiceProvider;

  private final g.a.a<RemoteConfigService> remoteConfigServiceProvider;

  private final g.a.a<VoucherMovieService> voucherMovieServiceProvider;

  private final g.a.a<SessionManager> sessionManagerProvider;

  public ProviderFactory(
      g.a.a<Context> contextProvider,
      g.a.a<UserService> userServiceProvider,
      g.a.a<AnalyticsService> analyticsServiceProvider,
      g.a.a<RemoteConfigService> remoteConfigServiceProvider,
      g.a.a<VoucherMovieService> voucherMovieServiceProvider,
      g.a.a<SessionManager> sessionManagerProvider) {
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
    this.voucherMovieServiceProvider = voucherMovieServiceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Calls every provider again on each call and returns a new HeroViewModel each time. Nothing is
   * cached, so two calls give two distinct instances.
   */
  @Override
  public HeroViewModel get() {
    return newHeroViewModel(
        contextProvider.get(),
        userServiceProvider.get(),
        analyticsServiceProvider.get(),
        remoteConfigServiceProvider.get(),
        voucherMovieServiceProvider.get(),
        sessionManagerProvider.get());
  }

  /**
   * Equivalent to the constructor.
   */
  public static ProviderFactory create(
      g.a.a<Context> contextProvider,
      g.a.a<UserService> userServiceProvider,
      g.a.a<AnalyticsService> analyticsServiceProvider,
      g.a.a<RemoteConfigService> remoteConfigServiceProvider,
      g.a.a<VoucherMovieService> voucherMovieServiceProvider,
      g.a.a<SessionManager> sessionManagerProvider) {
    return new ProviderFactory(
        contextProvider,
        userServiceProvider,
        analyticsServiceProvider,
        remoteConfigServiceProvider,
        voucherMovieServiceProvider,
        sessionManagerProvider);
  }

  /**
   * The argument order must match the HeroViewModel constructor. All six parameter types differ,
   * so a reordering fails to compile rather than passing the wrong service.
   */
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
