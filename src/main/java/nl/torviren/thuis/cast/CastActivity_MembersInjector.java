/*
 * Static setters that write the analytics, voucher movie, cast and preference services into
 * CastActivity's fields, each with one plain assignment and no check.
 */
package nl.torviren.thuis.cast;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.PreferenceService;
import nl.torviren.thuis.common.analytics.VoucherMovieService;

/**
 * Sets the fields CastActivity declares.
 */
public final class CastActivity_MembersInjector {
  public static void injectAnalyticsService(CastActivity instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * The VoucherMovieService is stored in the field named movieService.
   */
  public static void injectVoucherMovieService(CastActivity instance, VoucherMovieService movieService) {
    instance.movieService = movieService;
  }

  /**
   * The CastManager is stored in the field named castService.
   */
  public static void injectCastManager(CastActivity instance, CastManager castService) {
    instance.castService = castService;
  }

  public static void injectPreferenceService(CastActivity instance, PreferenceService preferenceService) {
    instance.preferenceService = preferenceService;
  }
}
