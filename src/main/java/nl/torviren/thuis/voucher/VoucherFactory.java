/*
 * Builds VoucherViewModel instances from six providers supplying Context, SessionManager,
 * VoucherService, UserService, AnalyticsService and ErrorMapper. The constructor, or create which
 * wraps it, only stores the providers. Each get resolves all six in that order and passes them to
 * newInstance, which forwards them by position to the view model constructor. Nothing is cached,
 * so each get gives a new view model.
 */
package nl.torviren.thuis.voucher;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.analytics.VoucherService;
import nl.torviren.thuis.common.api.ErrorMapper;

public final class VoucherFactory implements Provider<VoucherViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * controllerProvider yields the SessionManager, sessionProvider the UserService and
   * schedulerProvider the ErrorMapper. These match the newInstance parameters controller, session
   * and scheduler.
   */
  private final Provider<SessionManager> controllerProvider;

  private final Provider<VoucherService> voucherProvider;

  private final Provider<UserService> sessionProvider;

  private final Provider<AnalyticsService> trackerProvider;

  private final Provider<ErrorMapper> schedulerProvider;

  public VoucherFactory(Provider<Context> contextProvider,
      Provider<SessionManager> controllerProvider, Provider<VoucherService> voucherProvider,
      Provider<UserService> sessionProvider, Provider<AnalyticsService> trackerProvider,
      Provider<ErrorMapper> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.controllerProvider = controllerProvider;
    this.voucherProvider = voucherProvider;
    this.sessionProvider = sessionProvider;
    this.trackerProvider = trackerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public VoucherViewModel get() {
    // Providers are read left to right. An exception from one aborts the call before the later
    // providers run or any view model exists.
    return newInstance(contextProvider.get(), controllerProvider.get(), voucherProvider.get(), sessionProvider.get(), trackerProvider.get(), schedulerProvider.get());
  }

  public static VoucherFactory create(Provider<Context> contextProvider,
      Provider<SessionManager> controllerProvider, Provider<VoucherService> voucherProvider,
      Provider<UserService> sessionProvider, Provider<AnalyticsService> trackerProvider,
      Provider<ErrorMapper> schedulerProvider) {
    return new VoucherFactory(contextProvider, controllerProvider, voucherProvider, sessionProvider, trackerProvider, schedulerProvider);
  }

  /**
   * This can be used without providers when all six dependencies are already in hand.
   */
  public static VoucherViewModel newInstance(Context context, SessionManager controller,
      VoucherService voucher, UserService session, AnalyticsService tracker,
      ErrorMapper scheduler) {
    return new VoucherViewModel(context, controller, voucher, session, tracker, scheduler);
  }
}
