/*
 * Supplies nl.torviren.thuis.repository.MovieRepository for Dagger from the module's
 * provideMovieSearchRepository, which takes the analytics-package MovieRepository and a
 * UserService. get() resolves both providers on every call and passes them to the static method.
 * That method rejects a null result through Preconditions.checkNotNullFromProvides.
 */
package nl.torviren.thuis.data.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.repository.MovieRepository;

public final class AppModule_ProvideLibraryRepositoryFactory implements Factory<MovieRepository> {
  private final AppModule module;
  /**
   * Two types share the MovieRepository name, so this input is written with its full package to
   * keep it apart from the type the factory returns.
   */
  private final Provider<nl.torviren.thuis.common.analytics.MovieRepository> movieRepositoryProvider;
  private final Provider<UserService> userServiceProvider;

  private AppModule_ProvideLibraryRepositoryFactory(AppModule module, Provider<nl.torviren.thuis.common.analytics.MovieRepository> movieRepositoryProvider, Provider<UserService> userServiceProvider) {
    this.module = module;
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public MovieRepository get() {
    return provideLibraryRepository(module, movieRepositoryProvider.get(), userServiceProvider.get());
  }

  public static AppModule_ProvideLibraryRepositoryFactory create(AppModule module, Provider<nl.torviren.thuis.common.analytics.MovieRepository> movieRepositoryProvider, Provider<UserService> userServiceProvider) {
    return new AppModule_ProvideLibraryRepositoryFactory(module, movieRepositoryProvider, userServiceProvider);
  }

  public static MovieRepository provideLibraryRepository(AppModule instance, nl.torviren.thuis.common.analytics.MovieRepository movieRepository, UserService userService) {
    return Preconditions.checkNotNullFromProvides(instance.provideMovieSearchRepository(movieRepository, userService));
  }
}
