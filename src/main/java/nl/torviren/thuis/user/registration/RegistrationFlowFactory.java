/*
 * Creates RegistrationViewModel instances from five providers: Context, SlotService, UserService,
 * AnalyticsService and RemoteConfigService. The constructor or create only keeps the providers.
 * get resolves each one once, in that order, and newInstance passes the values straight to the
 * view model constructor. Each get yields a new view model, and whether the services behind it are
 * shared depends on the providers alone.
 */
package nl.torviren.thuis.user.registration;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.SlotService;
import nl.torviren.thuis.common.analytics.UserService;

public final class RegistrationFlowFactory implements Provider<RegistrationViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * profileProvider supplies the SlotService, sessionProvider the UserService and userProvider the
   * RemoteConfigService. newInstance names them profile, session and user.
   */
  private final Provider<SlotService> profileProvider;

  private final Provider<UserService> sessionProvider;

  private final Provider<AnalyticsService> trackerProvider;

  private final Provider<RemoteConfigService> userProvider;

  public RegistrationFlowFactory(Provider<Context> contextProvider,
      Provider<SlotService> profileProvider, Provider<UserService> sessionProvider,
      Provider<AnalyticsService> trackerProvider, Provider<RemoteConfigService> userProvider) {
    this.contextProvider = contextProvider;
    this.profileProvider = profileProvider;
    this.sessionProvider = sessionProvider;
    this.trackerProvider = trackerProvider;
    this.userProvider = userProvider;
  }

  @Override
  public RegistrationViewModel get() {
    // No dependency is resolved before this call, so a provider failure shows up here rather than
    // at construction.
    return newInstance(contextProvider.get(), profileProvider.get(), sessionProvider.get(), trackerProvider.get(), userProvider.get());
  }

  public static RegistrationFlowFactory create(Provider<Context> contextProvider,
      Provider<SlotService> profileProvider, Provider<UserService> sessionProvider,
      Provider<AnalyticsService> trackerProvider, Provider<RemoteConfigService> userProvider) {
    return new RegistrationFlowFactory(contextProvider, profileProvider, sessionProvider, trackerProvider, userProvider);
  }

  public static RegistrationViewModel newInstance(Context context, SlotService profile,
      UserService session, AnalyticsService tracker, RemoteConfigService user) {
    return new RegistrationViewModel(context, profile, session, tracker, user);
  }
}
