/*
 * Supplies the AnalyticsService by passing a Context and a DeviceInfo, both from providers, to
 * ServiceModule.provideAnalyticsService. get() resolves the Context first and the DeviceInfo
 * second. It then delegates to the static method, which throws NullPointerException if the module
 * returns null.
 */
package nl.torviren.thuis.common.core.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.di.ServiceModule;

public final class ServiceModule_ProvideAnalyticsServiceFactory implements Factory<AnalyticsService> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;

  private ServiceModule_ProvideAnalyticsServiceFactory(ServiceModule module, Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public AnalyticsService get() {
    // The factory holds providers rather than values, so a failure in either provider surfaces
    // here at get() time, not at create() time.
    return provideAnalyticsService(module, contextProvider.get(), deviceInfoProvider.get());
  }

  public static ServiceModule_ProvideAnalyticsServiceFactory create(ServiceModule module, Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider) {
    return new ServiceModule_ProvideAnalyticsServiceFactory(module, contextProvider, deviceInfoProvider);
  }

  /**
   * Usable without a factory when the Context and DeviceInfo are already at hand.
   */
  public static AnalyticsService provideAnalyticsService(ServiceModule instance, Context context, DeviceInfo deviceInfo) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsService(context, deviceInfo));
  }
}
