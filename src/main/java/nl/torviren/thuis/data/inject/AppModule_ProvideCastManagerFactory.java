/*
 * Supplies a CastManager for Dagger. get() resolves each of the four providers anew and passes the
 * results, with the module, to AppModule.provideCastManager. The static provideCastManager makes
 * the same call without a factory instance. Preconditions.checkNotNullFromProvides makes it throw
 * a NullPointerException if the module method returns null. The constructor is private, so create
 * is the only way to obtain the factory, and nothing is cached here: every get() runs the module
 * method again.
 */
package nl.torviren.thuis.data.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.cast.CastManager;
import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.TicketService;

public final class AppModule_ProvideCastManagerFactory implements Factory<CastManager> {
  private final AppModule module;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<TicketService> ticketServiceProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private AppModule_ProvideCastManagerFactory(AppModule module, Provider<SessionManager> sessionManagerProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<TicketService> ticketServiceProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    this.module = module;
    this.sessionManagerProvider = sessionManagerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.ticketServiceProvider = ticketServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  @Override
  public CastManager get() {
    // Providers are resolved in parameter order: session manager, device info, ticket service,
    // analytics service. Any scoping comes from the providers handed to create.
    return provideCastManager(module, sessionManagerProvider.get(), deviceInfoProvider.get(), ticketServiceProvider.get(), analyticsServiceProvider.get());
  }

  public static AppModule_ProvideCastManagerFactory create(AppModule module, Provider<SessionManager> sessionManagerProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<TicketService> ticketServiceProvider, Provider<AnalyticsService> analyticsServiceProvider) {
    return new AppModule_ProvideCastManagerFactory(module, sessionManagerProvider, deviceInfoProvider, ticketServiceProvider, analyticsServiceProvider);
  }

  public static CastManager provideCastManager(AppModule instance, SessionManager sessionManager, DeviceInfo deviceInfo, TicketService ticketService, AnalyticsService analyticsService) {
    return Preconditions.checkNotNullFromProvides(instance.provideCastManager(sessionManager, deviceInfo, ticketService, analyticsService));
  }
}
