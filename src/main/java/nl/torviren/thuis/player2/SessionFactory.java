package nl.torviren.thuis.player2;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.repository.MovieRepository;

/**
 * Builds a PlayerViewModel from two different MovieRepository types and an AnalyticsService. The
 * imported repository-package type is passed first as source, and the common.analytics type second
 * as repo. Because the two types differ, swapping them fails to compile. get() resolves all three
 * providers on every call and hands them to provideSession.
 */
public final class SessionFactory implements Provider<PlayerViewModel> {
  private final Provider<MovieRepository> sourceProvider;

  /**
   * Written out in full because the import already binds the simple name MovieRepository to the
   * repository-package type.
   */
  private final Provider<nl.torviren.thuis.common.analytics.MovieRepository> repoProvider;

  private final Provider<AnalyticsService> clientProvider;

  public SessionFactory(
      Provider<MovieRepository> sourceProvider,
      Provider<nl.torviren.thuis.common.analytics.MovieRepository> repoProvider,
      Provider<AnalyticsService> clientProvider) {
    this.sourceProvider = sourceProvider;
    this.repoProvider = repoProvider;
    this.clientProvider = clientProvider;
  }

  public static SessionFactory create(
      Provider<MovieRepository> sourceProvider,
      Provider<nl.torviren.thuis.common.analytics.MovieRepository> repoProvider,
      Provider<AnalyticsService> clientProvider) {
    return new SessionFactory(sourceProvider, repoProvider, clientProvider);
  }

  public static PlayerViewModel provideSession(
      MovieRepository source,
      nl.torviren.thuis.common.analytics.MovieRepository repo,
      AnalyticsService client) {
    // The argument order must match PlayerViewModel's constructor: source, then repo, then client.
    return new PlayerViewModel(source, repo, client);
  }

  @Override
  public PlayerViewModel get() {
    return provideSession(sourceProvider.get(), repoProvider.get(), clientProvider.get());
  }
}
