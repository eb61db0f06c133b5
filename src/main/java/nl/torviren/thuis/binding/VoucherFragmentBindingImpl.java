/*
 * Builds VoucherFragmentBinding from the inflated tree, with the root in slot 0, the toolbar in
 * slot 1 and the fragment container in slot 2. The view model is only stored: no LiveData is
 * observed and executeBindings writes no views. So setting the model neither marks the flags nor
 * schedules a rebind, and each binding pass just clears the dirty bit left by invalidateAll.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;
import nl.torviren.thuis.voucher.VoucherViewModel;

public class VoucherFragmentBindingImpl extends VoucherFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.redeem_voucher_fragment_container, 2);
  }

  private final ConstraintLayout rootLayout;

  // dirty flag
  private  long mDirtyFlags = -1L;

  public VoucherFragmentBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // 3 is the array size: the root plus the two id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private VoucherFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.fragment.app.FragmentContainerView) bindings[2]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the only bit this class sets after construction, and the next executeBindings
        // clears it.
        mDirtyFlags = 0x2L;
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
  public void setViewModel(VoucherViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BR.viewModel is accepted; an object that is not a VoucherViewModel throws
    // ClassCastException, and any other id returns false.
    if (nl.torviren.thuis.BR.viewModel == variableId) {
      setViewModel((VoucherViewModel) variable);
      return true;
    }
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
