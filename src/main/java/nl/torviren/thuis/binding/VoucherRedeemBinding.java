/*
 * Drives the voucher redeem screen from a VoucherViewModel. The code field is two-way bound to the
 * view model's voucherCode LiveData, and its loading LiveData switches the field, the submit
 * button and a loading animation; a submit click calls redeemVoucher. Changes arrive as dirty
 * bits: each LiveData callback sets one bit, setViewModel sets another and invalidateAll sets the
 * setup bit, and each requests a rebind. executeBindings snapshots and clears the bits, reads only
 * the LiveData the bits call for, re-registers its observers and writes just the affected views.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.torviren.thuis.R;
import nl.torviren.thuis.click.ItemClickListener;
import nl.torviren.thuis.adapters.ViewBindingsKt;
import nl.torviren.thuis.voucher.VoucherViewModel;

public class VoucherRedeemBinding extends VoucherBinding2 implements ItemClickListener.ItemClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 5 to 8 are listed; slots 1 to 4 are the views whose layout tags the constructor
     * clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guide_left, 5);
        sViewsWithIds.put(R.id.guide_right, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.voucher_code_container, 8);
    }

    @NonNull
    private final ScrollView mRoot;
    @NonNull
    private final TextView termsText;
    /**
     * Built once in the constructor and attached on the first binding pass; clicks reach
     * onItemClick.
     */
    private final View.OnClickListener mRedeemClickListener;
    /**
     * Inverse half of the two-way binding, attached to codeInput's text watcher on the first pass.
     * If the view model or its voucherCode is null, the typed text is dropped. A successful
     * setValue reaches onChangeViewModelCode, so a rebind follows and writes the same text back
     * into the field.
     */
    private InverseBindingListener mVoucherCodeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the typed code back into viewModel.voucherCode
            String viewModelCodeGet = TextViewBindingAdapter.getTextString(codeInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            VoucherViewModel viewModel = mViewModel;
            // viewModel.voucherCode
            androidx.lifecycle.MutableLiveData<String> viewModelCode = null;
            // viewModel.voucherCode != null
            boolean viewModelCodeJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCode = viewModel.getVoucherCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {

                    viewModelCode.setValue(((String) (viewModelCodeGet)));
                }
            }
        }
    };
    /**
     * Bits: 0x1 loading changed, 0x2 voucherCode changed, 0x4 view model replaced, 0x8 full
     * refresh. executeBindings also sets higher bits on its local copy for derived values.
     */
    private long mDirtyFlags = -1L;

    public VoucherRedeemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VoucherRedeemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData observers this binding can register: slot 0 for loading and
        // slot 1 for voucherCode.
        super(bindingComponent, root, 2
            , (Button) bindings[2]
            , (Guideline) bindings[5]
            , (Guideline) bindings[6]
            , (LottieAnimationView) bindings[3]
            , (TextView) bindings[7]
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[8]
            );
        this.submitButton.setTag(null);
        this.loadingAnimation.setTag(null);
        this.mRoot = (ScrollView) bindings[0];
        this.mRoot.setTag(null);
        // termsText is kept only in this class, because the base constructor takes no argument for
        // it.
        this.termsText = (TextView) bindings[4];
        this.termsText.setTag(null);
        this.codeInput.setTag(null);
        setRootTag(root);
        // listeners
        mRedeemClickListener = new ItemClickListener(this, 1);
        // Sets only 0x8, which lies in every mask executeBindings tests (0xd, 0xe, 0xf), so the
        // first pass refreshes every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (nl.torviren.thuis.BR.viewModel == variableId) {
            setViewModel((VoucherViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, with 0 for loading and 1
        // for voucherCode. Returning true makes the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<Boolean> ViewModelEnabled, int fieldId) {
        // Only fieldId 0 marks the loading bit; any other id is ignored and returns false, so no
        // rebind follows.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VoucherViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and requests another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VoucherViewModel viewModel = mViewModel;
        LiveData<java.lang.Boolean> viewModelLoadingLiveData = null;
        java.lang.Boolean viewModelLoadingGet = null;
        java.lang.String submitButtonText = null;
        java.lang.String viewModelCodeGet = null;
        boolean viewModelCodeNotEmpty = false;
        boolean codeInputEnabled = false;
        int loadingAnimationVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers loading changed, view model replaced and full refresh. In those cases
            // loading is read again and its observer re-registered in slot 0, and a null value
            // unboxes to false.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.loading
                viewModelLoadingLiveData = (viewModel) == null ? null : viewModel.getLoading();
                updateLiveDataRegistration(0, viewModelLoadingLiveData);
                viewModelLoadingGet = (viewModelLoadingLiveData != null) ? viewModelLoadingLiveData.getValue() : null;
                boolean viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoadingGet);
                boolean viewModelLoading1 = ViewDataBinding.safeUnbox(viewModelLoadingGet);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelLoading1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // With loading true, the field is disabled, the animation shown and the button
                // text becomes redeem_voucher_button_empty. With loading false, all three are
                // reversed and the text is redeem_voucher_button_redeem.
                boolean notLoading = !viewModelLoading;
                codeInputEnabled = !viewModelLoading;
                loadingAnimationVisibility = viewModelLoading1 ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0xdL) != 0) {
                    if (notLoading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                submitButtonText = this.submitButton.getResources().getString(
                        notLoading ? R.string.redeem_voucher_button_redeem : R.string.redeem_voucher_button_empty);
            }
            // read viewModel.voucherCode
            LiveData<java.lang.String> viewModelCodeLiveData = (viewModel) == null ? null : viewModel.getVoucherCode();
            // voucherCode is read when any of the four bits is set, because the button state
            // depends on it even when only loading changed.
            updateLiveDataRegistration(1, viewModelCodeLiveData);
            viewModelCodeGet = (viewModelCodeLiveData != null) ? viewModelCodeLiveData.getValue() : null;

            // read !viewModel.voucherCode.get().isEmpty()
            viewModelCodeNotEmpty = !((viewModelCodeGet) != null ? viewModelCodeGet.isEmpty() : false);
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelCodeNotEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        boolean submitButtonEnabled;
        // Loading is fetched again here because a pass triggered by 0x2 alone skipped the block
        // above. For example, flags 0x2 with code "X" and loading true set 0x200, loading is read
        // as true, and so the button is disabled.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                viewModelLoadingLiveData = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoadingLiveData);
            boolean viewModelLoading = ViewDataBinding.safeUnbox(
                    viewModelLoadingLiveData != null ? viewModelLoadingLiveData.getValue() : viewModelLoadingGet);
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            submitButtonEnabled = !viewModelLoading;
        }
        else {
            submitButtonEnabled = false;
        }
        // the submit button needs a non-empty code and no pending redeem
        if ((dirtyFlags & 0xfL) == 0 || !viewModelCodeNotEmpty) {
            submitButtonEnabled = false;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.submitButton.setEnabled(submitButtonEnabled);
        }
        // One-time setup on a full refresh: the click listener, the terms text rendered as HTML,
        // and the text watcher that calls mVoucherCodeListener.
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitButton.setOnClickListener(mRedeemClickListener);
            ViewBindingsKt.setHtmlText(this.termsText,
                    this.termsText.getResources().getString(R.string.redeem_voucher_accept_terms_and_conditions), false);
            TextViewBindingAdapter.setTextWatcher(codeInput, null, null, null, mVoucherCodeListener);
        }
        // Loading-dependent views change only under 0xd, so a pass caused by a code change alone
        // leaves them as they were.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.submitButton, submitButtonText);
            this.loadingAnimation.setVisibility(loadingAnimationVisibility);
            this.codeInput.setEnabled(codeInputEnabled);
        }
        // The code field is written only under 0xe, so a pass caused by loading alone does not
        // rewrite its text.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGet);
        }
    }

    /**
     * Reached through mRedeemClickListener; neither argument is read, and with no view model set
     * the click does nothing.
     */
    @Override
    public final void onItemClick(int position, @NonNull View ItemClickviewarg1) {
        // localize variables for thread safety
        // viewModel
        VoucherViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.redeemVoucher();
        }
    }
}
