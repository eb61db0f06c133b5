/*
 * Declares the binding base for the popup_genre_chooser layout, whose only bound view is a
 * RecyclerView. inflate creates the concrete binding with the default component or a given one and
 * casts the result.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.torviren.thuis.R;

public abstract class GenreChooserBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * Keeps the RecyclerView passed in by the subclass, which in GenreChooserBindingImpl is the root
   * view itself.
   */
  protected GenreChooserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public static GenreChooserBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenreChooserBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (GenreChooserBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_genre_chooser, root, attachToRoot, component);
  }
}
