/*
 * Supplies a PushRegistration for Dagger. Each get() resolves the PreferenceService provider at
 * once and passes it to the module's providePreferenceRepository, and the static method rejects a
 * null result through Preconditions.checkNotNullFromProvides. Because no Lazy is used, the service
 * exists before the module method runs. create is the entry point, since the constructor is
 * private.
 */
package nl.torviren.thuis.data.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.PreferenceService;
import nl.torviren.thuis.repository.PushRegistration;

public final class AppModule_ProvideSettingsRepositoryFactory implements Factory<PushRegistration> {
  private final AppModule module;
  private final Provider<PreferenceService> preferenceServiceProvider;

  private AppModule_ProvideSettingsRepositoryFactory(AppModule module, Provider<PreferenceService> preferenceServiceProvider) {
    this.module = module;
    this.preferenceServiceProvider = preferenceServiceProvider;
  }

  @Override
  public PushRegistration get() {
    return provideSettingsRepository(module, preferenceServiceProvider.get());
  }

  public static AppModule_ProvideSettingsRepositoryFactory create(AppModule module, Provider<PreferenceService> preferenceServiceProvider) {
    return new AppModule_ProvideSettingsRepositoryFactory(module, preferenceServiceProvider);
  }

  public static PushRegistration provideSettingsRepository(AppModule instance, PreferenceService preferenceService) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceRepository(preferenceService));
  }
}
