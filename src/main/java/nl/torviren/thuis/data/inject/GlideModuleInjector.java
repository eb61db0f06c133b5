package nl.torviren.thuis.data.inject;

import i.z;

/**
 * Sets the field directly, with no null check on the client.
 */
public final class GlideModuleInjector {
  public static void assignModuleValue(GlideModule instance, z client) {
    instance.imageOkHttpClient = client;
  }
}
