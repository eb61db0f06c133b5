/*
 * Binds a Banner's name and subtitle into two text views of the promo item. setBanner, reached
 * directly or through setVariable, stores the banner, raises dirty bit 0 and requests a rebind,
 * while invalidateAll raises bit 1. executeBindings takes and clears the flags under the lock,
 * then copies the banner's strings into the views.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nl.torviren.thuis.R;
import nl.torviren.thuis.common.data.model.Banner;

public class PromoItemBinding extends PromoItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image has an id entry, at slot 3. The title and subtitle fill slots 1 and 2
        // from the tags they carry, which the constructor clears, and the root takes slot 0, hence
        // the size 4.
        sViewsWithIds.put(R.id.image, 3);
    }

    private final ConstraintLayout rootLayout;

    // bit 0: banner, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public PromoItemBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending banner bit is dropped, but the mask of 3
            // in executeBindings still refreshes both texts.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setBanner(Banner banner) {
        this.banner = banner;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // property id of the banner
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        Banner item = this.banner;
        String subtitle = null;
        String title = null;

        // 3 covers the banner bit and the full-rebind bit. For example, after setBanner alone the
        // flags are 1 and 1 & 3 is nonzero, so both texts are rewritten.
        final boolean validDirtyFlags = (dirtyFlags & 3L) != 0L;
        // With a null banner both strings stay null and are still written below, so the texts are
        // cleared rather than left stale.
        if (validDirtyFlags && item != null) {
            subtitle = item.getSubtitle();
            title = item.getName();
        }

        if (validDirtyFlags) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            TextViewBindingAdapter.setText(this.nameText, title);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the banner id is accepted. Its value is cast to Banner, so another type throws
        // ClassCastException, and any other id returns false.
        if (nl.torviren.thuis.BR.banner == variableId) {
            setBanner((Banner) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    private PromoItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the tags that mapBindings used to find these two views.
        this.subtitleText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
