package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import nl.torviren.thuis.data.inject.GlideModule;

/**
 * What Glide's annotation processor generates for the app's @GlideModule: Glide loads this class
 * by name, runs the module and builds its request managers as GlideRequests.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideModule();
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
