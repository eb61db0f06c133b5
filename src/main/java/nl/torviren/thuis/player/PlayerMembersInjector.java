/*
 * Static setters that assign an AnalyticsService, a CastManager and a TicketService directly to
 * the matching fields of an OpenPlayerFragment. Each call overwrites its one field with no null
 * check, and the three may be called in any order.
 */
package nl.torviren.thuis.player;

import nl.torviren.thuis.cast.CastManager;
import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.TicketService;

public final class PlayerMembersInjector {
  public static void injectAnalyticsService(OpenPlayerFragment instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectCastService(OpenPlayerFragment instance, CastManager castService) {
    instance.castService = castService;
  }

  public static void injectTicketService(OpenPlayerFragment instance,
      TicketService ticketService) {
    instance.ticketService = ticketService;
  }
}
