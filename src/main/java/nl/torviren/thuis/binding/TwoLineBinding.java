/*
 * Holds the spacer, the two labels and the divider of a two-line layout, plus the two strings
 * meant for the labels. Subclasses store the strings through the abstract setters and decide when
 * the labels update.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoLineBinding extends ViewDataBinding {
  public final Space spacer;

  public final TextView primaryLabel;

  public final View divider;

  public final TextView secondaryLabel;

  /**
   * Holds the last values passed to the setters; both are null until set.
   */
  protected String secondaryText;

  protected String primaryText;

  protected TwoLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space spacer, TextView primaryLabel, View divider, TextView secondaryLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spacer = spacer;
    this.primaryLabel = primaryLabel;
    this.divider = divider;
    this.secondaryLabel = secondaryLabel;
  }

  public abstract void setSecondaryText(String secondaryText);

  public abstract void setPrimaryText(String primaryText);
}
