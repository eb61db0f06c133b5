/*
 * Abstract holder for an error dialog's views. The protected constructor stores the two buttons,
 * the close container, two guidelines and two texts in public final fields for subclasses and
 * callers.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ErrorDialogBaseBinding extends ViewDataBinding {
  public final Button cancelButton;

  public final Button retryButton;

  public final FrameLayout closeContainer;

  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Parameters bind by position. The buttons, the guidelines and the texts each come in a
   * same-typed pair, so swapping a pair compiles but crosses the fields.
   */
  protected ErrorDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button retryButton, FrameLayout closeContainer,
      Guideline startGuideline, Guideline endGuideline, TextView subtitleText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.retryButton = retryButton;
    this.closeContainer = closeContainer;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
