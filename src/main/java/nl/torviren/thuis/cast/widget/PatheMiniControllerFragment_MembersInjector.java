/*
 * A single plain write into the fragment's castService field, with no null check.
 */
package nl.torviren.thuis.cast.widget;

import nl.torviren.thuis.cast.CastManager;

/**
 * Sets the mini controller's cast manager.
 */
public final class PatheMiniControllerFragment_MembersInjector {
  public static void injectCastManager(PatheMiniControllerFragment instance, CastManager castService) {
    instance.castService = castService;
  }
}
