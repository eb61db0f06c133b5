/*
 * Binds a Banner to a card layout. setBanner and invalidateAll mark bits in dirtyFlags and request
 * a rebind, and executeBindings later copies the banner's subtitle, name and text color scheme
 * into the two text views. Bit 1 means the banner changed and bit 2 means a full refresh; either
 * one leads to the same update. The constructor finds the card's views through mapBindings, hands
 * them to BundleItemBinding, and ends with invalidateAll so the first pass writes everything.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nl.torviren.thuis.R;
import nl.torviren.thuis.common.data.model.Banner;
import nl.torviren.thuis.common.data.model.ColorScheme;
import nl.torviren.thuis.common.layout.ViewExtensionsKt;

public class BannerCardBinding extends BundleItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CardView cardView;
    private long dirtyFlags;

    static {
        sIncludes = null;
        // These views have no binding expressions and are found by resource id. Each number is the
        // view's slot in the bindings array that mapBindings fills, so slot 3 is the guideline and
        // slot 4 the image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center_guideline, 3);
        sViewsWithIds.put(R.id.image, 4);
    }

    public BannerCardBinding(DataBindingComponent bindingComponent, View root) {
        // The count 5 sizes the bindings array: slot 0 is the root card, slots 1 and 2 are the
        // title and subtitle text views, and slots 3 and 4 are the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BannerCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Guideline) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        this.dirtyFlags = -1;
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the -1 set above with 2, so the first executeBindings fills both text views
        // even before a banner is set, leaving them with null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (nl.torviren.thuis.BR.banner == variableId) {
            setBanner((Banner) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBanner(Banner banner) {
        this.banner = banner;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        String titleValue = null;
        String subtitleValue = null;
        ColorScheme colorScheme = null;

        // The flags are copied and cleared under the lock, so a setBanner arriving during the pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Banner banner = this.banner;
        // Mask 3 covers both bits. With a null banner the locals stay null, so the views get null
        // text and a null color scheme.
        if ((flags & 3) != 0 && banner != null) {
            subtitleValue = banner.getSubtitle();
            titleValue = banner.getName();
            colorScheme = banner.getTextColor();
        }
        if ((flags & 3) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
            ViewExtensionsKt.setTextColorScheme(this.subtitleText, colorScheme);
            TextViewBindingAdapter.setText(this.titleText, titleValue);
            ViewExtensionsKt.setTextColorScheme(this.titleText, colorScheme);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
