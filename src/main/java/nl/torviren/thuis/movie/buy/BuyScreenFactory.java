/*
 * Builds a MovieBuyViewModel from a Context and five services. The constructor and create only
 * keep the six providers, and nothing is resolved until get() runs. get() then asks every provider
 * for a value and passes the six to provideFlow, so each call makes a new view model. provideFlow
 * is static, so a caller that already holds the instances can build the view model without
 * providers.
 */
package nl.torviren.thuis.movie.buy;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.analytics.VoucherMovieService;
import nl.torviren.thuis.common.analytics.VoucherService;

public final class BuyScreenFactory implements Provider<MovieBuyViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the VoucherMovieService, the second argument of MovieBuyViewModel.
   * BuyViewModelFactory takes a TicketService in this slot instead.
   */
  private final Provider<VoucherMovieService> listProvider;

  private final Provider<UserService> storeProvider;

  private final Provider<VoucherService> settingsProvider;

  private final Provider<RemoteConfigService> prefsProvider;

  private final Provider<AnalyticsService> clientProvider;

  public BuyScreenFactory(
      Provider<Context> contextProvider,
      Provider<VoucherMovieService> listProvider,
      Provider<UserService> storeProvider,
      Provider<VoucherService> settingsProvider,
      Provider<RemoteConfigService> prefsProvider,
      Provider<AnalyticsService> clientProvider) {
    this.contextProvider = contextProvider;
    this.listProvider = listProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
    this.prefsProvider = prefsProvider;
    this.clientProvider = clientProvider;
  }

  public static BuyScreenFactory create(
      Provider<Context> contextProvider,
      Provider<VoucherMovieService> listProvider,
      Provider<UserService> storeProvider,
      Provider<VoucherService> settingsProvider,
      Provider<RemoteConfigService> prefsProvider,
      Provider<AnalyticsService> clientProvider) {
    return new BuyScreenFactory(contextProvider, listProvider, storeProvider, settingsProvider, prefsProvider, clientProvider);
  }

  /**
   * Arguments go to the constructor in the same order they arrive, with no checks and no defaults.
   */
  public static MovieBuyViewModel provideFlow(
      Context context,
      VoucherMovieService list,
      UserService store,
      VoucherService settings,
      RemoteConfigService prefs,
      AnalyticsService client) {
    return new MovieBuyViewModel(context, list, store, settings, prefs, client);
  }

  @Override
  public MovieBuyViewModel get() {
    // All six parameter types differ, so passing the resolved values in the wrong order would fail
    // to compile and could not mix dependencies silently.
    return provideFlow(contextProvider.get(), listProvider.get(), storeProvider.get(), settingsProvider.get(), prefsProvider.get(), clientProvider.get());
  }
}
