/*
 * Gives typed access to the single name TextView of the genre item layout and inflates
 * R.layout.item_genre into a binding. The short inflate overload passes the default
 * DataBindingComponent to the deprecated overload, which forwards the parent and attach flag to
 * inflateInternal.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public abstract class GenreItemBinding extends ViewDataBinding {
  public final TextView name;

  protected GenreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  /**
   * root supplies the layout parameters, and attachToRoot decides whether the inflated view is
   * added to it.
   */
  public static GenreItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenreItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<GenreItemBinding>inflateInternal(inflater, R.layout.item_genre, root, attachToRoot, component);
  }
}
