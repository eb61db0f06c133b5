/*
 * Holds six public, final view references for a footer layout: an action button, a container, two
 * guidelines and two text views. A subclass passes the found views to the constructor, which hands
 * the binding component, root and local field count to ViewDataBinding and stores each view under
 * the field of the same name.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

public abstract class FooterBinding extends androidx.databinding.ViewDataBinding {
  public final Button actionButton;

  public final FrameLayout container;

  public final Guideline leftGuideline;

  public final Guideline rightGuideline;

  public final TextView subtitleText;

  public final TextView titleText;

  protected FooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, FrameLayout container, Guideline leftGuideline, Guideline rightGuideline,
      TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.container = container;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
