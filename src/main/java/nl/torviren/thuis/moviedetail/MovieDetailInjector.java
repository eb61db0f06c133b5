package nl.torviren.thuis.moviedetail;

import nl.torviren.thuis.common.api.ErrorMapper;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.TicketService;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.repository.MovieRepository;
import nl.torviren.thuis.repository.NotificationScheduler;

/**
 * Writes eight dependencies straight into MovieDetailActivity's fields, one static method per
 * field, with no checks or ordering between calls. Method names do not track the types they set:
 * injectStore sets the TicketService and injectPlayer sets the ErrorMapper, so match calls by
 * parameter type. Two different types share the simple name MovieRepository. The imported one goes
 * to userMovieService, and the fully qualified common.analytics one goes to movieSearchService.
 */
public final class MovieDetailInjector {
  public static void injectStore(MovieDetailActivity instance, TicketService ticketService) {
    instance.ticketService = ticketService;
  }

  /**
   * Takes the library MovieRepository.
   */
  public static void injectSession(
      MovieDetailActivity instance, MovieRepository userMovieService) {
    instance.userMovieService = userMovieService;
  }

  public static void injectClient(MovieDetailActivity instance, UserService userService) {
    instance.userService = userService;
  }

  /**
   * Takes the common.analytics MovieRepository, a different type with the same simple name.
   */
  public static void injectConfig(
      MovieDetailActivity instance, nl.torviren.thuis.common.analytics.MovieRepository movieSearchService) {
    instance.movieSearchService = movieSearchService;
  }

  public static void injectTracker(
      MovieDetailActivity instance, NotificationScheduler trackingService) {
    // A NotificationScheduler is stored in the trackingService field.
    instance.trackingService = trackingService;
  }

  public static void injectPrefs(MovieDetailActivity instance, DeviceInfo utilService) {
    instance.utilService = utilService;
  }

  public static void injectPlayer(MovieDetailActivity instance, ErrorMapper errorConverter) {
    instance.errorConverter = errorConverter;
  }

  /**
   * SessionManager is written into sessionService, the same field name
   * MainActivityInjector.injectQueue fills on MainActivity.
   */
  public static void injectQueue(MovieDetailActivity instance, SessionManager sessionService) {
    instance.sessionService = sessionService;
  }
}
