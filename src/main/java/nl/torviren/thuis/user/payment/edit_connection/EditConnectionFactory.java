/*
 * Creates PaymentConnectionViewModel objects from a Context provider and a PaymentsService
 * provider, resolving nothing at construction time. get reads each provider once and passes the
 * pair to newInstance, which calls the view model constructor. create is a static wrapper around
 * this class's constructor. Every get returns a new view model.
 */
package nl.torviren.thuis.user.payment.edit_connection;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.PaymentsService;

public final class EditConnectionFactory implements Provider<PaymentConnectionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PaymentsService> connectionProvider;

  public EditConnectionFactory(Provider<Context> contextProvider,
      Provider<PaymentsService> connectionProvider) {
    this.contextProvider = contextProvider;
    this.connectionProvider = connectionProvider;
  }

  @Override
  public PaymentConnectionViewModel get() {
    return newInstance(contextProvider.get(), connectionProvider.get());
  }

  public static EditConnectionFactory create(Provider<Context> contextProvider,
      Provider<PaymentsService> connectionProvider) {
    return new EditConnectionFactory(contextProvider, connectionProvider);
  }

  public static PaymentConnectionViewModel newInstance(Context context, PaymentsService connection) {
    return new PaymentConnectionViewModel(context, connection);
  }
}
