/*
 * Abstract binding for a movie detail layout that exposes ten view references and a
 * PlaybackViewModel slot. Subclasses supply the views to the constructor and implement
 * setMovieDetailViewModel. getMovieDetailViewModel reads the protected viewModel field, which
 * stays null until a subclass assigns it.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import nl.torviren.thuis.moviedetail.PlaybackViewModel;

public abstract class MovieDetailBinding3 extends androidx.databinding.ViewDataBinding {
  public final ImageView movieStill;

  public final Guideline guideline;

  public final FrameLayout leftPanel;

  public final ImageView logoImage;

  public final ImageView posterImage;

  public final ProgressBar progressBar;

  public final TextView rentalInfoText;

  public final FrameLayout rightPanel;

  public final View scrim;

  public final TextView synopsisText;

  protected PlaybackViewModel viewModel;

  protected MovieDetailBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView posterImage, ImageView backdropImage, View scrim,
      ImageView logoImage, ProgressBar progressIndicator, TextView ratingText,
      FrameLayout leftPanel, FrameLayout rightPanel, TextView synopsisText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameter names differ from the fields: backdropImage becomes movieStill, progressIndicator
    // becomes progressBar and ratingText becomes rentalInfoText.
    this.movieStill = backdropImage;
    this.guideline = guideline;
    this.leftPanel = leftPanel;
    this.logoImage = logoImage;
    this.posterImage = posterImage;
    this.progressBar = progressIndicator;
    this.rentalInfoText = ratingText;
    this.rightPanel = rightPanel;
    this.scrim = scrim;
    this.synopsisText = synopsisText;
  }

  /**
   * An implementation has to store the model in viewModel for the getter below to return it.
   */
  public abstract void setMovieDetailViewModel(PlaybackViewModel movieDetailViewModel);

  public PlaybackViewModel getMovieDetailViewModel() {
    return viewModel;
  }
}
