/*
 * Concrete GenreItemBinding for a layout whose only child besides the root is the genre_name
 * TextView. It binds no variables or LiveData, so a rebind just clears the dirty flag.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class GenreItemBinding2 extends nl.torviren.thuis.binding.GenreItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    static {
        // Slot 1 for genre_name plus slot 0 for the FrameLayout root gives the size 2 passed to
        // mapBindings.
        VIEW_INDICES.put(nl.torviren.thuis.R.id.genre_name, 1);
    }
    private final android.widget.FrameLayout rootLayout;

    public GenreItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_INDICES));
    }
    private GenreItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed fields, so the count is 0, and the genre_name TextView from slot 1
        // is handed to GenreItemBinding.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules one pass, so hasPendingBindings stays true until executeBindings clears the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
