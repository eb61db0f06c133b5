package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the loading overlay's views. It declares no bound variables, so the public fields are the
 * only handles it gives to these views.
 */
public abstract class LoadingOverlayBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView backgroundImage;
    public final View scrimView;
    public final ImageView arrowIcon;
    public final ImageView logoImage;
    public final ImageView checkIcon;
    public final ProgressBar progressBar;
    public final LottieAnimationView loadingAnimation;
    public final TextView messageText;

    /**
     * Each argument is assigned once. Argument order must match the subclass's super call.
     */
    protected LoadingOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout rootLayout, ImageView backgroundImage, View scrimView,
                                    ImageView arrowIcon, ImageView logoImage, ImageView checkIcon,
                                    ProgressBar progressBar, LottieAnimationView loadingAnimation,
                                    TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backgroundImage = backgroundImage;
        this.scrimView = scrimView;
        this.arrowIcon = arrowIcon;
        this.logoImage = logoImage;
        this.checkIcon = checkIcon;
        this.progressBar = progressBar;
        this.loadingAnimation = loadingAnimation;
        this.messageText = messageText;
    }
}
