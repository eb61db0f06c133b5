/*
 * Writes the genre and voucher services into a BaseDrawerActivity's fields. Each setter is one
 * plain assignment with no check.
 */
package nl.torviren.thuis.base;

import nl.torviren.thuis.common.analytics.GenreService;
import nl.torviren.thuis.common.analytics.VoucherService;

/**
 * Sets the fields BaseDrawerActivity declares.
 */
public final class NavigationActivity_MembersInjector {
  public static void injectGenreService(BaseDrawerActivity instance, GenreService genreService) {
    instance.genreService = genreService;
  }

  public static void injectVoucherService(BaseDrawerActivity instance, VoucherService voucherService) {
    instance.voucherService = voucherService;
  }
}
