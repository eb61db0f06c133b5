/*
 * Supplies the SessionManager by passing a PreferenceService from its provider to
 * ServiceModule.provideSessionManager. get() resolves the PreferenceService at call time and
 * forwards it to the static method, which refuses a null result.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.PreferenceService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.di.ServiceModule;

public final class ServiceModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final ServiceModule module;
  private final Provider<PreferenceService> preferenceServiceProvider;

  private ServiceModule_ProvideSessionManagerFactory(ServiceModule module, Provider<PreferenceService> preferenceServiceProvider) {
    this.module = module;
    this.preferenceServiceProvider = preferenceServiceProvider;
  }

  @Override
  public SessionManager get() {
    // Requesting a SessionManager therefore also triggers the PreferenceService provider, and
    // through it whatever that provider needs.
    return provideSessionManager(module, preferenceServiceProvider.get());
  }

  public static ServiceModule_ProvideSessionManagerFactory create(ServiceModule module, Provider<PreferenceService> preferenceServiceProvider) {
    return new ServiceModule_ProvideSessionManagerFactory(module, preferenceServiceProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static SessionManager provideSessionManager(ServiceModule instance, PreferenceService preferenceService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionManager(preferenceService));
  }
}
