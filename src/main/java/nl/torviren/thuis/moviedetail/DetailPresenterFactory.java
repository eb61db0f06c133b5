package nl.torviren.thuis.moviedetail;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a PlaybackViewModel from a single Context. get() resolves the Context provider on each
 * call and delegates to providePresenter, which is static so it can be used without a provider.
 */
public final class DetailPresenterFactory implements Provider<PlaybackViewModel> {
  private final Provider<Context> contextProvider;

  public DetailPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DetailPresenterFactory create(Provider<Context> contextProvider) {
    return new DetailPresenterFactory(contextProvider);
  }

  public static PlaybackViewModel providePresenter(Context context) {
    return new PlaybackViewModel(context);
  }

  @Override
  public PlaybackViewModel get() {
    return providePresenter(contextProvider.get());
  }
}
