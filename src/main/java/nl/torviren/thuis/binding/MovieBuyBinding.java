/*
 * Declares the binding for a layout with two buttons, a content container, title and description
 * texts and two guidelines, each fixed once by the constructor. It holds a ConfirmOrderViewModel
 * whose setter is abstract, so a subclass decides how setting the model updates the views.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.movie.buy.confirm.ConfirmOrderViewModel;

public abstract class MovieBuyBinding extends ViewDataBinding {
  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final TextView titleText;

  /**
   * Returned by getViewModel. Nothing here assigns it, so it is null until a subclass's setter
   * stores a model.
   */
  protected ConfirmOrderViewModel viewModel;

  protected MovieBuyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button primaryButton, Button secondaryButton, FrameLayout contentContainer,
      TextView descriptionText, Guideline guideTop, Guideline guideBottom, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentContainer = contentContainer;
    this.descriptionText = descriptionText;
    this.guideTop = guideTop;
    this.guideBottom = guideBottom;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable ConfirmOrderViewModel viewModel);

  public ConfirmOrderViewModel getViewModel() {
    return viewModel;
  }
}
