/*
 * Keeps a reference to one Lottie animation view and passes the binding component, root and
 * observer count to ViewDataBinding; it declares no variables.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimationBinding extends ViewDataBinding {
  public final LottieAnimationView animationView;

  protected AnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
  }
}
