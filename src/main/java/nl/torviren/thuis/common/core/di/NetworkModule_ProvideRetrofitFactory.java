/*
 * Assembles the Retrofit instance from three injected inputs (an OkHttpClient, an RxJava Scheduler
 * and a Moshi) by passing them to NetworkModule.provideRetrofit. create() stores the module and
 * the providers. get() resolves the three providers and forwards to the static provideRetrofit,
 * which refuses a null result.
 */
package nl.torviren.thuis.common.core.di;

import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import javax.inject.Provider;
import nl.torviren.thuis.common.di.NetworkModule;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<Moshi> jsonProvider;

  private NetworkModule_ProvideRetrofitFactory(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<Scheduler> schedulerProvider, Provider<Moshi> jsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.schedulerProvider = schedulerProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    // Resolution order is client, then scheduler, then Moshi. No result is cached here, so each
    // get() repeats all three lookups and the module call.
    return provideRetrofit(module, clientProvider.get(), schedulerProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module, Provider<OkHttpClient> clientProvider, Provider<Scheduler> schedulerProvider, Provider<Moshi> jsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, clientProvider, schedulerProvider, jsonProvider);
  }

  /**
   * The argument order here (client, scheduler, json) must match the parameter order of
   * NetworkModule.provideRetrofit.
   */
  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient client, Scheduler scheduler, Moshi json) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client, scheduler, json));
  }
}
