/*
 * Supplies the HeartbeatService by passing a Retrofit from its provider to
 * ServiceModule.provideHeartbeatService. get() resolves the Retrofit on each call and forwards it
 * to the static method, which rejects null.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.HeartbeatService;
import nl.torviren.thuis.common.di.ServiceModule;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideHeartbeatServiceFactory implements Factory<HeartbeatService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  private ServiceModule_ProvideHeartbeatServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HeartbeatService get() {
    // No HeartbeatService is stored here, so two get() calls mean two Retrofit lookups and two
    // module calls.
    return provideHeartbeatService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideHeartbeatServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideHeartbeatServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static HeartbeatService provideHeartbeatService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideHeartbeatService(retrofit));
  }
}
