package nl.torviren.thuis.base;

import dagger.Lazy;
import nl.torviren.thuis.repository.PushRegistration;

/**
 * Sets BaseActivity's push registration, resolved on first use.
 */
public final class AbstractActivity_MembersInjector {
  public static void injectSettingsRepository(BaseActivity instance, Lazy<PushRegistration> followService) {
    instance.followService = followService;
  }
}
