/*
 * Static setters assign five services straight into fields of a HomeFragment instance, one setter
 * per field, with no checks. HomeFragment is referenced without an import, so it resolves in this
 * package, which is what lets these setters write its non-private fields. The fragment sees a
 * service only after the matching setter has run.
 */
package nl.torviren.thuis.di;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.SlotService;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.repository.MovieRepository;

public final class ComponentInjector {
  public static void setAnalyticsService(HomeFragment instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void setSessionManager(HomeFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void setSlotService(HomeFragment instance, SlotService slotService) {
    instance.slotService = slotService;
  }

  public static void setMovieRepository(HomeFragment instance, MovieRepository movieRepository) {
    instance.movieRepository = movieRepository;
  }

  public static void setUserService(HomeFragment instance, UserService userService) {
    instance.userService = userService;
  }
}
