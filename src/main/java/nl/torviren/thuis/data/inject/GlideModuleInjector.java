/*
 * Sets a GlideModule's imageOkHttpClient field to the client passed in.
 */
package nl.torviren.thuis.data.inject;

import okhttp3.OkHttpClient;

public final class GlideModuleInjector {
  public static void assignModuleValue(GlideModule instance, OkHttpClient client) {
    instance.imageOkHttpClient = client;
  }
}
