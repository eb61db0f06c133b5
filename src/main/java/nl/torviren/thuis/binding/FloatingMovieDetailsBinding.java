/*
 * Holds direct references to the views of the floating movie details layout: a container, a
 * coming-soon text, the poster, a description, a price text and a watch button. Subclasses hand
 * those views in through the protected constructor. The static inflate methods inflate the
 * floating_movie_details layout through the data binding library.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public abstract class FloatingMovieDetailsBinding extends ViewDataBinding {

    @NonNull
    public final View detailsContainer;
    @NonNull
    public final TextView comingSoonMoviesText;
    @NonNull
    public final ImageView moviePoster;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final Button watchNowButton;

    /**
     * The views are stored into the six public fields in argument order, so a caller must pass
     * them as container, coming-soon text, poster, description, price, button.
     */
    protected FloatingMovieDetailsBinding(Object object, View view, int localFieldCount,
            @NonNull View view2, @NonNull TextView textView, @NonNull ImageView imageView,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull Button button) {
        super(object, view, localFieldCount);
        detailsContainer = view2;
        comingSoonMoviesText = textView;
        moviePoster = imageView;
        descriptionText = textView2;
        priceText = textView3;
        watchNowButton = button;
    }

    /**
     * Delegates with DataBindingUtil's process-wide default component, so any default binding
     * adapters registered there apply to this layout.
     */
    @NonNull
    public static FloatingMovieDetailsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FloatingMovieDetailsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object object) {
        // attachToParent decides whether the inflated root is added to viewGroup, which may be
        // null when not attaching.
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.floating_movie_details, viewGroup,
                attachToParent, object);
    }
}
