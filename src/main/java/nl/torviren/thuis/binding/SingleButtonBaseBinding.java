/*
 * Abstract holder that stores one Button, given by a subclass to the protected constructor, in a
 * public final field.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBaseBinding extends ViewDataBinding {
  public final Button button;

  protected SingleButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
