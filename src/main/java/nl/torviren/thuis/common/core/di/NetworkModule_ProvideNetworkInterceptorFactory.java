/*
 * Supplies the HttpLoggingInterceptor from NetworkModule.provideNetworkInterceptor, which takes no
 * injected inputs; get() delegates to the static method on every call.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.torviren.thuis.common.di.NetworkModule;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideNetworkInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  private NetworkModule_ProvideNetworkInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideNetworkInterceptor(module);
  }

  public static NetworkModule_ProvideNetworkInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideNetworkInterceptorFactory(module);
  }

  /**
   * Preconditions.checkNotNullFromProvides turns a null return from the module into a
   * NullPointerException, so get() never hands out null.
   */
  public static HttpLoggingInterceptor provideNetworkInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkInterceptor());
  }
}
