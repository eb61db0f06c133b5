/*
 * Concrete binding for the genre-chooser popup, where the RecyclerView is the layout root.
 * mapBindings fills a one-slot array, and slot 0 becomes recyclerView. No variables or LiveData
 * are bound, so executeBindings only clears the flags.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("unchecked")
public class GenreChooserBindingImpl extends GenreChooserBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because the single bound view is the root: there are no includes,
        // and no ids need mapping.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // track dirty flags independently
    private long mDirtyFlags = -1L;

    public GenreChooserBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private GenreChooserBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
            );
        // The root was found by position, so its tag is cleared after mapping. setRootTag then
        // ties the binding to it.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag suffices because there are no expressions. It only marks the binding as
                // pending until executeBindings clears it.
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
}
