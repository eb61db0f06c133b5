/*
 * Supplies the MovieRepository by giving a Retrofit from its provider to
 * ServiceModule.provideMovieRepository. get() resolves the Retrofit only when a repository is
 * requested and passes it to the static method, which throws if the module yields null.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.MovieRepository;
import nl.torviren.thuis.common.di.ServiceModule;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideMovieRepositoryFactory implements Factory<MovieRepository> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  private ServiceModule_ProvideMovieRepositoryFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MovieRepository get() {
    return provideMovieRepository(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideMovieRepositoryFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideMovieRepositoryFactory(module, retrofitProvider);
  }

  /**
   * Public and static, so a caller with a Retrofit in hand can build the repository without going
   * through the provider.
   */
  public static MovieRepository provideMovieRepository(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideMovieRepository(retrofit));
  }
}
