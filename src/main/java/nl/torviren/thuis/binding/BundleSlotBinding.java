/*
 * Binds a promo-bundle slot layout to HomeSlotMovieBundleBinding, handing over four views found in
 * the inflated root. Three of them are located by view id through sViewsWithIds and the fourth by
 * its layout tag. The binding has no variables or observed fields, so its only dirty bit is the
 * invalidate-all flag that the constructor sets and executeBindings clears.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import nl.torviren.thuis.R;

public class BundleSlotBinding extends HomeSlotMovieBundleBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot in the array mapBindings returns; slot 0 is not listed, so it
        // is filled from its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.promo_scroller, 2);
        sViewsWithIds.put(R.id.bundle_items, 3);
    }

    public BundleSlotBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BundleSlotBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order: the bundle_items
        // view in slot 3 comes first and the tagged slot-0 layout second.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.HorizontalScrollView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.itemsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
