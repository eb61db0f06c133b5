/*
 * Holds the views of a movie item: the poster, availability gradient, icon and text, play buttons,
 * discount label, progress bar, guideline and badge containers. The static inflate methods create
 * it from the item_movie layout; the binding declares no variables.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;
import nl.torviren.thuis.misc.PosterView;

public abstract class MovieItemBinding extends ViewDataBinding {
  public final View availabilityGradient;

  public final ImageView availabilityIcon;

  public final TextView availabilityText;

  public final ImageView buttonPlay;

  public final TextView discountLabel;

  public final CardView metaContainer;

  public final ImageView favoriteIcon;

  public final FrameLayout badgeContainer;

  public final ImageView metaPlayButton;

  public final FrameLayout progressContainer;

  public final Guideline centerGuideline;

  public final ProgressBar metaTicketProgress;

  public final TextView durationText;

  public final PosterView poster;

  /**
   * Arguments are stored by position, and several parameter names differ from the fields they
   * fill. overlayView becomes availabilityGradient, ratingIcon becomes availabilityIcon and
   * titleText becomes availabilityText.
   */
  protected MovieItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View overlayView, ImageView ratingIcon, TextView titleText, ImageView watchlistIcon,
      TextView subtitleText, CardView cardView, ImageView favoriteIcon,
      FrameLayout badgeContainer, ImageView playIcon, FrameLayout progressContainer,
      Guideline centerGuideline, ProgressBar progressBar, TextView durationText,
      PosterView posterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availabilityGradient = overlayView;
    this.availabilityIcon = ratingIcon;
    this.availabilityText = titleText;
    // watchlistIcon fills buttonPlay, subtitleText fills discountLabel and cardView fills
    // metaContainer.
    this.buttonPlay = watchlistIcon;
    this.discountLabel = subtitleText;
    this.metaContainer = cardView;
    this.favoriteIcon = favoriteIcon;
    this.badgeContainer = badgeContainer;
    // playIcon fills metaPlayButton, progressBar fills metaTicketProgress and posterView fills
    // poster.
    this.metaPlayButton = playIcon;
    this.progressContainer = progressContainer;
    this.centerGuideline = centerGuideline;
    this.metaTicketProgress = progressBar;
    this.durationText = durationText;
    this.poster = posterView;
  }

  public static MovieItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need only the inflater, the parent
    // and the attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MovieItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.item_movie and returns the binding created for that layout as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_movie, root, attachToRoot, component);
  }
}
