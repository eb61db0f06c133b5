/*
 * Base binding for a loading overlay. It stores a container, a backdrop view, four image controls,
 * a progress bar, a Lottie spinner and a title as public final fields, all handed in by a
 * subclass's constructor call.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LoadingOverlayBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ImageView fullRemoteButton;
    public final View background;
    public final ImageView jumpBackward;
    public final ImageView pauseButton;
    public final ImageView playButton;
    public final ProgressBar progressBar;
    public final LottieAnimationView spinner;
    public final TextView title;

    /**
     * Assignment is by position, and most parameter names differ from their fields: rootLayout
     * goes to container, backgroundImage to fullRemoteButton, scrimView to background, arrowIcon
     * to jumpBackward, logoImage to pauseButton, checkIcon to playButton, loadingAnimation to
     * spinner, messageText to title.
     */
    protected LoadingOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout rootLayout, ImageView backgroundImage, View scrimView,
                                    ImageView arrowIcon, ImageView logoImage, ImageView checkIcon,
                                    ProgressBar progressBar, LottieAnimationView loadingAnimation,
                                    TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = rootLayout;
        this.fullRemoteButton = backgroundImage;
        this.background = scrimView;
        this.jumpBackward = arrowIcon;
        this.pauseButton = logoImage;
        this.playButton = checkIcon;
        this.progressBar = progressBar;
        this.spinner = loadingAnimation;
        this.title = messageText;
    }
}
