package nl.torviren.thuis.settings;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.PaymentsService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.analytics.VoucherService;
import nl.torviren.thuis.repository.MovieRepository;

/**
 * Builds a SettingsViewModel from a Context and six services: SessionManager, the
 * repository-package MovieRepository, VoucherService, PaymentsService, RemoteConfigService and
 * UserService. The constructor and create only keep the seven providers. Each get() call resolves
 * every provider and passes the values to provideHome, which yields a new view model. provideHome
 * is static, so callers with ready instances can build one without providers.
 */
public final class HomeFactory implements Provider<SettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionManager> queueProvider;

  /**
   * This is the user-library MovieRepository, not the catalogue one.
   */
  private final Provider<MovieRepository> sessionProvider;

  private final Provider<VoucherService> settingsProvider;

  /**
   * Supplies the PaymentsService, which sits fifth among the SettingsViewModel arguments.
   */
  private final Provider<PaymentsService> cacheProvider;

  private final Provider<RemoteConfigService> prefsProvider;

  /**
   * Supplies the UserService, passed last to SettingsViewModel.
   */
  private final Provider<UserService> trackerProvider;

  public HomeFactory(
      Provider<Context> contextProvider,
      Provider<SessionManager> queueProvider,
      Provider<MovieRepository> sessionProvider,
      Provider<VoucherService> settingsProvider,
      Provider<PaymentsService> cacheProvider,
      Provider<RemoteConfigService> prefsProvider,
      Provider<UserService> trackerProvider) {
    this.contextProvider = contextProvider;
    this.queueProvider = queueProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.cacheProvider = cacheProvider;
    this.prefsProvider = prefsProvider;
    this.trackerProvider = trackerProvider;
  }

  public static HomeFactory create(
      Provider<Context> contextProvider,
      Provider<SessionManager> queueProvider,
      Provider<MovieRepository> sessionProvider,
      Provider<VoucherService> settingsProvider,
      Provider<PaymentsService> cacheProvider,
      Provider<RemoteConfigService> prefsProvider,
      Provider<UserService> trackerProvider) {
    return new HomeFactory(contextProvider, queueProvider, sessionProvider, settingsProvider, cacheProvider, prefsProvider, trackerProvider);
  }

  public static SettingsViewModel provideHome(
      Context context,
      SessionManager queue,
      MovieRepository session,
      VoucherService settings,
      PaymentsService cache,
      RemoteConfigService prefs,
      UserService tracker) {
    // Arguments pass through unchanged, in the order SettingsViewModel declares them, with no null
    // checks.
    return new SettingsViewModel(context, queue, session, settings, cache, prefs, tracker);
  }

  @Override
  public SettingsViewModel get() {
    // All seven parameter types are distinct, so a misplaced argument fails to compile and cannot
    // hand a service to the wrong slot.
    return provideHome(contextProvider.get(), queueProvider.get(), sessionProvider.get(), settingsProvider.get(), cacheProvider.get(), prefsProvider.get(), trackerProvider.get());
  }
}
