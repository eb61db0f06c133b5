/*
 * Produces ForgotPasswordViewModel instances from four providers: an Android Context, a
 * UserService, a RemoteConfigService and an AnalyticsService. get pulls one value from each
 * provider and passes them to newInstance, which calls the view model constructor. create is a
 * static shortcut for the constructor. Each get returns a fresh view model.
 */
package nl.torviren.thuis.user.forgot_password;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.UserService;

public final class ForgotPasswordFactory implements Provider<ForgotPasswordViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * sessionProvider yields the UserService and userProvider yields the RemoteConfigService.
   * newInstance takes them in that order, as session and user.
   */
  private final Provider<UserService> sessionProvider;

  private final Provider<RemoteConfigService> userProvider;

  private final Provider<AnalyticsService> trackerProvider;

  public ForgotPasswordFactory(Provider<Context> contextProvider,
      Provider<UserService> sessionProvider, Provider<RemoteConfigService> userProvider,
      Provider<AnalyticsService> trackerProvider) {
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    return newInstance(contextProvider.get(), sessionProvider.get(), userProvider.get(), trackerProvider.get());
  }

  public static ForgotPasswordFactory create(Provider<Context> contextProvider,
      Provider<UserService> sessionProvider, Provider<RemoteConfigService> userProvider,
      Provider<AnalyticsService> trackerProvider) {
    return new ForgotPasswordFactory(contextProvider, sessionProvider, userProvider, trackerProvider);
  }

  public static ForgotPasswordViewModel newInstance(Context context, UserService session,
      RemoteConfigService user, AnalyticsService tracker) {
    return new ForgotPasswordViewModel(context, session, user, tracker);
  }
}
