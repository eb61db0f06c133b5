/*
 * Binds the selector layout, which has no variables and no observed data, and hands its located
 * views to SelectorBaseBinding2. mapBindings fills six slots, the private constructor casts them
 * into the superclass fields, and the dirty flag only records whether the first bind is pending.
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

public class SelectorBinding extends SelectorBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids take slots 1 to 5 after the root in slot 0, hence the size 6 in the constructor
     * below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_part, 1);
        sViewsWithIds.put(R.id.top_close_button, 2);
        sViewsWithIds.put(R.id.selector_title, 3);
        sViewsWithIds.put(R.id.description, 4);
        sViewsWithIds.put(R.id.open_button, 5);
    }

    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public SelectorBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * The order follows the superclass constructor: description from slot 4 comes first, then
     * open_button from 5, selector_title from 3, top_close_button from 2 and top_part from 1.
     */
    private SelectorBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
            , (TextView) bindings[4]
            , (Button) bindings[5]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
        );
        // The root is cast to LinearLayout, so the layout's root element must be one or this cast
        // throws.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
