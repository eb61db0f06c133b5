/*
 * Supplies the GenreService from a Retrofit and a DeviceInfo, both resolved through providers and
 * passed to ServiceModule.provideGenreService. get() fetches the Retrofit first, then the
 * DeviceInfo, and hands both to the static method, which refuses a null result.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.analytics.GenreService;
import nl.torviren.thuis.common.di.ServiceModule;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideGenreServiceFactory implements Factory<GenreService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;

  private ServiceModule_ProvideGenreServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public GenreService get() {
    // Dependencies are pulled at call time, so a failure in either provider appears when a
    // GenreService is requested rather than when the factory is created.
    return provideGenreService(module, retrofitProvider.get(), deviceInfoProvider.get());
  }

  public static ServiceModule_ProvideGenreServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<DeviceInfo> deviceInfoProvider) {
    return new ServiceModule_ProvideGenreServiceFactory(module, retrofitProvider, deviceInfoProvider);
  }

  /**
   * The argument order (retrofit, deviceInfo) matches the module method's parameters.
   */
  public static GenreService provideGenreService(ServiceModule instance, Retrofit retrofit, DeviceInfo deviceInfo) {
    return Preconditions.checkNotNullFromProvides(instance.provideGenreService(retrofit, deviceInfo));
  }
}
