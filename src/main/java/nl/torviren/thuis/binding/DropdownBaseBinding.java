/*
 * Holds the views of a dropdown behind a root LinearLayout: directional arrow images, a card with
 * an inner container, and a fragment container. Subclasses supply every view through the
 * constructor, which stores each one in a final field.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class DropdownBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowBottom;

    @NonNull
    public final ImageView arrowLeft;

    @NonNull
    public final ImageView arrowRight;

    @NonNull
    public final ImageView arrowTop;

    @NonNull
    public final CardView containingCard;

    @NonNull
    public final LinearLayout dropdownContainer;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final LinearLayout innerDropdownContainer;

    /**
     * Every argument is stored as passed, after the superclass has received the root and the
     * observed-field count.
     */
    protected DropdownBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView arrowBottom, ImageView arrowLeft, ImageView arrowRight, ImageView arrowTop,
            CardView containingCard, LinearLayout rootLayout, FragmentContainerView fragmentContainer,
            LinearLayout innerDropdownContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowBottom = arrowBottom;
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
        this.arrowTop = arrowTop;
        this.containingCard = containingCard;
        // The root LinearLayout arrives as rootLayout and is exposed under the name
        // dropdownContainer; no other field refers to it.
        this.dropdownContainer = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.innerDropdownContainer = innerDropdownContainer;
    }
}
