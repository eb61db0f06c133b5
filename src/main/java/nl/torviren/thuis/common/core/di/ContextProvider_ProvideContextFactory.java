/*
 * Factory that returns the Context held by a ContextProvider module. get delegates to the static
 * provideContext, which throws if the module returns null instead of passing null on.
 */
package nl.torviren.thuis.common.core.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import nl.torviren.thuis.common.di.ContextProvider;

public final class ContextProvider_ProvideContextFactory implements Factory<Context> {
  private final ContextProvider module;

  /**
   * Private, so instances come only from create.
   */
  private ContextProvider_ProvideContextFactory(ContextProvider module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ContextProvider_ProvideContextFactory create(ContextProvider module) {
    return new ContextProvider_ProvideContextFactory(module);
  }

  public static Context provideContext(ContextProvider instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
