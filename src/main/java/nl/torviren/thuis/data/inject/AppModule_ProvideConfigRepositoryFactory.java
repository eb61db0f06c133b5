/*
 * Supplies a ConfigService for Dagger by calling the module's provideApiService with a Retrofit
 * instance fetched from its provider on each get(). The static method makes the same call and
 * rejects a null result through Preconditions.checkNotNullFromProvides. create builds the factory,
 * whose constructor is private.
 */
package nl.torviren.thuis.data.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.repository.ConfigService;
import retrofit2.Retrofit;

public final class AppModule_ProvideConfigRepositoryFactory implements Factory<ConfigService> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  private AppModule_ProvideConfigRepositoryFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigService get() {
    return provideConfigRepository(module, retrofitProvider.get());
  }

  public static AppModule_ProvideConfigRepositoryFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideConfigRepositoryFactory(module, retrofitProvider);
  }

  public static ConfigService provideConfigRepository(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiService(retrofit));
  }
}
