/*
 * Declares the binding for the item_movie_bundle layout. It holds four view references, fixed once
 * by the constructor, and a Banner variable whose setter is abstract, so a subclass decides how a
 * banner reaches the views. The static inflate methods build an instance from that layout. The
 * three-argument form forwards to the four-argument one with the library's default binding
 * component.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;
import nl.torviren.thuis.common.data.model.Banner;

public abstract class BundleItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the value getBanner returns. Nothing in this class assigns it, so it reads null until a
   * subclass's setBanner stores one.
   */
  protected Banner banner;

  protected BundleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView posterImage, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.posterImage = posterImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setBanner(@Nullable Banner banner);

  public Banner getBanner() {
    return banner;
  }

  @NonNull
  public static BundleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BundleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (BundleItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_movie_bundle, root, attachToRoot, component);
  }
}
