/*
 * Builds LoginViewModel objects from five providers supplying UserService, MovieRepository,
 * PaymentsService, RemoteConfigService and AnalyticsService. Construction only stores the
 * providers, so no dependency is resolved until get runs. get then reads each provider once, in
 * parameter order, and forwards the values to newInstance, which calls the view model constructor.
 * create wraps the constructor, and newInstance can also be called directly with ready-made
 * dependencies.
 */
package nl.torviren.thuis.user.login;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.PaymentsService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.repository.MovieRepository;

public final class LoginFactory implements Provider<LoginViewModel> {
  /**
   * Field names differ from their types: configProvider supplies the MovieRepository,
   * connectionProvider the PaymentsService and userProvider the RemoteConfigService.
   */
  private final Provider<UserService> sessionProvider;

  private final Provider<MovieRepository> configProvider;

  private final Provider<PaymentsService> connectionProvider;

  private final Provider<RemoteConfigService> userProvider;

  private final Provider<AnalyticsService> trackerProvider;

  public LoginFactory(Provider<UserService> sessionProvider,
      Provider<MovieRepository> configProvider,
      Provider<PaymentsService> connectionProvider, Provider<RemoteConfigService> userProvider,
      Provider<AnalyticsService> trackerProvider) {
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.connectionProvider = connectionProvider;
    this.userProvider = userProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public LoginViewModel get() {
    // A provider that throws stops the call before any view model is made, and the providers after
    // it are then not read.
    return newInstance(sessionProvider.get(), configProvider.get(), connectionProvider.get(), userProvider.get(), trackerProvider.get());
  }

  public static LoginFactory create(Provider<UserService> sessionProvider,
      Provider<MovieRepository> configProvider,
      Provider<PaymentsService> connectionProvider, Provider<RemoteConfigService> userProvider,
      Provider<AnalyticsService> trackerProvider) {
    return new LoginFactory(sessionProvider, configProvider, connectionProvider, userProvider, trackerProvider);
  }

  public static LoginViewModel newInstance(UserService session, MovieRepository config,
      PaymentsService connection, RemoteConfigService user, AnalyticsService tracker) {
    return new LoginViewModel(session, config, connection, user, tracker);
  }
}
