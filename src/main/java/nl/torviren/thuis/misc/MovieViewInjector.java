/*
 * Assigns a DeviceInfo to utilService and the user-library MovieRepository to userMovieService on
 * a MovieView, each method writing one field.
 */
package nl.torviren.thuis.misc;

import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.repository.MovieRepository;

public final class MovieViewInjector {
  public static void injectNotes(MovieView instance, DeviceInfo utilService) {
    instance.utilService = utilService;
  }

  public static void injectMovie(MovieView instance, MovieRepository userMovieService) {
    instance.userMovieService = userMovieService;
  }
}
