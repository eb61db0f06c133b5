/*
 * Builds a new GenreViewModel on each get() call by pulling one value from each of seven providers
 * and passing them to newGenreViewModel. create wraps the constructor, and newGenreViewModel can
 * be called directly with ready values. The class implements the raw Provider type, so code typed
 * to Provider sees get() return Object; only code holding a GenreFactory reference gets a
 * GenreViewModel without a cast.
 */
package nl.torviren.thuis.genre;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.analytics.GenreService;
import nl.torviren.thuis.common.analytics.MovieRepository;
import nl.torviren.thuis.common.analytics.SlotService;

public final class GenreFactory implements Provider {
  /**
   * Held as providers so each get() fetches current values rather than values fixed at
   * construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GenreService> genreServiceProvider;

  private final Provider<SlotService> slotServiceProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  /**
   * Two different MovieRepository types are in use. This one is imported from common.analytics,
   * while the next is fully qualified from repository. They share a simple name, so check the
   * package when changing either.
   */
  private final Provider<MovieRepository> movieRepositoryProvider;

  private final Provider<nl.torviren.thuis.repository.MovieRepository> repositoryProvider;

  public GenreFactory(
      Provider<Context> contextProvider,
      Provider<GenreService> genreServiceProvider,
      Provider<SlotService> slotServiceProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<MovieRepository> movieRepositoryProvider,
      Provider<nl.torviren.thuis.repository.MovieRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.genreServiceProvider = genreServiceProvider;
    this.slotServiceProvider = slotServiceProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GenreViewModel get() {
    // Values are pulled in parameter order, with the common.analytics repository passed before the
    // repository-package one, matching newGenreViewModel; if any provider throws, no view model is
    // built.
    return newGenreViewModel(
        contextProvider.get(),
        genreServiceProvider.get(),
        slotServiceProvider.get(),
        deviceInfoProvider.get(),
        analyticsServiceProvider.get(),
        movieRepositoryProvider.get(),
        repositoryProvider.get());
  }

  public static GenreFactory create(
      Provider<Context> contextProvider,
      Provider<GenreService> genreServiceProvider,
      Provider<SlotService> slotServiceProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<MovieRepository> movieRepositoryProvider,
      Provider<nl.torviren.thuis.repository.MovieRepository> repositoryProvider) {
    return new GenreFactory(
        contextProvider,
        genreServiceProvider,
        slotServiceProvider,
        deviceInfoProvider,
        analyticsServiceProvider,
        movieRepositoryProvider,
        repositoryProvider);
  }

  /**
   * The two repository parameters have different types, so swapping them at a call site fails to
   * compile rather than passing the wrong repository.
   */
  public static GenreViewModel newGenreViewModel(
      Context context,
      GenreService genreService,
      SlotService slotService,
      DeviceInfo deviceInfo,
      AnalyticsService analyticsService,
      MovieRepository movieRepository,
      nl.torviren.thuis.repository.MovieRepository repository) {
    return new GenreViewModel(
        context, genreService, slotService, deviceInfo, analyticsService, movieRepository, repository);
  }
}
