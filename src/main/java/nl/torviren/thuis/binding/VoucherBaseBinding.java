/*
 * Holds the voucher screen's views as public final fields along with a VoucherViewModel reference
 * that subclasses store through setViewModel. The constructor forwards component, root and
 * observed-field count to ViewDataBinding and then keeps each view.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.voucher.VoucherViewModel;

public abstract class VoucherBaseBinding extends ViewDataBinding{
    /**
     * Unset until an implementation of setViewModel assigns it; this class declares no getter for
     * it.
     */
    protected VoucherViewModel viewModel;
    public final TextView voucherCodeText;
    public final Button redeemButton;
    public final View dividerView;
    public final Guideline leftGuideline;
    public final Guideline rightGuideline;
    public final LottieAnimationView animationView;
    public final TextView balanceText;
    public final TextView amountText;
    /**
     * voucherCode is stored as voucherCodeText while the other parameters keep their names, and
     * the three TextView arguments can be swapped by a caller without a compile error.
     */
    protected VoucherBaseBinding(Object component, View root, int localFieldCount, TextView voucherCode, Button redeemButton, View dividerView, Guideline leftGuideline, Guideline rightGuideline, LottieAnimationView animationView, TextView balanceText, TextView amountText) {
        super(component, root, localFieldCount);
        this.voucherCodeText = voucherCode;
        this.redeemButton = redeemButton;
        this.dividerView = dividerView;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.animationView = animationView;
        this.balanceText = balanceText;
        this.amountText = amountText;
    }
    public abstract void setViewModel(VoucherViewModel viewModel);
}
