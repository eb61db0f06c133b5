/*
 * Binds the selector sheet layout to SelectorBaseBinding. mapBindings finds the root LinearLayout
 * and seven views by id, and the constructor passes them up. No variables or LiveData exist, so
 * invalidateAll and executeBindings only set and clear one dirty bit.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.torviren.thuis.R;

public class SelectorSheetBinding extends SelectorBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private final LinearLayout rootLayout;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_part, 1);
        sViewsWithIds.put(R.id.top_close_button, 2);
        sViewsWithIds.put(R.id.selector_title, 3);
        sViewsWithIds.put(R.id.items, 4);
        sViewsWithIds.put(R.id.bottom_part, 5);
        sViewsWithIds.put(R.id.bottom_separator, 6);
        sViewsWithIds.put(R.id.close_button, 7);
    }

    public SelectorSheetBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: slot 0 is the root and slots 1 to 7 follow the id order above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SelectorSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in SelectorBaseBinding's parameter order, from the bottom part up
        // to the top part, so the list runs 5, 6, 7, 4, 3, 2, 1.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[5]
                , (View) bindings[6]
                , (Button) bindings[7]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[2]
                , (FrameLayout) bindings[1]
        );
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 1, so the binding counts as pending until its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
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
        synchronized (this) {
            this.dirtyFlags = 0;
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
