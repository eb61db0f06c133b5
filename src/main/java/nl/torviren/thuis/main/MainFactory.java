/*
 * Builds a MainViewModel from a UserService and a SessionManager. get() pulls a value from each
 * provider on every call and hands both to provideMain, so each call yields a new view model. A
 * caller that already holds both services can call provideMain directly. create and the
 * constructor only store the providers.
 */
package nl.torviren.thuis.main;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.UserService;

public final class MainFactory implements Provider<MainViewModel> {
  private final Provider<UserService> storeProvider;

  private final Provider<SessionManager> queueProvider;

  public MainFactory(
      Provider<UserService> storeProvider, Provider<SessionManager> queueProvider) {
    this.storeProvider = storeProvider;
    this.queueProvider = queueProvider;
  }

  public static MainFactory create(
      Provider<UserService> storeProvider, Provider<SessionManager> queueProvider) {
    return new MainFactory(storeProvider, queueProvider);
  }

  public static MainViewModel provideMain(UserService store, SessionManager queue) {
    return new MainViewModel(store, queue);
  }

  @Override
  public MainViewModel get() {
    // The store provider is read before the queue provider, matching the order of MainViewModel's
    // parameters.
    return provideMain(storeProvider.get(), queueProvider.get());
  }
}
