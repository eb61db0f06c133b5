package nl.torviren.thuis.discover;

import android.content.Context;

import g.a.a;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.MovieRepository;
import nl.torviren.thuis.common.analytics.VoucherMovieService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.TicketService;
import nl.torviren.thuis.common.analytics.UserService;

/**
 * Provider-backed factory for DiscoverViewModel. The field names do not match the types they hold,
 * so match arguments by type, not by name.
 */
public final class DiscoverPresenterFactory implements a {

  private final a<Context> contextProvider;

  private final a<VoucherMovieService> userRepositoryProvider;

  private final a<TicketService> movieRepositoryProvider;

  private final a<SessionManager> watchlistRepositoryProvider;

  private final a<UserService> profileRepositoryProvider;

  private final a<MovieRepository> apiServiceProvider;

  private final a<AnalyticsService> analyticsProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() runs.
   */
  public DiscoverPresenterFactory(a<Context> contextProvider, a<VoucherMovieService> userRepositoryProvider, a<TicketService> movieRepositoryProvider, a<SessionManager> watchlistRepositoryProvider, a<UserService> profileRepositoryProvider, a<MovieRepository> apiServiceProvider, a<AnalyticsService> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static entry point with the same parameter order as the constructor.
   */
  public static DiscoverPresenterFactory create(a<Context> contextProvider, a<VoucherMovieService> userRepositoryProvider, a<TicketService> movieRepositoryProvider, a<SessionManager> watchlistRepositoryProvider, a<UserService> profileRepositoryProvider, a<MovieRepository> apiServiceProvider, a<AnalyticsService> analyticsProvider) {
    return new DiscoverPresenterFactory(contextProvider, userRepositoryProvider, movieRepositoryProvider, watchlistRepositoryProvider, profileRepositoryProvider, apiServiceProvider, analyticsProvider);
  }

  /**
   * Builds the view model from values that are already resolved, without going through providers.
   * The argument order must match the DiscoverViewModel constructor.
   */
  public static DiscoverViewModel newInstance(Context context, VoucherMovieService userRepository, TicketService movieRepository, SessionManager watchlistRepository, UserService profileRepository, MovieRepository apiService, AnalyticsService analytics) {
    return new DiscoverViewModel(context, userRepository, movieRepository, watchlistRepository, profileRepository, apiService, analytics);
  }

  @Override
  public DiscoverViewModel get() {
    // Calls every provider on each invocation, so each get() returns a new view model.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), movieRepositoryProvider.get(), watchlistRepositoryProvider.get(), profileRepositoryProvider.get(), apiServiceProvider.get(), analyticsProvider.get());
  }
}
