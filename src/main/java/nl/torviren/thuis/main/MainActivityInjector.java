/*
 * Writes services straight into MainActivity's fields: the user-library MovieRepository into
 * userMovieService and the SessionManager into sessionService, one field per method.
 */
package nl.torviren.thuis.main;

import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.repository.MovieRepository;

public final class MainActivityInjector {
  public static void injectSession(MainActivity instance, MovieRepository userMovieService) {
    instance.userMovieService = userMovieService;
  }

  public static void injectQueue(MainActivity instance, SessionManager sessionService) {
    instance.sessionService = sessionService;
  }
}
