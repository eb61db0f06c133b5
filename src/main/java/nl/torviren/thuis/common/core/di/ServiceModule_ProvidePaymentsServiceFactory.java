/*
 * Supplies the PaymentsService from a Moshi instance and a Retrofit, each resolved through a
 * provider and passed to ServiceModule.providePaymentsService. get() fetches the Moshi before the
 * Retrofit, then delegates to the static method, which rejects a null result.
 */
package nl.torviren.thuis.common.core.di;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.PaymentsService;
import nl.torviren.thuis.common.di.ServiceModule;
import retrofit2.Retrofit;

public final class ServiceModule_ProvidePaymentsServiceFactory implements Factory<PaymentsService> {
  private final ServiceModule module;
  private final Provider<Moshi> jsonProvider;
  private final Provider<Retrofit> retrofitProvider;

  private ServiceModule_ProvidePaymentsServiceFactory(ServiceModule module, Provider<Moshi> jsonProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.jsonProvider = jsonProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentsService get() {
    // Both dependencies are looked up again on each call; nothing is cached in the factory.
    return providePaymentsService(module, jsonProvider.get(), retrofitProvider.get());
  }

  public static ServiceModule_ProvidePaymentsServiceFactory create(ServiceModule module, Provider<Moshi> jsonProvider, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvidePaymentsServiceFactory(module, jsonProvider, retrofitProvider);
  }

  /**
   * Moshi comes before Retrofit here, matching the parameter order of the module method.
   */
  public static PaymentsService providePaymentsService(ServiceModule instance, Moshi json, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePaymentsService(json, retrofit));
  }
}
