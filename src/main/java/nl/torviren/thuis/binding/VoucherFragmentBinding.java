/*
 * Exposes the voucher screen's toolbar and the container that hosts the redeem-voucher fragment.
 * It also holds the VoucherViewModel attached through the abstract setViewModel, and getViewModel
 * returns whatever a subclass last stored in mViewModel.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import nl.torviren.thuis.voucher.VoucherViewModel;

public abstract class VoucherFragmentBinding extends ViewDataBinding {
  public final FragmentContainerView redeemVoucherFragmentContainer;

  public final Toolbar toolbar;

  protected VoucherViewModel mViewModel;

  protected VoucherFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView redeemVoucherFragmentContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.redeemVoucherFragmentContainer = redeemVoucherFragmentContainer;
    this.toolbar = toolbar;
  }

  /**
   * Implementations decide whether storing the model triggers a rebind.
   */
  public abstract void setViewModel(VoucherViewModel viewModel);

  public VoucherViewModel getViewModel() {
    return mViewModel;
  }
}
