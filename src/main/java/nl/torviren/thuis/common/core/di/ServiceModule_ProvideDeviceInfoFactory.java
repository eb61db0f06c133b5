/*
 * Supplies DeviceInfo by passing an Android Context from its provider to
 * ServiceModule.provideDeviceInfo. get() resolves the Context at call time and forwards it to the
 * static provideDeviceInfo, which throws on a null result.
 */
package nl.torviren.thuis.common.core.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.di.ServiceModule;

public final class ServiceModule_ProvideDeviceInfoFactory implements Factory<DeviceInfo> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;

  private ServiceModule_ProvideDeviceInfoFactory(ServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfo get() {
    // No DeviceInfo is kept between calls; each get() asks for a Context and calls the module
    // again.
    return provideDeviceInfo(module, contextProvider.get());
  }

  public static ServiceModule_ProvideDeviceInfoFactory create(ServiceModule module, Provider<Context> contextProvider) {
    return new ServiceModule_ProvideDeviceInfoFactory(module, contextProvider);
  }

  /**
   * Callable directly with an existing Context, bypassing the provider.
   */
  public static DeviceInfo provideDeviceInfo(ServiceModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfo(context));
  }
}
