/*
 * Supplies RemoteConfigViewModel instances from a single RemoteConfigService provider. get pulls
 * one service and passes it to newInstance, which calls the view model constructor. The product
 * type is RemoteConfigViewModel, not a type named after registration.
 */
package nl.torviren.thuis.user.registration;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.RemoteConfigService;

public final class RegistrationFactory implements Provider<RemoteConfigViewModel> {
  private final Provider<RemoteConfigService> userProvider;

  public RegistrationFactory(Provider<RemoteConfigService> userProvider) {
    this.userProvider = userProvider;
  }

  @Override
  public RemoteConfigViewModel get() {
    return newInstance(userProvider.get());
  }

  public static RegistrationFactory create(Provider<RemoteConfigService> userProvider) {
    return new RegistrationFactory(userProvider);
  }

  public static RemoteConfigViewModel newInstance(RemoteConfigService user) {
    return new RemoteConfigViewModel(user);
  }
}
