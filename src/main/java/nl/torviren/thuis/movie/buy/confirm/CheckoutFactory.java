/*
 * Builds a ConfirmOrderViewModel from a Context and a RemoteConfigService. get() resolves both
 * providers at call time and passes them to provideCheckout, so every call returns a new view
 * model. create and the constructor only store the providers, and provideCheckout serves callers
 * that already hold both values.
 */
package nl.torviren.thuis.movie.buy.confirm;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.RemoteConfigService;

public final class CheckoutFactory implements Provider<ConfirmOrderViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteConfigService> prefsProvider;

  public CheckoutFactory(
      Provider<Context> contextProvider, Provider<RemoteConfigService> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  public static CheckoutFactory create(
      Provider<Context> contextProvider, Provider<RemoteConfigService> prefsProvider) {
    return new CheckoutFactory(contextProvider, prefsProvider);
  }

  public static ConfirmOrderViewModel provideCheckout(Context context, RemoteConfigService prefs) {
    return new ConfirmOrderViewModel(context, prefs);
  }

  @Override
  public ConfirmOrderViewModel get() {
    return provideCheckout(contextProvider.get(), prefsProvider.get());
  }
}
