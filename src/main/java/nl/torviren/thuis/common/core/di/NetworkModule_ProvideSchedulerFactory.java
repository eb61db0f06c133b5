/*
 * Supplies the RxJava Scheduler from NetworkModule.provideScheduler, which needs no injected
 * inputs; the static method wraps the call in a null check.
 */
package nl.torviren.thuis.common.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import nl.torviren.thuis.common.di.NetworkModule;

public final class NetworkModule_ProvideSchedulerFactory implements Factory<Scheduler> {
  private final NetworkModule module;

  private NetworkModule_ProvideSchedulerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // Nothing is cached, so every get() calls the module method again.
    return provideScheduler(module);
  }

  public static NetworkModule_ProvideSchedulerFactory create(NetworkModule module) {
    return new NetworkModule_ProvideSchedulerFactory(module);
  }

  public static Scheduler provideScheduler(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideScheduler());
  }
}
