/*
 * Supplies a NotificationScheduler for Dagger through the module's providePreferencesStore, with
 * the result checked non-null by Preconditions.checkNotNullFromProvides.
 */
package nl.torviren.thuis.data.inject;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.PreferenceService;
import nl.torviren.thuis.repository.NotificationScheduler;

public final class AppModule_ProvidePlaybackRepositoryFactory implements Factory<NotificationScheduler> {
  private final AppModule module;
  private final Provider<PreferenceService> preferenceServiceProvider;

  private AppModule_ProvidePlaybackRepositoryFactory(AppModule module, Provider<PreferenceService> preferenceServiceProvider) {
    this.module = module;
    this.preferenceServiceProvider = preferenceServiceProvider;
  }

  @Override
  public NotificationScheduler get() {
    // The PreferenceService arrives as a dagger.Lazy wrapped by DoubleCheck. It is resolved on
    // that Lazy's first get() and then reused by it, while each factory get() creates a fresh
    // Lazy.
    return providePlaybackRepository(module, DoubleCheck.lazy(preferenceServiceProvider));
  }

  public static AppModule_ProvidePlaybackRepositoryFactory create(AppModule module, Provider<PreferenceService> preferenceServiceProvider) {
    return new AppModule_ProvidePlaybackRepositoryFactory(module, preferenceServiceProvider);
  }

  public static NotificationScheduler providePlaybackRepository(AppModule instance, dagger.Lazy<PreferenceService> preferenceService) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferencesStore(preferenceService));
  }
}
