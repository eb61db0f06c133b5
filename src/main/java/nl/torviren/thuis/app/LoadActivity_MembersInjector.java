/*
 * Static setters that each write one injected service into a LoadActivity field with a plain
 * assignment and no check, so passing null leaves that field null. The setters are independent, so
 * their call order does not matter. All of them must have run before the activity reads its
 * fields. Some method names differ from the field they fill, so search by field name.
 */
package nl.torviren.thuis.app;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.GenreService;
import nl.torviren.thuis.common.analytics.PaymentsService;
import nl.torviren.thuis.common.analytics.PreferenceService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.SlotService;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.repository.ConfigService;
import nl.torviren.thuis.repository.MovieRepository;

/**
 * Sets the fields LoadActivity declares; the base class fields go through AbstractActivity_MembersInjector.
 */
public final class LoadActivity_MembersInjector {
  /**
   * Stores the SessionManager in the field named sessionService.
   */
  public static void injectSessionManager(LoadActivity instance, SessionManager sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectGenreService(LoadActivity instance, GenreService genreService) {
    instance.genreService = genreService;
  }

  public static void injectAnalyticsService(LoadActivity instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * Despite the method name, this assigns a repository-package MovieRepository to
   * userMovieService.
   */
  public static void injectLibraryRepository(LoadActivity instance, MovieRepository userMovieService) {
    instance.userMovieService = userMovieService;
  }

  public static void injectUserService(LoadActivity instance, UserService userService) {
    instance.userService = userService;
  }

  /**
   * Stores the repository-package ConfigService in configService.
   */
  public static void injectConfigRepository(LoadActivity instance, ConfigService configService) {
    instance.configService = configService;
  }

  public static void injectPreferenceService(LoadActivity instance, PreferenceService preferenceService) {
    instance.preferenceService = preferenceService;
  }

  public static void injectPaymentsService(LoadActivity instance, PaymentsService paymentsService) {
    instance.paymentsService = paymentsService;
  }

  public static void injectRemoteConfigService(LoadActivity instance, RemoteConfigService remoteConfigService) {
    instance.remoteConfigService = remoteConfigService;
  }

  /**
   * Like the others, this is a single field write with no side effects.
   */
  public static void injectSlotService(LoadActivity instance, SlotService slotService) {
    instance.slotService = slotService;
  }
}
