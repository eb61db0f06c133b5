/*
 * Builds PaymentTransactionViewModel instances from nine providers. The constructor and create
 * only store the providers. get resolves all nine in field order and hands them to newInstance,
 * which passes them by position to the view model constructor. No view model or dependency is
 * cached here, so each get call makes a new view model and asks every provider again.
 */
package nl.torviren.thuis.user.payment.transaction;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.PaymentsService;
import nl.torviren.thuis.common.analytics.SessionManager;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.analytics.VoucherMovieService;
import nl.torviren.thuis.common.analytics.VoucherService;
import nl.torviren.thuis.common.api.ErrorMapper;
import nl.torviren.thuis.repository.MovieRepository;

public final class TransactionFactory implements Provider<PaymentTransactionViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * Names and types pair as stored: connectionProvider gives the PaymentsService, sessionProvider
   * the UserService, configProvider the MovieRepository and gatewayProvider the
   * VoucherMovieService.
   */
  private final Provider<PaymentsService> connectionProvider;

  private final Provider<AnalyticsService> trackerProvider;

  private final Provider<UserService> sessionProvider;

  private final Provider<MovieRepository> configProvider;

  private final Provider<VoucherMovieService> gatewayProvider;

  private final Provider<VoucherService> voucherProvider;

  /**
   * schedulerProvider yields an ErrorMapper and controllerProvider a SessionManager. These names
   * match the newInstance parameters scheduler and controller.
   */
  private final Provider<ErrorMapper> schedulerProvider;

  private final Provider<SessionManager> controllerProvider;

  public TransactionFactory(Provider<Context> contextProvider,
      Provider<PaymentsService> connectionProvider, Provider<AnalyticsService> trackerProvider,
      Provider<UserService> sessionProvider, Provider<MovieRepository> configProvider,
      Provider<VoucherMovieService> gatewayProvider, Provider<VoucherService> voucherProvider,
      Provider<ErrorMapper> schedulerProvider, Provider<SessionManager> controllerProvider) {
    this.contextProvider = contextProvider;
    this.connectionProvider = connectionProvider;
    this.trackerProvider = trackerProvider;
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.gatewayProvider = gatewayProvider;
    this.voucherProvider = voucherProvider;
    this.schedulerProvider = schedulerProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public PaymentTransactionViewModel get() {
    // Java evaluates these provider calls left to right. If one throws, the providers after it are
    // never read and no view model is created.
    return newInstance(contextProvider.get(), connectionProvider.get(), trackerProvider.get(), sessionProvider.get(), configProvider.get(), gatewayProvider.get(), voucherProvider.get(), schedulerProvider.get(), controllerProvider.get());
  }

  public static TransactionFactory create(Provider<Context> contextProvider,
      Provider<PaymentsService> connectionProvider, Provider<AnalyticsService> trackerProvider,
      Provider<UserService> sessionProvider, Provider<MovieRepository> configProvider,
      Provider<VoucherMovieService> gatewayProvider, Provider<VoucherService> voucherProvider,
      Provider<ErrorMapper> schedulerProvider, Provider<SessionManager> controllerProvider) {
    return new TransactionFactory(contextProvider, connectionProvider, trackerProvider, sessionProvider, configProvider, gatewayProvider, voucherProvider, schedulerProvider, controllerProvider);
  }

  /**
   * Callers that already hold all nine dependencies can call this directly. It adds nothing beyond
   * the constructor call, so the argument order must follow this signature exactly.
   */
  public static PaymentTransactionViewModel newInstance(Context context,
      PaymentsService connection, AnalyticsService tracker, UserService session,
      MovieRepository config, VoucherMovieService gateway, VoucherService voucher,
      ErrorMapper scheduler, SessionManager controller) {
    return new PaymentTransactionViewModel(context, connection, tracker, session, config, gateway, voucher, scheduler, controller);
  }
}
