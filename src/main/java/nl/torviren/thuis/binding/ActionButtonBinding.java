/*
 * Binds a layout whose single mapped view is a Button, passing it to SingleButtonBaseBinding; the
 * layout declares no variables and observes no fields. The constructor maps one slot from the
 * root, clears that button's tag and calls invalidateAll, so a first rebind is scheduled.
 * executeBindings then only clears the dirty bit and writes nothing to the view.
 */
package nl.torviren.thuis.binding;

import android.view.View;

public class ActionButtonBinding extends SingleButtonBaseBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    public ActionButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot and no id map: the button is found only through its layout tag and lands in
        // bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActionButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[0]
            );
        this.button.setTag(null);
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
        // Clearing the flags is all a pass does here, so hasPendingBindings returns false after
        // it.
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
