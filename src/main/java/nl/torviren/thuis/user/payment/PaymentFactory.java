/*
 * Assembles PaymentViewModel instances from seven providers. The constructor, also reached through
 * create, only keeps the providers. Each get call resolves all seven in declaration order and
 * passes the results to newInstance, which forwards them unchanged to the view model constructor.
 * Nothing is cached here, so two get calls give two view models, and any sharing of the underlying
 * services comes from the providers themselves.
 */
package nl.torviren.thuis.user.payment;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.PaymentsService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.analytics.VoucherMovieService;
import nl.torviren.thuis.common.analytics.VoucherService;

public final class PaymentFactory implements Provider<PaymentViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * gatewayProvider supplies the VoucherMovieService, controllerProvider the SessionManager,
   * sessionProvider the UserService and connectionProvider the PaymentsService.
   */
  private final Provider<VoucherMovieService> gatewayProvider;

  private final Provider<VoucherService> voucherProvider;

  private final Provider<SessionManager> controllerProvider;

  private final Provider<AnalyticsService> trackerProvider;

  private final Provider<UserService> sessionProvider;

  private final Provider<PaymentsService> connectionProvider;

  /**
   * No null checks are made. A null provider only surfaces as a NullPointerException when get
   * dereferences it.
   */
  public PaymentFactory(Provider<Context> contextProvider,
      Provider<VoucherMovieService> gatewayProvider, Provider<VoucherService> voucherProvider,
      Provider<SessionManager> controllerProvider, Provider<AnalyticsService> trackerProvider,
      Provider<UserService> sessionProvider, Provider<PaymentsService> connectionProvider) {
    this.contextProvider = contextProvider;
    this.gatewayProvider = gatewayProvider;
    this.voucherProvider = voucherProvider;
    this.controllerProvider = controllerProvider;
    this.trackerProvider = trackerProvider;
    this.sessionProvider = sessionProvider;
    this.connectionProvider = connectionProvider;
  }

  @Override
  public PaymentViewModel get() {
    // The argument order must match the newInstance signature: Context, VoucherMovieService,
    // VoucherService, SessionManager, AnalyticsService, UserService, PaymentsService. All seven
    // types differ, so a reordering is caught at compile time rather than at run time.
    return newInstance(contextProvider.get(), gatewayProvider.get(), voucherProvider.get(), controllerProvider.get(), trackerProvider.get(), sessionProvider.get(), connectionProvider.get());
  }

  public static PaymentFactory create(Provider<Context> contextProvider,
      Provider<VoucherMovieService> gatewayProvider, Provider<VoucherService> voucherProvider,
      Provider<SessionManager> controllerProvider, Provider<AnalyticsService> trackerProvider,
      Provider<UserService> sessionProvider, Provider<PaymentsService> connectionProvider) {
    return new PaymentFactory(contextProvider, gatewayProvider, voucherProvider, controllerProvider, trackerProvider, sessionProvider, connectionProvider);
  }

  public static PaymentViewModel newInstance(Context context, VoucherMovieService gateway,
      VoucherService voucher, SessionManager controller, AnalyticsService tracker,
      UserService session, PaymentsService connection) {
    return new PaymentViewModel(context, gateway, voucher, controller, tracker, session, connection);
  }
}
