/*
 * Binds a VoucherViewModel to the voucher screen, where four LiveData values drive the amount and
 * balance labels, the redeem button's text and enabled state, and the loading animation.
 * setViewModel and the LiveData change callbacks each set a bit in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the flags under the lock, re-reads only the
 * sources whose bits are set, moves their observers and writes the views. The redeem button gets
 * an ItemClickListener built on this binding, whose onItemClick asks the view model to add credit.
 */
package nl.torviren.thuis.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.R;
import nl.torviren.thuis.adapters.ViewBindingsKt;
import nl.torviren.thuis.click.ItemClickListener;
import nl.torviren.thuis.voucher.VoucherViewModel;

public class VoucherBinding extends VoucherBaseBinding implements ItemClickListener.ItemClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the four static views have id entries, at slots 5 to 8. The bound views fill slots
        // 1 to 4 from their tags, which the constructor clears, and the root takes slot 0, for
        // nine slots in all.
        sViewsWithIds.put(R.id.guide_left, 5);
        sViewsWithIds.put(R.id.guide_right, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }

    private final ScrollView rootScrollView;
    /**
     * Built once in the constructor with this binding as its handler, and set on the redeem button
     * only during a full rebind.
     */
    private final View.OnClickListener redeemClickListener;

    // bits 0-3: observed live data, bit 4: view model, bit 5: full rebind
    private long mDirtyFlags = -1L;

    public VoucherBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 32 leaves only the full-rebind bit, which every mask in executeBindings
            // includes, so all views are rewritten and the listener is attached.
            mDirtyFlags = 32L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Each case matches the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // the amount label, 1 credit loading, 2 the max-add label and 3 the credit amount, and
        // each handler sets bit 1, 2, 4 or 8 in turn.
        switch (localFieldId) {
            case 0:
                return onChangeVoucherCode((LiveData<String>) observable, fieldId);
            case 1:
                return onChangeIsLoading((LiveData<Boolean>) observable, fieldId);
            case 2:
                return onChangeBalance((LiveData<String>) observable, fieldId);
            case 3:
                return onChangeCredits((LiveData<Long>) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeVoucherCode(LiveData<String> dataSource, int fieldId) {
        // Field id 0 is the whole-value change a LiveData observer reports. Returning true makes
        // ViewDataBinding request a rebind, while any other id returns false and leaves the flags
        // as they were.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIsLoading(LiveData<Boolean> dataSource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBalance(LiveData<String> dataSource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCredits(LiveData<Long> dataSource, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(VoucherViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 is part of every data mask (49, 50, 52 and 56), so a new view model re-reads
            // all four LiveData sources and moves the observers onto them.
            mDirtyFlags |= 16L;
        }
        // property id of the view model
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Position and view are ignored, and a click before setViewModel does nothing.
        VoucherViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.addCreditFromGiftcard();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        VoucherViewModel viewModel = this.viewModel;
        String redeemButtonText = null;
        String redeemLabel = null;
        String amountLabel = null;
        boolean creditLoading = false;
        boolean isButtonEnabled = false;

        // 63 covers bits 0 to 5, so nothing is read when no flag is set.
        final boolean validDirtyFlags = (63L & dirtyFlags) != 0L;
        if (validDirtyFlags) {

            // 49 is 32 + 16 + 1, so the amount label is re-read on a full rebind, a new view model
            // or its own LiveData change. For example, flags of 2 alone give 2 & 49 = 0, so this
            // block is skipped while the loading block below runs.
            if ((dirtyFlags & 49L) != 0L) {
                final LiveData<String> liveData = (viewModel != null) ? viewModel.getAmountLabel() : null;
                // Moves the observer for slot 0 to the current LiveData, or drops it when there is
                // no view model, so later changes reach onFieldChange for the right source.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    amountLabel = liveData.getValue();
                }
            }

            if ((dirtyFlags & 50L) != 0L) {
                final LiveData<Boolean> redeemState = (viewModel != null) ? viewModel.getCreditLoading() : null;
                updateLiveDataRegistration(1, redeemState);
                final Boolean needsToReload = redeemState != null ? redeemState.getValue() : null;
                // safeUnbox turns a missing value into false, so an unset loading state counts as
                // not loading and picks the add-credit text.
                creditLoading = ViewDataBinding.safeUnbox(needsToReload);

                if ((dirtyFlags & 50L) != 0L) {
                    if (creditLoading) {
                        dirtyFlags |= 128L;
                    }
                    else {
                        dirtyFlags |= 64L;
                    }
                }

                final Resources resources = redeemButton.getResources();
                redeemButtonText = resources.getString(creditLoading ? R.string.redeem_voucher_button_empty : R.string.redeem_voucher_button_add_credit_button);
            }

            if ((dirtyFlags & 52L) != 0L) {
                final LiveData<String> liveData = (viewModel != null) ? viewModel.getMaxAddLabel() : null;
                updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    redeemLabel = liveData.getValue();
                }
            }

            if ((dirtyFlags & 56L) != 0L) {
                final LiveData<Long> liveData = viewModel != null ? viewModel.getAmountOfCreditToAdd() : null;
                updateLiveDataRegistration(3, liveData);
                final Long amountOfCredits = liveData != null ? liveData.getValue() : null;
                // A null amount unboxes to 0, which disables the button, while any nonzero amount
                // such as 250 enables it.
                long credits = ViewDataBinding.safeUnbox(amountOfCredits);
                isButtonEnabled = credits != 0;
            }
        }

        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(voucherCodeText, amountLabel);
        }

        if ((dirtyFlags & 56L) != 0L) {
            redeemButton.setEnabled(isButtonEnabled);
        }

        // Set only with the full-rebind bit, which invalidateAll raises in the constructor, so the
        // listener is attached on the first bind.
        if ((dirtyFlags & 32L) != 0L) {
            redeemButton.setOnClickListener(redeemClickListener);
        }

        if ((dirtyFlags & 50L) != 0L) {
            TextViewBindingAdapter.setText(redeemButton, redeemButtonText);
            // The animation's visibility follows creditLoading under the same mask as the button
            // text, so the two change together.
            ViewBindingsKt.setViewVisible(animationView, creditLoading);
        }

        if ((dirtyFlags & 52L) != 0L) {
                TextViewBindingAdapter.setText(balanceText, redeemLabel);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    private VoucherBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 4 is the number of observed fields, matching slots 0 to 3 in onFieldChange; bindings[7],
        // the title, becomes amountText and bindings[1] becomes balanceText.
        super(component, root, 4
            , (TextView) bindings[2]
            , (Button) bindings[3]
            , (View) bindings[8]
            , (Guideline) bindings[5]
            , (Guideline) bindings[6]
            , (LottieAnimationView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
        );
        this.voucherCodeText.setTag(null);
        this.redeemButton.setTag(null);
        this.animationView.setTag(null);
        this.balanceText.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // The listener must be assigned before invalidateAll schedules the full rebind that
        // attaches it.
        redeemClickListener = new ItemClickListener(this, 1);
        invalidateAll();
    }
}
