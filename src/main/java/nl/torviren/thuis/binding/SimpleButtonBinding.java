/*
 * Holds typed references to a layout with an action button, a container, title and message text
 * and two guidelines, as an abstract data binding base with no variables. A subclass maps the
 * inflated views and passes them to the protected constructor. The constructor stores each one in
 * a final field after setting up the ViewDataBinding superclass.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SimpleButtonBinding extends ViewDataBinding {
  // views
  public final android.widget.Button actionButton;
  public final android.widget.FrameLayout container;
  public final androidx.constraintlayout.widget.Guideline startGuideline;
  public final androidx.constraintlayout.widget.Guideline endGuideline;
  public final android.widget.TextView titleText;
  public final android.widget.TextView messageText;

  protected SimpleButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.Button actionButton
    , android.widget.FrameLayout container
    , androidx.constraintlayout.widget.Guideline startGuideline
    , androidx.constraintlayout.widget.Guideline endGuideline
    , android.widget.TextView titleText
    , android.widget.TextView messageText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.container = container;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.titleText = titleText;
    this.messageText = messageText;
  }

}
