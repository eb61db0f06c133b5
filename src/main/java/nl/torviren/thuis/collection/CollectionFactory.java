/*
 * Holds one provider for each CollectionViewModel constructor argument. The constructor and create
 * build the same factory. get asks all five providers again on every call, so whether a dependency
 * is shared between view models depends on that provider's scope, not on this class.
 */
package nl.torviren.thuis.collection;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.analytics.MovieRepository;

/**
 * Builds a new CollectionViewModel from its five providers on each get().
 */
public final class CollectionFactory implements Provider<CollectionViewModel> {
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<MovieRepository> movieRepositoryProvider;
  /**
   * Written fully qualified because the imported MovieRepository is the analytics-package type;
   * this one comes from the repository package.
   */
  private final Provider<nl.torviren.thuis.repository.MovieRepository> libraryRepositoryProvider;

  public CollectionFactory(
      Provider<Context> contextProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<MovieRepository> movieRepositoryProvider,
      Provider<nl.torviren.thuis.repository.MovieRepository> libraryRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.libraryRepositoryProvider = libraryRepositoryProvider;
  }

  public static CollectionFactory create(
      Provider<Context> contextProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<MovieRepository> movieRepositoryProvider,
      Provider<nl.torviren.thuis.repository.MovieRepository> libraryRepositoryProvider) {
    return new CollectionFactory(contextProvider, analyticsServiceProvider, deviceInfoProvider,
        movieRepositoryProvider, libraryRepositoryProvider);
  }

  @Override
  public CollectionViewModel get() {
    // The argument order is fixed by CollectionViewModel's constructor. The two repository
    // providers have different types, so swapping them would not compile.
    return new CollectionViewModel(contextProvider.get(), analyticsServiceProvider.get(),
        deviceInfoProvider.get(), movieRepositoryProvider.get(), libraryRepositoryProvider.get());
  }
}
