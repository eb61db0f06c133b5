/*
 * Two-way binding between the pincode screen and a VoucherViewModel. Each executeBindings reads
 * the view model's three LiveData, registers them as observed local fields 0 to 2, and updates
 * only the views whose mask matches the dirty bits. Text edits come back through mPincodeListener,
 * and button clicks through ItemClickListener to onItemClick. The dirty flags are read and written
 * only while holding this object's lock.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.torviren.thuis.R;
import nl.torviren.thuis.click.ItemClickListener;
import nl.torviren.thuis.voucher.VoucherViewModel;

/**
 * Binds the gift card pincode form to VoucherViewModel: the typed pincode flows into
 * giftcardPincode, the submit button is enabled for a valid pincode while nothing is loading, and
 * a click submits it. Bits: 0x1 pincode, 0x2 loading, 0x4 valid, 0x8 voucher, 0x10 full rebind.
 */
public class FragmentVoucherPincodeBinding extends VoucherFormBaseBinding implements ItemClickListener.ItemClickHandler {

    /**
     * Index 0 is the root ConstraintLayout and indexes 1 to 7 hold these views, giving an array of
     * 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.code_input, 1);
        sViewsWithIds.put(R.id.submit_button, 2);
        sViewsWithIds.put(R.id.progress_animation, 3);
        sViewsWithIds.put(R.id.start_guideline, 4);
        sViewsWithIds.put(R.id.end_guideline, 5);
        sViewsWithIds.put(R.id.message_text, 6);
        sViewsWithIds.put(R.id.code_input_layout, 7);
    }

    private final ConstraintLayout mRoot;
    private final View.OnClickListener mSubmitClickListener;
    /**
     * Runs on each edit of the code input and writes the current text into giftcardPincode. It
     * does nothing while no voucher is set or the voucher returns no pincode LiveData.
     */
    private final InverseBindingListener mPincodeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            VoucherViewModel voucher = FragmentVoucherPincodeBinding.this.voucher;
            MutableLiveData<String> pincode = voucher != null ? voucher.getGiftcardPincode() : null;
            if (pincode != null) {
                pincode.setValue(TextViewBindingAdapter.getTextString(codeInput));
            }
        }
    };
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public FragmentVoucherPincodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentVoucherPincodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed local fields: the pincode, loading and valid LiveData.
        super(bindingComponent, root, 3
            , (Button) bindings[2]
            , (Guideline) bindings[4]
            , (Guideline) bindings[5]
            , (LottieAnimationView) bindings[3]
            , (TextInputLayout) bindings[7]
            , (TextView) bindings[6]
            , (TextInputEditText) bindings[1]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // onItemClick ignores its position argument, so the 1 given here does not change what a
        // click does.
        mSubmitClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 alone is in all three executeBindings masks (0x19, 0x1e and 0x10), so one full
            // pass sets the text, the enabled states and the listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (nl.torviren.thuis.BR.voucher == variableId) {
            setVoucher((VoucherViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 to 2 are the pincode, loading and valid LiveData; each sets its own bit.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            // Example: a change to loading (field 1) sets 1L << 1 = 0x2. Only the 0x1e block
            // matches that bit, so the typed text is not written back into the input.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void setVoucher(VoucherViewModel voucher) {
        this.voucher = voucher;
        synchronized(this) {
            // 0x8 is in both the 0x19 and 0x1e masks, so a new view model refreshes the text and
            // the states. The listeners, under 0x10, stay as they are.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(nl.torviren.thuis.BR.voucher);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the flags under one lock means a bit set during the rebind
            // waits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VoucherViewModel voucher = this.voucher;
        LiveData<String> pincode = voucher != null ? voucher.getGiftcardPincode() : null;
        LiveData<Boolean> loading = voucher != null ? voucher.getPincodeLoading() : null;
        LiveData<Boolean> valid = voucher != null ? voucher.getPincodeValid() : null;
        // Moves observation to the current view model's LiveData and drops any earlier one. With
        // no voucher, all three fields stop being observed.
        updateLiveDataRegistration(0, pincode);
        updateLiveDataRegistration(1, loading);
        updateLiveDataRegistration(2, valid);
        // A null loading value counts as not loading, a null valid value as not valid.
        boolean isLoading = safeUnbox(loading != null ? loading.getValue() : null);
        boolean isValid = safeUnbox(valid != null ? valid.getValue() : null);
        if ((dirtyFlags & 0x19L) != 0) {
            // Runs for a pincode change (0x1), a new voucher (0x8) or a full rebind (0x10).
            TextViewBindingAdapter.setText(this.codeInput, pincode != null ? pincode.getValue() : null);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            // Example: valid true and loading true give a disabled button, a disabled input and a
            // visible animation. When loading turns false, the button becomes enabled.
            this.submitButton.setEnabled(isValid && !isLoading);
            this.codeInput.setEnabled(!isLoading);
            this.progressAnimation.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full rebind, which runs from the constructor and again only after
            // another invalidateAll.
            this.submitButton.setOnClickListener(mSubmitClickListener);
            // The three nulls are the before, on and after text-change hooks. Only the inverse
            // listener is set, so every edit runs mPincodeListener.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, mPincodeListener);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Reading the field into a local means the null check and the submit call use the same
        // view model.
        VoucherViewModel voucher = this.voucher;
        if (voucher != null) {
            voucher.submitGiftcardPincode();
        }
    }
}
