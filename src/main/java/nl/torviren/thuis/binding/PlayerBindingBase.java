/*
 * Abstract data binding base that keeps final public references to the player's controls and its
 * language and subtitle views, all assigned once in the constructor. Subclasses supply the views
 * in parameter order. The parameters are stored by position, and several parameter names differ
 * from the fields they fill, so the order is what counts.
 */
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

public abstract class PlayerBindingBase extends ViewDataBinding {

    public final FlowLayout audioContainer;
    public final TextView audioLabel;

    public final SchemeTintMediaRouteButton buttonCast;

    public final TextView castingTo;
    public final ImageView favoriteIcon;

    public final ImageView closeLanguageSubtitleSelector;

    public final ConstraintLayout controlsRoot;
    public final TextView currentSeekPosition;
    public final TextView durationText;
    public final Guideline guidelineStart;
    public final Guideline guidelineEnd;
    public final AppCompatImageView jumpBackward;
    public final ConstraintLayout languageAndSubtitleSelector;
    public final ImageView languageAndSubtitles;
    public final LottieAnimationView loadingSpinner;
    public final TextView movieTitle;
    public final ImageView playPauseToggle;
    public final TextView positionText;
    public final ImageView skipIcon;
    public final CardView cardContainer;
    public final SeekBar seekbar;
    public final AppCompatImageView rewindIcon;
    public final FlowLayout subtitlesContainer;
    public final TextView subtitlesLabel;

    /**
     * localFieldCount goes straight to ViewDataBinding, which reserves that many slots for
     * observed objects, and every view argument is stored as given. Example: the second view
     * parameter, titleText, becomes audioLabel, and infoRoot becomes languageAndSubtitleSelector.
     */
    protected PlayerBindingBase(Object bindingComponent, View root, int localFieldCount, FlowLayout tagsLayout, TextView titleText, SchemeTintMediaRouteButton castButton, TextView subtitleText, ImageView favoriteIcon, ImageView closeIcon, ConstraintLayout controlsRoot, TextView timeCurrentText, TextView timeRemainingText, Guideline guidelineStart, Guideline guidelineEnd, AppCompatImageView backIcon, ConstraintLayout infoRoot, ImageView nextIcon, LottieAnimationView loadingAnimation, TextView discoverLabel, ImageView playIcon, TextView skipText, ImageView skipIcon, CardView cardContainer, SeekBar progressSeekBar, AppCompatImageView rewindIcon, FlowLayout optionsLayout, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        // tagsLayout is stored as audioContainer and optionsLayout, at the end, as
        // subtitlesContainer. Both are FlowLayout, so swapping the two arguments would still
        // compile.
        this.audioContainer = tagsLayout;
        this.audioLabel = titleText;
        this.buttonCast = castButton;
        this.castingTo = subtitleText;
        this.favoriteIcon = favoriteIcon;
        this.closeLanguageSubtitleSelector = closeIcon;
        this.controlsRoot = controlsRoot;
        this.currentSeekPosition = timeCurrentText;
        this.durationText = timeRemainingText;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        // backIcon fills jumpBackward while rewindIcon keeps its own name. Both are
        // AppCompatImageView, so the compiler does not check their order.
        this.jumpBackward = backIcon;
        this.languageAndSubtitleSelector = infoRoot;
        this.languageAndSubtitles = nextIcon;
        this.loadingSpinner = loadingAnimation;
        this.movieTitle = discoverLabel;
        this.playPauseToggle = playIcon;
        this.positionText = skipText;
        this.skipIcon = skipIcon;
        this.cardContainer = cardContainer;
        this.seekbar = progressSeekBar;
        this.rewindIcon = rewindIcon;
        this.subtitlesContainer = optionsLayout;
        this.subtitlesLabel = statusText;
    }
}
