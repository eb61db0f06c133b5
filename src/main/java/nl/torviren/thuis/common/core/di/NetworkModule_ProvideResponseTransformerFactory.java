/*
 * Produces the ErrorMapper by passing a Retrofit instance from its provider to
 * NetworkModule.provideResponseTransformer. get() resolves the Retrofit first, so building an
 * ErrorMapper also triggers whatever the Retrofit provider does to build its own inputs.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.api.ErrorMapper;
import nl.torviren.thuis.common.di.NetworkModule;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideResponseTransformerFactory implements Factory<ErrorMapper> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideResponseTransformerFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ErrorMapper get() {
    return provideResponseTransformer(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideResponseTransformerFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideResponseTransformerFactory(module, retrofitProvider);
  }

  /**
   * Static, so a caller that already has a Retrofit can skip the provider. A null from the module
   * becomes a NullPointerException.
   */
  public static ErrorMapper provideResponseTransformer(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideResponseTransformer(retrofit));
  }
}
