/*
 * Holds ten views as final fields and a nullable LanguageAndSubsViewModel slot; a subclass
 * implements setMovieDetailItem, and the getter here reads the slot back. The constructor forwards
 * its first three arguments to ViewDataBinding, then stores ten view arguments, some under field
 * names that differ from their parameters.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.moviedetail.LanguageAndSubsViewModel;

public abstract class MovieDetailBinding4 extends ViewDataBinding {

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView audioLanguageTitle;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView genreText;

    @NonNull
    public final ImageView languageSeparator;

    @NonNull
    public final TextView subtitlesText;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final TextView subtitleSeparator;

    @NonNull
    public final TextView titleText;

    protected LanguageAndSubsViewModel movieDetailItem;

    protected MovieDetailBinding4(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView subtitleText, ImageView closeIcon, Guideline startGuideline,
            Guideline endGuideline, ImageView posterImage, TextView genreText,
            TextView durationText, TextView ratingText, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        // subtitleText is stored as subtitleSeparator, posterImage as languageSeparator,
        // durationText as audioLanguageTitle and ratingText as subtitlesText; matching types mean
        // a wrong order still compiles.
        this.subtitleSeparator = subtitleText;
        this.closeIcon = closeIcon;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.languageSeparator = posterImage;
        this.genreText = genreText;
        this.audioLanguageTitle = durationText;
        this.subtitlesText = ratingText;
        this.descriptionText = descriptionText;
    }

    public abstract void setMovieDetailItem(@Nullable LanguageAndSubsViewModel movieDetailItem);

    /**
     * Returns the reference the subclass setter last stored, or null if the setter has not run.
     */
    public LanguageAndSubsViewModel getMovieDetailItem() {
        return movieDetailItem;
    }
}
