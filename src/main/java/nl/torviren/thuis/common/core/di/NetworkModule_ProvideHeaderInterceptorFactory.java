/*
 * Factory for HeaderInterceptor. On each get it resolves a context, device info, session manager
 * and DRM security checker from their providers and passes them in that order to
 * NetworkModule.provideHeaderInterceptor. create and the static provide method are the public
 * entry points. The private constructor only stores the module and the four providers.
 */
package nl.torviren.thuis.common.core.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.analytics.DrmSecurityChecker;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.api.HeaderInterceptor;
import nl.torviren.thuis.common.di.NetworkModule;

public final class NetworkModule_ProvideHeaderInterceptorFactory implements Factory<HeaderInterceptor> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<SessionManager> sessionManagerProvider;
  private final Provider<DrmSecurityChecker> drmSecurityCheckerProvider;

  /**
   * Private, so instances come only from create.
   */
  private NetworkModule_ProvideHeaderInterceptorFactory(NetworkModule module, Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<SessionManager> sessionManagerProvider, Provider<DrmSecurityChecker> drmSecurityCheckerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.drmSecurityCheckerProvider = drmSecurityCheckerProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // Providers are asked in argument order, so an exception from an earlier one means the later
    // ones are never asked.
    return provideHeaderInterceptor(module, contextProvider.get(), deviceInfoProvider.get(), sessionManagerProvider.get(), drmSecurityCheckerProvider.get());
  }

  public static NetworkModule_ProvideHeaderInterceptorFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<SessionManager> sessionManagerProvider, Provider<DrmSecurityChecker> drmSecurityCheckerProvider) {
    return new NetworkModule_ProvideHeaderInterceptorFactory(module, contextProvider, deviceInfoProvider, sessionManagerProvider, drmSecurityCheckerProvider);
  }

  public static HeaderInterceptor provideHeaderInterceptor(NetworkModule instance, Context context, DeviceInfo deviceInfo, SessionManager sessionManager, DrmSecurityChecker drmSecurityChecker) {
    // The module's result is checked for null here, so a null interceptor becomes an exception
    // rather than a broken header setup.
    return Preconditions.checkNotNullFromProvides(instance.provideHeaderInterceptor(context, deviceInfo, sessionManager, drmSecurityChecker));
  }
}
