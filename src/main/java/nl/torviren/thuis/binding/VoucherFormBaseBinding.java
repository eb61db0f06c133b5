/*
 * Keeps final references to a voucher-code form's views (submit button, two guidelines, progress
 * animation, code input with its layout, and message text). It also holds a VoucherViewModel
 * variable that the subclass stores through the abstract setVoucher and that getVoucher returns.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class VoucherFormBaseBinding extends ViewDataBinding {
    public final com.google.android.material.textfield.TextInputEditText codeInput;
    public final com.google.android.material.textfield.TextInputLayout codeInputLayout;
    public final Guideline endGuideline;
    public final TextView messageText;
    public final com.airbnb.lottie.LottieAnimationView progressAnimation;
    public final Guideline startGuideline;
    public final android.widget.Button submitButton;
    /**
     * Binding variable, assigned only by the subclass's setVoucher and null until then.
     */
    protected nl.torviren.thuis.voucher.VoucherViewModel voucher;
    /**
     * The parameters follow a different order from the field declarations, so a subclass must pass
     * each view in this exact position.
     */
    protected VoucherFormBaseBinding(Object _bindingComponent, View _root,
        int _localFieldCount, android.widget.Button submitButton, Guideline startGuideline,
        Guideline endGuideline, com.airbnb.lottie.LottieAnimationView progressAnimation,
        com.google.android.material.textfield.TextInputLayout codeInputLayout, TextView messageText,
        com.google.android.material.textfield.TextInputEditText codeInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.progressAnimation = progressAnimation;
        this.codeInputLayout = codeInputLayout;
        this.messageText = messageText;
        this.codeInput = codeInput;
    }
    /**
     * An implementation must assign voucher for getVoucher to return the new value.
     */
    public abstract void setVoucher(nl.torviren.thuis.voucher.VoucherViewModel voucher);

    /**
     * Returns the stored model, or null before any setVoucher call.
     */
    public nl.torviren.thuis.voucher.VoucherViewModel getVoucher() {
        return voucher;
    }
}
