/*
 * Holds two Lottie animation views as public final fields, set once by the constructor after
 * ViewDataBinding receives component, root and observed-field count; view1 becomes firstAnimation
 * and view2 becomes secondAnimation.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class TwoLottieBaseBinding extends ViewDataBinding{
    protected TwoLottieBaseBinding(Object component, View root, int localFieldCount, LottieAnimationView view1, LottieAnimationView view2) {
        super(component, root, localFieldCount);
        this.firstAnimation = view1;
        this.secondAnimation = view2;
    }
    public final LottieAnimationView firstAnimation;
    public final LottieAnimationView secondAnimation;
}
