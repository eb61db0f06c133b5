/*
 * Holds the three views of the item_transaction_option_chooser layout (an icon, a label and a
 * material radio button) as final fields that callers read directly. inflate passes the default
 * binding component to inflateInternal, which inflates that layout resource and casts the
 * base-class result to this type.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import nl.torviren.thuis.R;

public abstract class ItemTransactionOptionChooserBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView label;

  public final MaterialRadioButton radioButton;

  protected ItemTransactionOptionChooserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView label, MaterialRadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
    this.radioButton = radioButton;
  }

  public static ItemTransactionOptionChooserBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTransactionOptionChooserBinding inflateInternal(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only when that layout resource produces a binding of this type; root and
    // attachToRoot are handed to the inflater unchanged.
    return (ItemTransactionOptionChooserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_transaction_option_chooser, root, attachToRoot, component);
  }
}
