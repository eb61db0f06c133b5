/*
 * Supplies the SlotService from three inputs (a Retrofit, a CollectionService and a DeviceInfo),
 * each resolved through a provider and passed to ServiceModule.provideSlotService. create() stores
 * the module and the providers. get() resolves them and delegates to the static
 * provideSlotService, which throws NullPointerException on a null result.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.CollectionService;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.analytics.SlotService;
import nl.torviren.thuis.common.di.ServiceModule;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideSlotServiceFactory implements Factory<SlotService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CollectionService> collectionServiceProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;

  private ServiceModule_ProvideSlotServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<CollectionService> collectionServiceProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.collectionServiceProvider = collectionServiceProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public SlotService get() {
    // Arguments evaluate left to right, so Retrofit is resolved first, then CollectionService,
    // then DeviceInfo. If an earlier provider fails, the later ones are not asked.
    return provideSlotService(module, retrofitProvider.get(), collectionServiceProvider.get(), deviceInfoProvider.get());
  }

  public static ServiceModule_ProvideSlotServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<CollectionService> collectionServiceProvider, Provider<DeviceInfo> deviceInfoProvider) {
    return new ServiceModule_ProvideSlotServiceFactory(module, retrofitProvider, collectionServiceProvider, deviceInfoProvider);
  }

  /**
   * The parameter order (retrofit, collectionService, deviceInfo) must match the module method.
   */
  public static SlotService provideSlotService(ServiceModule instance, Retrofit retrofit, CollectionService collectionService, DeviceInfo deviceInfo) {
    return Preconditions.checkNotNullFromProvides(instance.provideSlotService(retrofit, collectionService, deviceInfo));
  }
}
