/*
 * Dependency provider that builds a fresh DiscoverViewModel on each get(), pulling each of the
 * seven dependencies from its own provider at that moment. create and the constructor only store
 * the providers, so nothing is resolved until get() runs. newInstance builds the view model from
 * ready values, without providers.
 */
package nl.torviren.thuis.discover;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.MovieRepository;
import nl.torviren.thuis.common.analytics.VoucherMovieService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.TicketService;
import nl.torviren.thuis.common.analytics.UserService;

public final class DiscoverPresenterFactory implements Provider {

  private final Provider<Context> contextProvider;

  /**
   * Supplies the VoucherMovieService, which goes to the view model's second constructor argument.
   * The provider field names here do not follow the types they supply, so match them by position.
   */
  private final Provider<VoucherMovieService> userRepositoryProvider;

  private final Provider<TicketService> movieRepositoryProvider;

  private final Provider<SessionManager> watchlistRepositoryProvider;

  private final Provider<UserService> profileRepositoryProvider;

  private final Provider<MovieRepository> apiServiceProvider;

  private final Provider<AnalyticsService> analyticsProvider;

  public DiscoverPresenterFactory(Provider<Context> contextProvider, Provider<VoucherMovieService> userRepositoryProvider, Provider<TicketService> movieRepositoryProvider, Provider<SessionManager> watchlistRepositoryProvider, Provider<UserService> profileRepositoryProvider, Provider<MovieRepository> apiServiceProvider, Provider<AnalyticsService> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.watchlistRepositoryProvider = watchlistRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static DiscoverPresenterFactory create(Provider<Context> contextProvider, Provider<VoucherMovieService> userRepositoryProvider, Provider<TicketService> movieRepositoryProvider, Provider<SessionManager> watchlistRepositoryProvider, Provider<UserService> profileRepositoryProvider, Provider<MovieRepository> apiServiceProvider, Provider<AnalyticsService> analyticsProvider) {
    return new DiscoverPresenterFactory(contextProvider, userRepositoryProvider, movieRepositoryProvider, watchlistRepositoryProvider, profileRepositoryProvider, apiServiceProvider, analyticsProvider);
  }

  /**
   * Builds the view model directly, for callers that already hold the dependency instances.
   */
  public static DiscoverViewModel newInstance(Context context, VoucherMovieService userRepository, TicketService movieRepository, SessionManager watchlistRepository, UserService profileRepository, MovieRepository apiService, AnalyticsService analytics) {
    return new DiscoverViewModel(context, userRepository, movieRepository, watchlistRepository, profileRepository, apiService, analytics);
  }

  @Override
  public DiscoverViewModel get() {
    // Each provider's get() is called on every call here, so whether a dependency is shared or new
    // each time is up to that provider. The argument order must match DiscoverViewModel's
    // constructor.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), movieRepositoryProvider.get(), watchlistRepositoryProvider.get(), profileRepositoryProvider.get(), apiServiceProvider.get(), analyticsProvider.get());
  }
}
