/*
 * Fills LoginRegisterBinding's fields from the inflated tree: mapBindings puts the root in slot 0
 * and the seven id-mapped views in slots 1 to 7, and the constructor casts each slot to its field.
 * Nothing is observed and there are no variables, so a binding pass only clears the one dirty bit.
 * setVariable rejects every id, and onFieldChange ignores every change.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public class LoginRegisterBindingImpl extends LoginRegisterBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guide_left, 1);
    sViewsWithIds.put(R.id.guide_right, 2);
    sViewsWithIds.put(R.id.container_close_button, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.subtitle, 5);
    sViewsWithIds.put(R.id.button_register, 6);
    sViewsWithIds.put(R.id.button_login, 7);
  }

  private final ConstraintLayout rootLayout;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public LoginRegisterBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 8 is the array size: the root plus seven ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private LoginRegisterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable slots are needed, since nothing is observed.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[6]
        , (android.widget.FrameLayout) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets bit 0x1 and requests a rebind; its executeBindings only clears that bit, so
    // hasPendingBindings turns false after the first pass.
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
    // Returns false for every id, because the layout binds no variables.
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
