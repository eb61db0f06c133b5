/*
 * Binding base for the voucher entry screen. It exposes a submit button, two guidelines, a loading
 * animation, a message text and the code input with its layout, all handed in through the
 * protected constructor. It also holds a bindable VoucherViewModel: a subclass stores it through
 * setViewModel, and callers read it back with getViewModel.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.torviren.thuis.voucher.VoucherViewModel;

public abstract class VoucherBinding2 extends ViewDataBinding {

    @NonNull
    public final Button submitButton;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextInputEditText codeInput;
    @NonNull
    public final TextInputLayout codeInputLayout;
    @Bindable
    protected VoucherViewModel mViewModel;

    /**
     * Views are assigned to the seven public fields in argument order, so the first guideline
     * becomes startGuideline and the second endGuideline.
     */
    protected VoucherBinding2(Object object, View view, int localFieldCount, @NonNull Button button,
            @NonNull Guideline guideline, @NonNull Guideline guideline2,
            @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView textView,
            @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout) {
        super(object, view, localFieldCount);
        submitButton = button;
        startGuideline = guideline;
        endGuideline = guideline2;
        loadingAnimation = lottieAnimationView;
        messageText = textView;
        codeInput = textInputEditText;
        codeInputLayout = textInputLayout;
    }

    public abstract void setViewModel(@Nullable VoucherViewModel voucherViewModel);

    /**
     * Returns null until a subclass's setViewModel stores a model in mViewModel.
     */
    public VoucherViewModel getViewModel() {
        return mViewModel;
    }
}
