package nl.torviren.thuis.movies;

import android.content.Context;

import javax.inject.Provider;

/**
 * Builds a MovieListViewModel from a Context. The provider is resolved on each get(), and
 * provideService is the static route for a caller that already holds a Context.
 */
public final class ContextFactory implements Provider<MovieListViewModel> {
  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static MovieListViewModel provideService(Context context) {
    return new MovieListViewModel(context);
  }

  @Override
  public MovieListViewModel get() {
    return provideService(contextProvider.get());
  }
}
