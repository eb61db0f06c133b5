package nl.torviren.thuis.misc;

import android.content.Intent;

/**
 * Defines a handler for incoming {@link Intent}s.
 */
public interface IntentHandler {

    /**
     * Check if this handler can handle the given Intent.
     *
     * @param intent The incoming Intent.
     * @return Whether this handler accepts the Intent.
     */
    boolean accepts(Intent intent);

    /**
     * Transform the given Intent.
     *
     * @param intent The incoming Intent.
     * @return The resulting Intent.
     */
    Intent transform(Intent intent);
}
