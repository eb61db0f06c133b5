/*
 * Supplies the TicketService from a Retrofit and a UserService, both pulled from providers and
 * passed to ServiceModule.provideTicketService. get() resolves the Retrofit first and the
 * UserService second, then delegates to the static method, which rejects a null result.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.TicketService;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.di.ServiceModule;
import retrofit2.Retrofit;

public final class ServiceModule_ProvideTicketServiceFactory implements Factory<TicketService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserService> userServiceProvider;

  private ServiceModule_ProvideTicketServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<UserService> userServiceProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public TicketService get() {
    // Resolving the UserService here also runs that provider's own lookups, so a TicketService
    // request pulls in everything the UserService needs.
    return provideTicketService(module, retrofitProvider.get(), userServiceProvider.get());
  }

  public static ServiceModule_ProvideTicketServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider, Provider<UserService> userServiceProvider) {
    return new ServiceModule_ProvideTicketServiceFactory(module, retrofitProvider, userServiceProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static TicketService provideTicketService(ServiceModule instance, Retrofit retrofit, UserService userService) {
    return Preconditions.checkNotNullFromProvides(instance.provideTicketService(retrofit, userService));
  }
}
