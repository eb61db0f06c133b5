/*
 * Supplies the CollectionService by handing a Retrofit instance from its provider to
 * ServiceModule.provideCollectionService. get() resolves the Retrofit and delegates to the static
 * method, which rejects null.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.CollectionService;
import nl.torviren.thuis.common.di.ServiceModule;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideCollectionServiceFactory implements Factory<CollectionService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  private ServiceModule_ProvideCollectionServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CollectionService get() {
    // The Retrofit is fetched on each call, not when create() runs. A failing Retrofit provider
    // therefore fails only when a CollectionService is requested.
    return provideCollectionService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideCollectionServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideCollectionServiceFactory(module, retrofitProvider);
  }

  /**
   * A null from the module throws NullPointerException here instead of reaching callers.
   */
  public static CollectionService provideCollectionService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideCollectionService(retrofit));
  }
}
