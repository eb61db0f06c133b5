package nl.torviren.thuis.terms;

import android.content.Context;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.UserService;

/**
 * Builds a TermsViewModel from a Context, a UserService and an AnalyticsService. The constructor
 * and create only store the three providers. get() resolves them in context, store, client order
 * on every call and passes them to provideEngine. A caller that already holds the three values can
 * call provideEngine directly and skip the providers.
 */
public final class PlaybackFactory implements Provider<TermsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UserService> storeProvider;

  private final Provider<AnalyticsService> clientProvider;

  public PlaybackFactory(
      Provider<Context> contextProvider,
      Provider<UserService> storeProvider,
      Provider<AnalyticsService> clientProvider) {
    this.contextProvider = contextProvider;
    this.storeProvider = storeProvider;
    this.clientProvider = clientProvider;
  }

  public static PlaybackFactory create(
      Provider<Context> contextProvider,
      Provider<UserService> storeProvider,
      Provider<AnalyticsService> clientProvider) {
    return new PlaybackFactory(contextProvider, storeProvider, clientProvider);
  }

  public static TermsViewModel provideEngine(
      Context context, UserService store, AnalyticsService client) {
    return new TermsViewModel(context, store, client);
  }

  @Override
  public TermsViewModel get() {
    // A new TermsViewModel comes back from each call. Whether the services inside are shared
    // depends on the providers given to the constructor.
    return provideEngine(contextProvider.get(), storeProvider.get(), clientProvider.get());
  }
}
