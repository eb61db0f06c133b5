/*
 * Supplies the DrmSecurityChecker from ServiceModule.provideDrmSecurityChecker, which takes no
 * injected inputs. get() forwards to the static method, and the null check there turns a null
 * return into a NullPointerException.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.torviren.thuis.common.analytics.DrmSecurityChecker;
import nl.torviren.thuis.common.di.ServiceModule;

public final class ServiceModule_ProvideDrmSecurityCheckerFactory implements Factory<DrmSecurityChecker> {
  private final ServiceModule module;

  private ServiceModule_ProvideDrmSecurityCheckerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public DrmSecurityChecker get() {
    // Holds no instance, so each call runs the module method again.
    return provideDrmSecurityChecker(module);
  }

  public static ServiceModule_ProvideDrmSecurityCheckerFactory create(ServiceModule module) {
    return new ServiceModule_ProvideDrmSecurityCheckerFactory(module);
  }

  public static DrmSecurityChecker provideDrmSecurityChecker(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDrmSecurityChecker());
  }
}
