/*
 * Supplies the UserService by passing a Retrofit and a SessionManager, each from a provider, to
 * ServiceModule.provideUserService. get() resolves the Retrofit before the SessionManager and
 * forwards both to the static method, which throws if the module yields null.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.di.ServiceModule;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<SessionManager> sessionManagerProvider;

  private ServiceModule_ProvideUserServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public UserService get() {
    // Nothing is cached, so each call repeats both provider lookups and the module call. A failing
    // provider surfaces here, not at create() time.
    return provideUserService(module, retrofitProvider.get(), sessionManagerProvider.get());
  }

  public static ServiceModule_ProvideUserServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<SessionManager> sessionManagerProvider) {
    return new ServiceModule_ProvideUserServiceFactory(module, retrofitProvider, sessionManagerProvider);
  }

  /**
   * Callable directly with a Retrofit and a SessionManager already in hand.
   */
  public static UserService provideUserService(ServiceModule instance, Retrofit retrofit, SessionManager sessionManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserService(retrofit, sessionManager));
  }
}
