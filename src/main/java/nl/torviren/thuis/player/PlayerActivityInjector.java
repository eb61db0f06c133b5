/*
 * Static setters that write dependencies straight into PlayerActivity's fields, one field per
 * method. The methods share no state and need no call order among themselves. Each one overwrites
 * its field with the given argument, including null, so the activity holds whichever value was
 * assigned last. They rely on those fields being reachable from this package.
 */
package nl.torviren.thuis.player;

import okhttp3.OkHttpClient;

import nl.torviren.thuis.common.analytics.HeartbeatService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.TicketService;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.api.ErrorMapper;
import nl.torviren.thuis.repository.MovieRepository;

public final class PlayerActivityInjector {
  /**
   * The ErrorMapper is stored under the field name errorConverter. The parameter type and the
   * field name differ, so trace its use by the field name.
   */
  public static void injectErrorConverter(PlayerActivity instance, ErrorMapper errorConverter) {
    instance.errorConverter = errorConverter;
  }

  public static void injectHeartbeatService(PlayerActivity instance,
      HeartbeatService heartbeatService) {
    instance.heartbeatService = heartbeatService;
  }

  /**
   * The client is stored unchanged in the okHttpClient field.
   */
  public static void injectOkHttpClient(PlayerActivity instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectRemoteConfigService(PlayerActivity instance,
      RemoteConfigService remoteConfigService) {
    instance.remoteConfigService = remoteConfigService;
  }

  public static void injectSessionService(PlayerActivity instance,
      SessionManager sessionService) {
    instance.sessionService = sessionService;
  }

  public static void injectTicketService(PlayerActivity instance, TicketService ticketService) {
    instance.ticketService = ticketService;
  }

  public static void injectUserMovieService(PlayerActivity instance,
      MovieRepository userMovieService) {
    // The field userMovieService receives a MovieRepository, and utilService below receives a
    // DeviceInfo.
    instance.userMovieService = userMovieService;
  }

  public static void injectUserService(PlayerActivity instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectUtilService(PlayerActivity instance, DeviceInfo utilService) {
    instance.utilService = utilService;
  }
}
