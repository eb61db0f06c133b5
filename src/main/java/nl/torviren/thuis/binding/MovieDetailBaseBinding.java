/*
 * Holds the movie-detail screen's view references and its two binding variables. A subclass passes
 * every view positionally through the protected constructor, including a nested ListItemBinding
 * for the hero block. The subclass also implements the two abstract setters, which store a
 * MovieDetailViewModel and a HeroViewModel. The matching getters return whatever those setters
 * stored.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import nl.torviren.thuis.di.provider.HeroViewModel;
import nl.torviren.thuis.misc.widget.FloatingMovieDetailsView;
import nl.torviren.thuis.misc.widget.MiniInfoIcon;
import nl.torviren.thuis.moviedetail.MovieDetailViewModel;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Abstract: the variable setters and the rebinding methods of ViewDataBinding are left to the
 * subclass.
 */
public abstract class MovieDetailBaseBinding extends ViewDataBinding {
    /**
     * Binding variable, protected so the subclass setter can assign it. It stays null until
     * setMovieDetailViewModel stores a value.
     */
    protected MovieDetailViewModel movieDetailViewModel;
    /**
     * Binding variable for the hero block, also assigned only by the subclass setter and null
     * until then.
     */
    protected HeroViewModel detailsHandler;
    public final TextView ageRatingText;
    public final LinearLayout audioRow;
    public final LinearLayout castRow;
    public final FlowLayout actorsList;
    public final TextView cardText;
    /**
     * The barriers align constraints to the furthest edge of a group of views in the
     * ConstraintLayout and show no content themselves.
     */
    public final Barrier cardBarrier;
    public final ImageView cancelButton;
    public final FragmentContainerView contentFragment;
    public final ImageView posterImage;
    public final TextView actors;
    public final FlowLayout directorsList;
    public final TextView directors;
    public final TextView directorText;
    public final TextView durationText;
    public final FloatingMovieDetailsView floatingMovieDetails;
    public final Barrier ratingBarrier;
    public final TextView genreValue;
    public final TextView genresText;
    public final Guideline leftMargin;
    public final Guideline rightMargin;
    public final Guideline topMargin;
    /**
     * A nested binding for an included layout, so the views in that layout are reached through
     * hero's own fields rather than through this class.
     */
    public final ListItemBinding hero;
    public final TextView infoText;
    public final MiniInfoIcon infoIconView;
    public final TextView cardSubtitle;
    public final TextView cardTitle;
    public final LottieAnimationView loadingIconMovieDetail;
    public final ConstraintLayout contentLayout;
    public final LinearLayout mprsClassifications;
    public final ImageView mprsRating;
    public final LinearLayout ratingRow;
    public final Space spacer;
    public final Barrier reviewsBarrier;
    public final TextView reviewsCount;
    public final TextView reviewsTitle;
    public final LinearLayout recommendedItems;
    public final HorizontalScrollView trailersScroll;
    public final ObservableScrollView scrollView;
    public final TextView priceText;
    public final TextView summaryText;
    public final Barrier subtitlesBarrier;
    public final CardView trailer;
    public final ImageView trailerButton;
    public final TextView trailerText;
    public final Barrier trailersBarrier;
    public final TextView ratingText;
    public final TextView yearText;

    /**
     * Parameters are assigned by position, and many names differ from the fields they fill:
     * castFlow sets actorsList, closeIcon sets cancelButton, descriptionText sets directorText,
     * play sets loadingIconMovieDetail and watchlistText sets ratingText. A subclass must pass
     * each view in this parameter order, and callers use the field names.
     */
    protected MovieDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView ageRatingText, LinearLayout audioRow, LinearLayout castRow, FlowLayout castFlow,
        TextView cardText, Barrier cardBarrier, ImageView closeIcon, FragmentContainerView contentFragment,
        ImageView coverImage, TextView castText, FlowLayout directorFlow, TextView directorTitle,
        TextView descriptionText, TextView durationText, FloatingMovieDetailsView detailsOverlay,
        Barrier ratingBarrier, TextView genreText, TextView genreTitle, Guideline leftMargin,
        Guideline rightMargin, Guideline topMargin, ListItemBinding movieInfo, TextView languageText,
        MiniInfoIcon miniInfoIcon, TextView movieTitle, TextView originalTitle, LottieAnimationView play,
        ConstraintLayout contentLayout, LinearLayout playRow, ImageView shareIcon, LinearLayout ratingRow,
        Space spacer, Barrier reviewsBarrier, TextView playText, TextView reviewsText, LinearLayout reviewsRow,
        HorizontalScrollView reviewsScroll, ObservableScrollView scrollView, TextView shareText,
        TextView subtitlesText, Barrier subtitlesBarrier, CardView cardView, ImageView watchlistIcon,
        TextView trailerTitle, Barrier trailersBarrier, TextView watchlistText, TextView yearText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageRatingText = ageRatingText;
        this.audioRow = audioRow;
        this.castRow = castRow;
        this.actorsList = castFlow;
        this.cardText = cardText;
        this.cardBarrier = cardBarrier;
        this.cancelButton = closeIcon;
        this.contentFragment = contentFragment;
        this.posterImage = coverImage;
        this.actors = castText;
        this.directorsList = directorFlow;
        this.directors = directorTitle;
        this.directorText = descriptionText;
        this.durationText = durationText;
        this.floatingMovieDetails = detailsOverlay;
        this.ratingBarrier = ratingBarrier;
        this.genreValue = genreText;
        this.genresText = genreTitle;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
        this.hero = movieInfo;
        this.infoText = languageText;
        this.infoIconView = miniInfoIcon;
        this.cardSubtitle = movieTitle;
        this.cardTitle = originalTitle;
        this.loadingIconMovieDetail = play;
        this.contentLayout = contentLayout;
        this.mprsClassifications = playRow;
        this.mprsRating = shareIcon;
        this.ratingRow = ratingRow;
        this.spacer = spacer;
        this.reviewsBarrier = reviewsBarrier;
        this.reviewsCount = playText;
        this.reviewsTitle = reviewsText;
        this.recommendedItems = reviewsRow;
        this.trailersScroll = reviewsScroll;
        this.scrollView = scrollView;
        this.priceText = shareText;
        this.summaryText = subtitlesText;
        this.subtitlesBarrier = subtitlesBarrier;
        this.trailer = cardView;
        this.trailerButton = watchlistIcon;
        this.trailerText = trailerTitle;
        this.trailersBarrier = trailersBarrier;
        this.ratingText = watchlistText;
        this.yearText = yearText;
    }
    /**
     * An implementation must store the argument in detailsHandler, or getDetailsHandler will not
     * return it.
     */
    public abstract void setDetailsHandler(HeroViewModel detailsHandler);

    /**
     * Returns the field as last stored, or null before any setDetailsHandler call.
     */
    public HeroViewModel getDetailsHandler() {
        return detailsHandler;
    }
    /**
     * An implementation must store the argument in movieDetailViewModel for the getter below to
     * return it.
     */
    public abstract void setMovieDetailViewModel(MovieDetailViewModel movieDetailViewModel);

    /**
     * Returns the field as last stored, or null before any setter call.
     */
    public MovieDetailViewModel getMovieDetailViewModel() {
        return movieDetailViewModel;
    }
}
