/*
 * Supplies the VoucherService from four inputs (a Retrofit, a MovieRepository, a PreferenceService
 * and an ErrorMapper), each taken from a provider and passed to
 * ServiceModule.provideVoucherService. create() stores the module and the four providers without
 * resolving them. get() resolves all four and delegates to the static provideVoucherService, which
 * throws NullPointerException if the module returns null.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.MovieRepository;
import nl.torviren.thuis.common.analytics.PreferenceService;
import nl.torviren.thuis.common.analytics.VoucherService;
import nl.torviren.thuis.common.api.ErrorMapper;
import nl.torviren.thuis.common.di.ServiceModule;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideVoucherServiceFactory implements Factory<VoucherService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<MovieRepository> movieRepositoryProvider;
  private final Provider<PreferenceService> preferenceServiceProvider;
  /**
   * Provider of the ErrorMapper that the module receives as its responseTransformer argument.
   */
  private final Provider<ErrorMapper> responseTransformerProvider;

  private ServiceModule_ProvideVoucherServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<MovieRepository> movieRepositoryProvider, Provider<PreferenceService> preferenceServiceProvider, Provider<ErrorMapper> responseTransformerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.preferenceServiceProvider = preferenceServiceProvider;
    this.responseTransformerProvider = responseTransformerProvider;
  }

  @Override
  public VoucherService get() {
    // Resolution runs left to right: Retrofit, MovieRepository, PreferenceService, then
    // ErrorMapper. If one provider throws, the later ones are not asked and no VoucherService is
    // built.
    return provideVoucherService(module, retrofitProvider.get(), movieRepositoryProvider.get(), preferenceServiceProvider.get(), responseTransformerProvider.get());
  }

  public static ServiceModule_ProvideVoucherServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<MovieRepository> movieRepositoryProvider, Provider<PreferenceService> preferenceServiceProvider, Provider<ErrorMapper> responseTransformerProvider) {
    return new ServiceModule_ProvideVoucherServiceFactory(module, retrofitProvider, movieRepositoryProvider, preferenceServiceProvider, responseTransformerProvider);
  }

  /**
   * The parameter order must match the module method's four parameters in the same sequence.
   */
  public static VoucherService provideVoucherService(ServiceModule instance, Retrofit retrofit, MovieRepository movieRepository, PreferenceService preferenceService, ErrorMapper responseTransformer) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoucherService(retrofit, movieRepository, preferenceService, responseTransformer));
  }
}
