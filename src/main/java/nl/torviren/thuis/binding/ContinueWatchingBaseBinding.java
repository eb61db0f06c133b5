/*
 * Holds direct, typed references to the seventeen views of the continue-watching layout, so
 * callers reach them without lookups. A concrete subclass finds the views in the inflated
 * hierarchy and passes them through the protected constructor, which also hands the root and the
 * observation slot count to ViewDataBinding.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract because the rebinding methods of ViewDataBinding are left to the subclass, while this
 * class only stores the views.
 */
public abstract class ContinueWatchingBaseBinding extends ViewDataBinding {
    public final FrameLayout containerCloseButton;
    public final ImageView continueIcon;
    /**
     * Several buttons and separators are typed as plain View, so only View methods can be called
     * on them without a cast.
     */
    public final View continueWatchingButton;
    public final View continueWatchingStartAgainSeparator;
    /**
     * The two guidelines only position other views inside the ConstraintLayout and show no
     * content.
     */
    public final Guideline guideLeft;
    public final Guideline guideRight;
    public final View infoButton;
    public final View infoContinueWatchingSeparator;
    public final ImageView infoIcon;
    public final TextView infoText;
    public final TextView movieName;
    public final TextView playOrContinueWatchingMovie;
    public final View startAgainBottomSeparator;
    public final View startAgainButton;
    public final ImageView startAgainIcon;
    public final TextView startAgainText;
    public final View titleInfoSeparator;
    /**
     * Each parameter is assigned to the field of the same name, so a subclass must pass the views
     * in exactly this order, and the final fields can never be replaced afterwards.
     */
    protected ContinueWatchingBaseBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout containerCloseButton, ImageView continueIcon,
        View continueWatchingButton, View continueWatchingStartAgainSeparator,
        Guideline guideLeft, Guideline guideRight, View infoButton,
        View infoContinueWatchingSeparator, ImageView infoIcon, TextView infoText,
        TextView movieName, TextView playOrContinueWatchingMovie, View startAgainBottomSeparator,
        View startAgainButton, ImageView startAgainIcon, TextView startAgainText,
        View titleInfoSeparator) {
        // _localFieldCount is the number of observation slots the superclass reserves for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerCloseButton = containerCloseButton;
        this.continueIcon = continueIcon;
        this.continueWatchingButton = continueWatchingButton;
        this.continueWatchingStartAgainSeparator = continueWatchingStartAgainSeparator;
        this.guideLeft = guideLeft;
        this.guideRight = guideRight;
        this.infoButton = infoButton;
        this.infoContinueWatchingSeparator = infoContinueWatchingSeparator;
        this.infoIcon = infoIcon;
        this.infoText = infoText;
        this.movieName = movieName;
        this.playOrContinueWatchingMovie = playOrContinueWatchingMovie;
        this.startAgainBottomSeparator = startAgainBottomSeparator;
        this.startAgainButton = startAgainButton;
        this.startAgainIcon = startAgainIcon;
        this.startAgainText = startAgainText;
        this.titleInfoSeparator = titleInfoSeparator;
    }
}
