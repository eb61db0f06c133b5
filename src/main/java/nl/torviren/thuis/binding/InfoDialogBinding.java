/*
 * Maps a top dialog layout and hands its views to TopDialogBaseBinding. The root LinearLayout
 * holds a top part with a close button, a title, a description and an open button. No variables or
 * LiveData are bound, so binding passes only reset dirtyFlags.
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

import nl.torviren.thuis.R;

public class InfoDialogBinding extends TopDialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private final LinearLayout rootLayout;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;
        // Each id is mapped to its slot in the bindings array. Slot 0 is kept for the root layout,
        // which gives six slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_part, 1);
        sViewsWithIds.put(R.id.top_close_button, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.open_button, 5);
    }

    public InfoDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InfoDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow TopDialogBaseBinding's parameter order (description, open button,
        // title, close button, top part), not slot order.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (Button) bindings[5]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[2]
                , (FrameLayout) bindings[1]
        );
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
