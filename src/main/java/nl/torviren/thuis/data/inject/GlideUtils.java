/*
 * Returns the app's GlideRequests manager for a context, view or activity, each through
 * Glide.with.
 */
package nl.torviren.thuis.data.inject;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideUtils {

  public static GlideRequests managerFor(Context context) {

    // The cast throws ClassCastException if Glide.with returns a manager of another type.
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests managerFor(View view) {
    return (GlideRequests) Glide.with(view);
  }

  public static GlideRequests managerFor(androidx.fragment.app.FragmentActivity fragment) {
    return (GlideRequests) Glide.with(fragment);
  }
}
