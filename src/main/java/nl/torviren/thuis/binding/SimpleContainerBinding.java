/*
 * Binds a layout whose only view is its root FragmentContainerView, exposed through the inherited
 * castMiniController field. With no variables and no observed fields, setVariable and
 * onFieldChange always return false, and executeBindings only clears the pending flag that
 * invalidateAll sets; hasPendingBindings reports true until that pass runs.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public class SimpleContainerBinding extends FragmentContainerBinding2 {
  private static final IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS = null;

  private long dirtyFlags = -1L;

  public SimpleContainerBinding(DataBindingComponent bindingComponent, View root) {
    // INCLUDES and VIEWS are null, so mapBindings fills its one-slot array only with the tagged
    // root at index 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS));
  }

  private SimpleContainerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FragmentContainerView) bindings[0]
        );
    this.castMiniController.setTag(null);
    setRootTag(root);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
}
