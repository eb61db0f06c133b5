/*
 * Holds the promo item's image, two text views and a Banner, and offers static helpers that
 * inflate the item_promo layout into a binding. A subclass supplies the views and implements
 * setBanner.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;
import nl.torviren.thuis.common.data.model.Banner;

public abstract class PromoItemBaseBinding extends ViewDataBinding{
    protected Banner banner;
    public final ImageView imageView;
    public final TextView subtitleText;
    public final TextView nameText;
    /**
     * subtitle goes to subtitleText and titleText goes to nameText, so the field names do not
     * mirror the parameter names.
     */
    protected PromoItemBaseBinding(Object component, View root, int localFieldCount, ImageView image, TextView subtitle, TextView titleText) {
        super(component, root, localFieldCount);
        this.imageView = image;
        this.subtitleText = subtitle;
        this.nameText = titleText;
    }
    /**
     * Hands the layout id and component to ViewDataBinding.inflateInternal, which inflates
     * item_promo and returns its binding typed as this class.
     */
    @Deprecated
    public static PromoItemBaseBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        return inflateInternal(inflater, R.layout.item_promo, parent, attachToParent, component);
    }
    /**
     * Uses DataBindingUtil's default component, so plain callers still go through the deprecated
     * overload.
     */
    public static PromoItemBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    public abstract void setBanner(Banner banner);

    public Banner getBanner() {
        return banner;
    }
}
