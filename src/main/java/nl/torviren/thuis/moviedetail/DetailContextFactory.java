package nl.torviren.thuis.moviedetail;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a MovieDetailViewModel from a Context alone. The Context is taken from its provider only
 * when get() runs. provideDetailContext lets a caller that already has a Context skip the
 * provider.
 */
public final class DetailContextFactory implements Provider<MovieDetailViewModel> {
  private final Provider<Context> contextProvider;

  public DetailContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static DetailContextFactory create(Provider<Context> contextProvider) {
    return new DetailContextFactory(contextProvider);
  }

  public static MovieDetailViewModel provideDetailContext(Context context) {
    return new MovieDetailViewModel(context);
  }

  @Override
  public MovieDetailViewModel get() {
    return provideDetailContext(contextProvider.get());
  }
}
