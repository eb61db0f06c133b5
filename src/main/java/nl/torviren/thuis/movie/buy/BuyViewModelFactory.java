/*
 * Builds a MovieBuyViewModel2 from a Context and six services. Like BuyScreenFactory, it takes a
 * TicketService where that factory takes a VoucherMovieService, and it adds an ErrorMapper. It
 * also places AnalyticsService before VoucherService and RemoteConfigService. The constructor and
 * create only store the providers. get() resolves all seven each time it is called and passes them
 * to provideViewModel, which is also callable directly with ready instances.
 */
package nl.torviren.thuis.movie.buy;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.TicketService;
import nl.torviren.thuis.common.analytics.UserService;
import nl.torviren.thuis.common.analytics.VoucherService;
import nl.torviren.thuis.common.api.ErrorMapper;

public final class BuyViewModelFactory implements Provider<MovieBuyViewModel2> {
  private final Provider<Context> contextProvider;

  private final Provider<TicketService> queueProvider;

  private final Provider<UserService> storeProvider;

  private final Provider<AnalyticsService> clientProvider;

  private final Provider<VoucherService> settingsProvider;

  private final Provider<RemoteConfigService> prefsProvider;

  /**
   * Supplies the ErrorMapper. Together with TicketService, it is one of the two inputs that
   * BuyScreenFactory does not take.
   */
  private final Provider<ErrorMapper> helperProvider;

  public BuyViewModelFactory(
      Provider<Context> contextProvider,
      Provider<TicketService> queueProvider,
      Provider<UserService> storeProvider,
      Provider<AnalyticsService> clientProvider,
      Provider<VoucherService> settingsProvider,
      Provider<RemoteConfigService> prefsProvider,
      Provider<ErrorMapper> helperProvider) {
    this.contextProvider = contextProvider;
    this.queueProvider = queueProvider;
    this.storeProvider = storeProvider;
    this.clientProvider = clientProvider;
    this.settingsProvider = settingsProvider;
    this.prefsProvider = prefsProvider;
    this.helperProvider = helperProvider;
  }

  public static BuyViewModelFactory create(
      Provider<Context> contextProvider,
      Provider<TicketService> queueProvider,
      Provider<UserService> storeProvider,
      Provider<AnalyticsService> clientProvider,
      Provider<VoucherService> settingsProvider,
      Provider<RemoteConfigService> prefsProvider,
      Provider<ErrorMapper> helperProvider) {
    return new BuyViewModelFactory(contextProvider, queueProvider, storeProvider, clientProvider, settingsProvider, prefsProvider, helperProvider);
  }

  /**
   * Passes its seven arguments through in the order given. Keep this order in step with
   * MovieBuyViewModel2's constructor if either changes.
   */
  public static MovieBuyViewModel2 provideViewModel(
      Context context,
      TicketService queue,
      UserService store,
      AnalyticsService client,
      VoucherService settings,
      RemoteConfigService prefs,
      ErrorMapper helper) {
    return new MovieBuyViewModel2(context, queue, store, client, settings, prefs, helper);
  }

  @Override
  public MovieBuyViewModel2 get() {
    // Every parameter type is distinct, so an argument in the wrong position is a compile error
    // and cannot silently swap services.
    return provideViewModel(contextProvider.get(), queueProvider.get(), storeProvider.get(), clientProvider.get(), settingsProvider.get(), prefsProvider.get(), helperProvider.get());
  }
}
