/*
 * Factory for the API's OkHttpClient. get takes a base client, the header interceptor and the
 * logging interceptor from their providers and passes all three to
 * NetworkModule.provideApiOkHttpClient. The static provideApiOkHttpClient can be called without a
 * factory instance and applies the same null check.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.api.HeaderInterceptor;
import nl.torviren.thuis.common.di.NetworkModule;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<HeaderInterceptor> headerInterceptorProvider;
  /**
   * The logging interceptor. How it is added to the client is decided inside the module.
   */
  private final Provider<HttpLoggingInterceptor> networkInterceptorProvider;

  private NetworkModule_ProvideApiOkHttpClientFactory(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<HeaderInterceptor> headerInterceptorProvider, Provider<HttpLoggingInterceptor> networkInterceptorProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call asks every provider again, so whether the base client is shared depends on how
    // clientProvider is scoped.
    return provideApiOkHttpClient(module, clientProvider.get(), headerInterceptorProvider.get(), networkInterceptorProvider.get());
  }

  public static NetworkModule_ProvideApiOkHttpClientFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<HeaderInterceptor> headerInterceptorProvider, Provider<HttpLoggingInterceptor> networkInterceptorProvider) {
    return new NetworkModule_ProvideApiOkHttpClientFactory(module, clientProvider, headerInterceptorProvider, networkInterceptorProvider);
  }

  public static OkHttpClient provideApiOkHttpClient(NetworkModule instance, OkHttpClient client, HeaderInterceptor headerInterceptor, HttpLoggingInterceptor networkInterceptor) {
    // A null from the module throws here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideApiOkHttpClient(client, headerInterceptor, networkInterceptor));
  }
}
