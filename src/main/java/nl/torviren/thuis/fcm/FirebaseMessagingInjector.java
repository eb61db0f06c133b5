/*
 * Assigns a PushRegistration directly into the service instance's followService field, with no
 * checks.
 */
package nl.torviren.thuis.fcm;

import nl.torviren.thuis.repository.PushRegistration;

public final class FirebaseMessagingInjector {
  public static void setMessageHandler(
      PatheFirebaseMessagingService instance, PushRegistration messageHandler) {
    instance.followService = messageHandler;
  }
}
