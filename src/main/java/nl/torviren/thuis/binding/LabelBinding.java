/*
 * Binds a layout whose root is itself the title TextView, so no id table is needed and mapBindings
 * fills a single slot. The constructor hands that view to TitleTextBinding, clears its layout tag,
 * tags the root with this binding and requests a first rebind. That rebind only resets the dirty
 * flag, since nothing is bound.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LabelBinding extends TitleTextBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  /**
   * Starts fully set so hasPendingBindings is true until the first executeBindings sets it to 0.
   */
  private long dirtyFlags = -1L;

  public LabelBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1,
            includes, viewsWithIds));
  }
  private LabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[0]
      );
    this.titleText.setTag(null);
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
    // With no declared variables, any variable id returns false.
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
