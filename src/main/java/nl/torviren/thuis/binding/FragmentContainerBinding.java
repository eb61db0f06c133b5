/*
 * Binds a layout whose only view is the root FragmentContainerView. sViewsWithIds is null because
 * no other views are looked up, and the binding holds no variables, so a pass only clears
 * dirtyFlags.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public class FragmentContainerBinding extends FragmentContainerBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentContainerBinding(DataBindingComponent bindingComponent, View root) {
        // One slot: index 0 is the root, which is also the fragment container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FragmentContainerView) bindings[0]
        );
        this.dirtyFlags = -1;
        // The root's tag is cleared here, and setRootTag then links the root view to this binding.
        this.fragmentContainer.setTag(null);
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

    /**
     * Returns true only between invalidateAll, which sets bit 1, and the next executeBindings.
     */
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
