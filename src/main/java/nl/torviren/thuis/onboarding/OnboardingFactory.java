/*
 * Builds OnboardingViewModel instances from three injected providers. The constructor, or create,
 * only stores the providers. Each get call pulls one SlotService, one RemoteConfigService and one
 * AnalyticsService and hands them to newInstance, which calls the view model constructor. No
 * instance is cached, so every get yields a new view model.
 */
package nl.torviren.thuis.onboarding;

import javax.inject.Provider;

import nl.torviren.thuis.common.analytics.AnalyticsService;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.common.analytics.SlotService;

public final class OnboardingFactory implements Provider<OnboardingViewModel> {
  private final Provider<SlotService> primaryProvider;

  private final Provider<RemoteConfigService> sessionProvider;

  private final Provider<AnalyticsService> trackerProvider;

  public OnboardingFactory(Provider<SlotService> primaryProvider,
      Provider<RemoteConfigService> sessionProvider, Provider<AnalyticsService> trackerProvider) {
    this.primaryProvider = primaryProvider;
    this.sessionProvider = sessionProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Providers are read left to right, once each per call. Whether repeated calls share
    // dependency objects depends only on those providers.
    return newInstance(primaryProvider.get(), sessionProvider.get(), trackerProvider.get());
  }

  public static OnboardingFactory create(Provider<SlotService> primaryProvider,
      Provider<RemoteConfigService> sessionProvider, Provider<AnalyticsService> trackerProvider) {
    return new OnboardingFactory(primaryProvider, sessionProvider, trackerProvider);
  }

  public static OnboardingViewModel newInstance(SlotService primary,
      RemoteConfigService session, AnalyticsService tracker) {
    return new OnboardingViewModel(primary, session, tracker);
  }
}
