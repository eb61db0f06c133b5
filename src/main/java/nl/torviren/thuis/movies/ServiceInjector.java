package nl.torviren.thuis.movies;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.MovieRepository;
import nl.torviren.thuis.common.analytics.PreferenceService;

/**
 * Writes three services into SearchFragment's fields: a MovieRepository, a PreferenceService and
 * an AnalyticsService. Each static method sets exactly one field and returns nothing, so the calls
 * can run in any order. A field stays unset if its method is never called.
 */
public final class ServiceInjector {
  /**
   * Assigns SearchFragment fields directly, so they must stay non-private. This takes the
   * common.analytics MovieRepository.
   */
  public static void injectRepository(
      SearchFragment instance, MovieRepository movieSearchService) {
    instance.movieSearchService = movieSearchService;
  }

  public static void injectStore(
      SearchFragment instance, PreferenceService preferenceService) {
    instance.preferenceService = preferenceService;
  }

  public static void injectClient(
      SearchFragment instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }
}
