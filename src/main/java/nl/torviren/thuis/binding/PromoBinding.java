/*
 * Binds a promo row layout that has no variables or observables. The constructor maps the root and
 * three id views into four slots, passes them to HomeSlotPromoBinding and schedules a bind pass
 * that only clears the dirty mask.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public class PromoBinding extends HomeSlotPromoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root LinearLayout, so these ids take slots 1 to 3 and mapBindings is given
        // a count of 4.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.promo_scroller, 2);
        sViewsWithIds.put(R.id.promo_items, 3);
    }

    // Bit mask of bindings waiting to be re-evaluated
    private long mDirtyFlags;

    public PromoBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PromoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange never receives a field to handle.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (LinearLayout) bindings[3], (HorizontalScrollView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.bundleContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id is reported as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, clearing the mask is the whole bind pass.
            this.mDirtyFlags = 0;
        }
    }
}
