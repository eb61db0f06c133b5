/*
 * Supplies the base OkHttpClient from NetworkModule.provideOkHttpClient with no injected inputs;
 * get() forwards to the static provideOkHttpClient, which rejects a null result.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.torviren.thuis.common.di.NetworkModule;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private NetworkModule_ProvideOkHttpClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // No instance is stored here, so each repeated get() call invokes the module method again.
    return provideOkHttpClient(module);
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
