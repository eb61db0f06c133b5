package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import nl.torviren.thuis.moviedetail.PlaybackViewModel;

/**
 * Holds the movie detail views and a PlaybackViewModel stored under the name
 * mMovieDetailViewModel.
 */
public abstract class MovieDetailBinding3 extends androidx.databinding.ViewDataBinding {
  public final ImageView backdropImage;

  public final Guideline guideline;

  public final FrameLayout leftPanel;

  public final ImageView logoImage;

  public final ImageView posterImage;

  public final ProgressBar progressIndicator;

  public final TextView ratingText;

  public final FrameLayout rightPanel;

  public final View scrim;

  public final TextView synopsisText;

  protected PlaybackViewModel mMovieDetailViewModel;

  /**
   * The parameter order differs from the field order, for example guideline comes first and
   * backdropImage third. Callers must follow these parameters.
   */
  protected MovieDetailBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView posterImage, ImageView backdropImage, View scrim,
      ImageView logoImage, ProgressBar progressIndicator, TextView ratingText,
      FrameLayout leftPanel, FrameLayout rightPanel, TextView synopsisText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backdropImage = backdropImage;
    this.guideline = guideline;
    this.leftPanel = leftPanel;
    this.logoImage = logoImage;
    this.posterImage = posterImage;
    this.progressIndicator = progressIndicator;
    this.ratingText = ratingText;
    this.rightPanel = rightPanel;
    this.scrim = scrim;
    this.synopsisText = synopsisText;
  }

  /**
   * Takes a PlaybackViewModel despite the setter's name.
   */
  public abstract void setMovieDetailViewModel(PlaybackViewModel movieDetailViewModel);
}
