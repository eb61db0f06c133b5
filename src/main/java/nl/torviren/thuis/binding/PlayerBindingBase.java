package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Abstract base holding final references to the player layout's views. Each reference is assigned
 * once in the constructor and never changes after that.
 */
public abstract class PlayerBindingBase extends ViewDataBinding {

    public final FlowLayout tagsLayout;
    public final TextView titleText;

    public final SchemeTintMediaRouteButton castButton;

    public final TextView subtitleText;
    public final ImageView favoriteIcon;

    public final ImageView closeIcon;

    public final ConstraintLayout controlsRoot;
    public final TextView timeCurrentText;
    public final TextView timeRemainingText;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final AppCompatImageView backIcon;
    public final ConstraintLayout infoRoot;
    public final ImageView nextIcon;
    public final LottieAnimationView loadingAnimation;
    public final TextView discoverLabel;
    public final ImageView playIcon;
    public final TextView skipText;
    public final ImageView skipIcon;
    public final CardView cardContainer;
    public final SeekBar progressSeekBar;
    public final AppCompatImageView rewindIcon;
    public final FlowLayout optionsLayout;
    public final TextView statusText;

    /**
     * Views arrive by position, so a subclass must pass them in exactly this order. Two parameters
     * of the same type in swapped places would still compile but bind the wrong views.
     */
    protected PlayerBindingBase(Object bindingComponent, View root, int localFieldCount, FlowLayout tagsLayout, TextView titleText, SchemeTintMediaRouteButton castButton, TextView subtitleText, ImageView favoriteIcon, ImageView closeIcon, ConstraintLayout controlsRoot, TextView timeCurrentText, TextView timeRemainingText, Guideline guidelineStart, Guideline guidelineEnd, AppCompatImageView backIcon, ConstraintLayout infoRoot, ImageView nextIcon, LottieAnimationView loadingAnimation, TextView discoverLabel, ImageView playIcon, TextView skipText, ImageView skipIcon, CardView cardContainer, SeekBar progressSeekBar, AppCompatImageView rewindIcon, FlowLayout optionsLayout, TextView statusText) {
        // localFieldCount is handed to the parent unchanged. It must equal the number of
        // observable fields the subclass tracks.
        super(bindingComponent, root, localFieldCount);
        this.tagsLayout = tagsLayout;
        this.titleText = titleText;
        this.castButton = castButton;
        this.subtitleText = subtitleText;
        this.favoriteIcon = favoriteIcon;
        this.closeIcon = closeIcon;
        this.controlsRoot = controlsRoot;
        this.timeCurrentText = timeCurrentText;
        this.timeRemainingText = timeRemainingText;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.backIcon = backIcon;
        this.infoRoot = infoRoot;
        this.nextIcon = nextIcon;
        this.loadingAnimation = loadingAnimation;
        this.discoverLabel = discoverLabel;
        this.playIcon = playIcon;
        this.skipText = skipText;
        this.skipIcon = skipIcon;
        this.cardContainer = cardContainer;
        this.progressSeekBar = progressSeekBar;
        this.rewindIcon = rewindIcon;
        this.optionsLayout = optionsLayout;
        this.statusText = statusText;
    }
}
