/*
 * Supplies the VoucherMovieService from a Retrofit and a VoucherService, both resolved through
 * providers and passed to ServiceModule.provideVoucherMovieService. get() fetches the Retrofit
 * first, then the VoucherService, and hands both to the static method, which throws
 * NullPointerException on a null result.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.VoucherMovieService;
import nl.torviren.thuis.common.analytics.VoucherService;
import nl.torviren.thuis.common.di.ServiceModule;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideVoucherMovieServiceFactory implements Factory<VoucherMovieService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<VoucherService> voucherServiceProvider;

  private ServiceModule_ProvideVoucherMovieServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<VoucherService> voucherServiceProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.voucherServiceProvider = voucherServiceProvider;
  }

  @Override
  public VoucherMovieService get() {
    // Any inputs the VoucherService provider needs are resolved during this call, not when the
    // factory is created.
    return provideVoucherMovieService(module, retrofitProvider.get(), voucherServiceProvider.get());
  }

  public static ServiceModule_ProvideVoucherMovieServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<VoucherService> voucherServiceProvider) {
    return new ServiceModule_ProvideVoucherMovieServiceFactory(module, retrofitProvider, voucherServiceProvider);
  }

  /**
   * The argument order (retrofit, voucherService) matches the module method.
   */
  public static VoucherMovieService provideVoucherMovieService(ServiceModule instance, Retrofit retrofit, VoucherService voucherService) {
    return Preconditions.checkNotNullFromProvides(instance.provideVoucherMovieService(retrofit, voucherService));
  }
}
