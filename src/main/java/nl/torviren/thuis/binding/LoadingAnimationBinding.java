/*
 * Declares a binding with no variables whose one view reference, a LottieAnimationView, is fixed
 * by the constructor; the base ViewDataBinding handles the rest.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LoadingAnimationBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView loadingAnimation;

  protected LoadingAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView loadingAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAnimation = loadingAnimation;
  }
}
