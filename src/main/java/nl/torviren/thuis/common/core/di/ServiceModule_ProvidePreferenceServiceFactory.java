/*
 * Supplies the PreferenceService by passing an Android Context and a Moshi, both from providers,
 * to ServiceModule.providePreferenceService. get() resolves the Context and then the Moshi. It
 * forwards them to the static method, which throws NullPointerException when the module returns
 * null.
 */
package nl.torviren.thuis.common.core.di;

import android.content.Context;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.PreferenceService;
import nl.torviren.thuis.common.di.ServiceModule;

public final class ServiceModule_ProvidePreferenceServiceFactory implements Factory<PreferenceService> {
  private final ServiceModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Moshi> jsonProvider;

  private ServiceModule_ProvidePreferenceServiceFactory(ServiceModule module, Provider<Context> contextProvider, Provider<Moshi> jsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public PreferenceService get() {
    // Values are fetched at call time, so a failing Context or Moshi provider surfaces only when a
    // PreferenceService is requested.
    return providePreferenceService(module, contextProvider.get(), jsonProvider.get());
  }

  public static ServiceModule_ProvidePreferenceServiceFactory create(ServiceModule module, Provider<Context> contextProvider, Provider<Moshi> jsonProvider) {
    return new ServiceModule_ProvidePreferenceServiceFactory(module, contextProvider, jsonProvider);
  }

  /**
   * Callable directly when both inputs are already resolved.
   */
  public static PreferenceService providePreferenceService(ServiceModule instance, Context context, Moshi json) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceService(context, json));
  }
}
