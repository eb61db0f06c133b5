/*
 * Binds the selector sheet layout, which has no data expressions. mapBindings fills an 8-slot
 * array with the root LinearLayout at slot 0 and seven id-bearing views at slots 1 to 7. The
 * private constructor passes those views to the base class. Each rebind only clears the single
 * initial-binding flag that invalidateAll sets.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public class SelectorSheetBinding2 extends SelectorSheetBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the layout from top to bottom, for example top_part in slot 1 and
     * close_button in slot 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_part, 1);
        sViewsWithIds.put(R.id.top_close_button, 2);
        sViewsWithIds.put(R.id.selector_title, 3);
        sViewsWithIds.put(R.id.items, 4);
        sViewsWithIds.put(R.id.bottom_part, 5);
        sViewsWithIds.put(R.id.bottom_separator, 6);
        sViewsWithIds.put(R.id.close_button, 7);
    }
    private final android.widget.LinearLayout rootLayout;

    public SelectorSheetBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The base constructor takes the views in alphabetical order of field name, so the slots are
     * passed as 5, 6, 7, 4, 3, 2, 1; bottomPart, for example, comes from slot 5.
     */
    private SelectorSheetBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Slot 0 holds the root found by mapBindings. Its tag is cleared before setRootTag
        // attaches this binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the initial binding as pending so the first scheduled rebind runs.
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
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate, so a pass only clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): initial binding
    flag mapping end*/
}
