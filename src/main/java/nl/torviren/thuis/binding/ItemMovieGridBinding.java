/*
 * Abstract binding for the movie grid item layout. It exposes the item's views as public final
 * fields, inflates item_movie_grid through ViewDataBinding and casts the result to this type.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public abstract class ItemMovieGridBinding extends ViewDataBinding  {

    public final View availabilityGradient;
    public final ImageView availabilityIcon;
    public final TextView availabilityText;
    public final TextView subtitleText;
    public final ImageView chevronIcon;
    public final ConstraintLayout rootLayout;

    /**
     * Parameters are assigned by position, so the third to fifth view arguments go to the
     * availability gradient, icon and text fields.
     */
    protected ItemMovieGridBinding(Object dataBindingComponent, View root, int localFieldCount, View background, ImageView image, TextView titleText, TextView subtitleText, ImageView chevronIcon, ConstraintLayout rootLayout) {
        super(dataBindingComponent, root, localFieldCount);
        this.availabilityGradient = background;
        this.availabilityIcon = image;
        this.availabilityText = titleText;
        this.subtitleText = subtitleText;
        this.chevronIcon = chevronIcon;
        this.rootLayout = rootLayout;
    }

    /**
     * z is passed on as attachToRoot, and the default DataBindingComponent is used.
     */
    public static ItemMovieGridBinding inflate(LayoutInflater inflater, ViewGroup root, boolean z) {
        return inflateWithComponent(inflater, root, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMovieGridBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object componentFactory) {
        // The cast holds only if the binding created for this layout is a subclass of this type.
        return (ItemMovieGridBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_movie_grid, root, attachToRoot, componentFactory);
    }
}
