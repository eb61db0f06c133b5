/*
 * Holds eight views as final fields: a FrameLayout, two buttons, two guidelines, a Lottie
 * animation and two text views. The constructor forwards the binding component, root and local
 * field count to ViewDataBinding, then stores each argument in the field of the same name. It has
 * no model slot and no abstract setter, unlike the other bindings here.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LoadingBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView detailText;

    protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout contentFrame, Button primaryButton, Button secondaryButton,
            Guideline startGuideline, Guideline endGuideline, LottieAnimationView loadingAnimation,
            TextView messageText, TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each parameter name matches its field, so argument order follows the signature exactly.
        this.contentFrame = contentFrame;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.loadingAnimation = loadingAnimation;
        this.messageText = messageText;
        this.detailText = detailText;
    }
}
