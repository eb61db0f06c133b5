/*
 * Builds the OkHttpClient bound for the player from a base OkHttpClient and an
 * HttpLoggingInterceptor, both taken from providers, via NetworkModule.providePlayerOkHttpClient.
 * It has the same shape as the image client factory and differs only in which module method it
 * calls.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.di.NetworkModule;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvidePlayerOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<HttpLoggingInterceptor> networkInterceptorProvider;

  private NetworkModule_ProvidePlayerOkHttpClientFactory(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<HttpLoggingInterceptor> networkInterceptorProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The base client is resolved before the interceptor because Java evaluates arguments left to
    // right. Both lookups repeat on each call.
    return providePlayerOkHttpClient(module, clientProvider.get(), networkInterceptorProvider.get());
  }

  public static NetworkModule_ProvidePlayerOkHttpClientFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<HttpLoggingInterceptor> networkInterceptorProvider) {
    return new NetworkModule_ProvidePlayerOkHttpClientFactory(module, clientProvider, networkInterceptorProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, rather than passing null to whatever
   * requested the client.
   */
  public static OkHttpClient providePlayerOkHttpClient(NetworkModule instance, OkHttpClient client, HttpLoggingInterceptor networkInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.providePlayerOkHttpClient(client, networkInterceptor));
  }
}
