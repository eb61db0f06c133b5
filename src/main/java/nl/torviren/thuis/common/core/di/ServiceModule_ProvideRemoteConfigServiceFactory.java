/*
 * Supplies the RemoteConfigService from ServiceModule.provideRemoteConfigService, which takes no
 * injected inputs. get() forwards to the static method, whose null check turns a null return into
 * a NullPointerException.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.di.ServiceModule;

public final class ServiceModule_ProvideRemoteConfigServiceFactory implements Factory<RemoteConfigService> {
  private final ServiceModule module;

  private ServiceModule_ProvideRemoteConfigServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfigService get() {
    // No instance is held here, so every get() runs the module method again.
    return provideRemoteConfigService(module);
  }

  public static ServiceModule_ProvideRemoteConfigServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideRemoteConfigServiceFactory(module);
  }

  public static RemoteConfigService provideRemoteConfigService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfigService());
  }
}
