/*
 * Supplies the Moshi instance by passing an Android Context and a DeviceInfo, both from their
 * providers, to NetworkModule.provideJson. get() fetches both dependencies on each call and
 * forwards them to the static provideJson, which throws if the module returns null.
 */
package nl.torviren.thuis.common.core.di;

import android.content.Context;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import nl.torviren.thuis.common.analytics.DeviceInfo;
import nl.torviren.thuis.common.di.NetworkModule;

public final class NetworkModule_ProvideJsonFactory implements Factory<Moshi> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;

  private NetworkModule_ProvideJsonFactory(NetworkModule module, Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public Moshi get() {
    return provideJson(module, contextProvider.get(), deviceInfoProvider.get());
  }

  public static NetworkModule_ProvideJsonFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider) {
    return new NetworkModule_ProvideJsonFactory(module, contextProvider, deviceInfoProvider);
  }

  /**
   * Public and static, so callers already holding a Context and DeviceInfo can build the Moshi
   * without the factory object. A null from the module raises NullPointerException instead of
   * being returned.
   */
  public static Moshi provideJson(NetworkModule instance, Context context, DeviceInfo deviceInfo) {
    return Preconditions.checkNotNullFromProvides(instance.provideJson(context, deviceInfo));
  }
}
