/*
 * Binds a payment options screen to a PaymentViewModel and handles clicks on its title view. Seven
 * LiveData values from the view model sit in observable slots 0 to 6, and a change in slot n sets
 * bit 2^n in mDirtyFlags. setPaymentViewModel sets 128 and invalidateAll sets 256. executeBindings
 * snapshots and clears the mask, re-reads only the LiveData whose bits (or 128 or 256) are set,
 * and writes them into text views and visibilities. The click listener built in the constructor is
 * attached to title on a full invalidate, and onItemClick forwards each click to whichever view
 * model is current at that moment.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import java.util.List;

import nl.torviren.thuis.R;
import nl.torviren.thuis.common.data.model.PaymentConnection;
import nl.torviren.thuis.click.ItemClickListener;
import nl.torviren.thuis.user.payment.PaymentOptionsActivity;
import nl.torviren.thuis.user.payment.PaymentViewModel;

public class PaymentOptionsBinding extends PaymentBaseBinding implements ItemClickListener.ItemClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 20 are views only located by id. Slot 0 is the root CoordinatorLayout and
        // slots 1 to 6 are the bound views, giving the 21 slots passed to mapBindings.
        sViewsWithIds.put(R.id.guide_left, 7);
        sViewsWithIds.put(R.id.guide_right, 8);
        sViewsWithIds.put(R.id.card_top_up, 9);
        sViewsWithIds.put(R.id.top_up_icon, 10);
        sViewsWithIds.put(R.id.top_up_title, 11);
        sViewsWithIds.put(R.id.top_up_subtitle, 12);
        sViewsWithIds.put(R.id.card_connect_account, 13);
        sViewsWithIds.put(R.id.connect_account_icon, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.toolbar_guide_left, 16);
        sViewsWithIds.put(R.id.toolbar_guide_right, 17);
        sViewsWithIds.put(R.id.toolbar_guide_top, 18);
        sViewsWithIds.put(R.id.button_back_top_left_offset, 19);
        sViewsWithIds.put(R.id.button_back, 20);
    }

    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // Bit mask of bindings waiting to be re-evaluated
    private long mDirtyFlags;

    public PaymentOptionsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private PaymentOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 7 reserves slots 0 to 6, one for each LiveData handled by
        // onFieldChange. This long positional list must match the parent constructor's parameter
        // order and these slot indices.
        super(bindingComponent, root, 7, (ImageView) bindings[20], (Space) bindings[19], (CardView) bindings[13], (CardView) bindings[9], (ImageView) bindings[14], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[5], (Guideline) bindings[7], (Guideline) bindings[8], (TextView) bindings[2], (TextView) bindings[1], (ConstraintLayout) bindings[15], (Guideline) bindings[16], (Guideline) bindings[17], (Guideline) bindings[18], (ImageView) bindings[10], (TextView) bindings[12], (TextView) bindings[11]);
        this.mDirtyFlags = -1;
        this.description.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        this.titleAction.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderSummaryLabel.setTag(null);
        this.oldPriceText.setTag(null);
        setRootTag(root);
        // ItemClickListener is given this binding as handler with id 1. It is assigned before
        // invalidateAll, so the bind pass that attaches it to title finds it set.
        this.mCallback2 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is part of every mask executeBindings tests, and it is the only bit that
            // attaches the click listener.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // True from construction until the first executeBindings, and again after any
                // LiveData change or a new model.
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only paymentViewModel is accepted; any other id returns false.
        if (nl.torviren.thuis.BR.paymentViewModel == variableId) {
            setPaymentViewModel((PaymentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Each case maps a slot registered in executeBindings to one bit. Slot 0
                // (connections) sets 1, slot 1 (connection subtitle) 2, slot 2 (connection title)
                // 4, slot 3 (formatted title) 8, slot 4 (subtitle) 16, slot 5 (button text) 32,
                // and slot 6 (coming-from mode) 64.
                return onChangeViewModelConnections((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onChangeViewModelTitle((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelSubtitle((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelDescription((LiveData) object, fieldId);
            case 4:
                return onChangeViewModelSecondaryText((LiveData) object, fieldId);
            case 5:
                return onChangeViewModelButtonText((LiveData) object, fieldId);
            case 6:
                return onChangeViewModelMode((androidx.lifecycle.LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelConnections(androidx.lifecycle.LiveData<java.util.List<nl.torviren.thuis.common.data.model.PaymentConnection>> changedObjectValue, int fieldId) {
        // Only fieldId 0, a value change, marks the bit. Other ids return false, so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(LiveData<String> changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(LiveData<String> changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDescription(LiveData<java.lang.CharSequence> changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSecondaryText(LiveData<String> changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelButtonText(LiveData<String> changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMode(androidx.lifecycle.LiveData<nl.torviren.thuis.user.payment.PaymentOptionsActivity.ComingFrom> changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPaymentViewModel(@Nullable PaymentViewModel paymentViewModel) {
        this.viewModel = paymentViewModel;
        synchronized (this) {
            // 128 appears in every mask below. A new model therefore re-reads all seven LiveData
            // and moves each registration to the new model's instance.
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean connectionsEmpty;
        String connectionSubtitle;
        String connectionTitle;
        CharSequence formattedTitle;
        String secondaryText;
        String buttonText;
        int onboardingVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The mask is taken and cleared under the lock. A change arriving during this pass
            // sets a fresh bit and triggers another pass.
            this.mDirtyFlags = 0;
        }
        PaymentViewModel paymentViewModel = this.viewModel;
        // These start null so that, with no view model, updateLiveDataRegistration receives null
        // and drops that slot's observer.
        LiveData<List<PaymentConnection>> paymentViewModelConnections = null;
        LiveData<String> paymentViewModelConnectionSubtitle = null;
        LiveData<String> paymentViewModelConnectionTitle = null;
        LiveData<CharSequence> paymentViewModelFormattedTitle = null;
        LiveData<String> paymentViewModelSecondaryText = null;
        LiveData<String> paymentViewModelButtonText = null;
        LiveData<PaymentOptionsActivity.ComingFrom> viewModelMode = null;
        // 511 is all bits from 1 to 256. With none set nothing is read, and the else-branch
        // defaults never reach a view, because each write below is guarded by the same mask as its
        // read.
        if ((511 & dirtyFlags) != 0) {
            // 385 is 256 | 128 | 1. Example: dirtyFlags 16 (only slot 4 changed) fails every mask
            // except 400, so just orderSummaryLabel's text is rewritten.
            if ((385 & dirtyFlags) != 0) {
                if (paymentViewModel != null) {
                    paymentViewModelConnections = paymentViewModel.getPaymentConnections();
                }
                updateLiveDataRegistration(0, paymentViewModelConnections);
                List<PaymentConnection> connections = paymentViewModelConnections != null ? paymentViewModelConnections.getValue() : null;
                // A null list, or no view model, counts as not empty; only a non-null empty list
                // gives true.
                connectionsEmpty = connections != null ? connections.isEmpty() : false;
            } else {
                connectionsEmpty = false;
            }
            if ((386 & dirtyFlags) != 0) {
                if (paymentViewModel != null) {
                    paymentViewModelConnectionSubtitle = paymentViewModel.getConnectionSubtitle();
                }
                updateLiveDataRegistration(1, paymentViewModelConnectionSubtitle);
                if (paymentViewModelConnectionSubtitle != null) {
                    connectionSubtitle = paymentViewModelConnectionSubtitle.getValue();
                } else {
                    connectionSubtitle = null;
                }
            } else {
                connectionSubtitle = null;
            }
            if ((388 & dirtyFlags) != 0) {
                if (paymentViewModel != null) {
                    paymentViewModelConnectionTitle = paymentViewModel.getConnectionTitle();
                }
                updateLiveDataRegistration(2, paymentViewModelConnectionTitle);
                if (paymentViewModelConnectionTitle != null) {
                    connectionTitle = paymentViewModelConnectionTitle.getValue();
                } else {
                    connectionTitle = null;
                }
            } else {
                connectionTitle = null;
            }
            if ((392 & dirtyFlags) != 0) {
                if (paymentViewModel != null) {
                    paymentViewModelFormattedTitle = paymentViewModel.getFormattedTitle();
                }
                updateLiveDataRegistration(3, paymentViewModelFormattedTitle);
                if (paymentViewModelFormattedTitle != null) {
                    formattedTitle = paymentViewModelFormattedTitle.getValue();
                } else {
                    formattedTitle = null;
                }
            } else {
                formattedTitle = null;
            }
            if ((400 & dirtyFlags) != 0) {
                if (paymentViewModel != null) {
                    paymentViewModelSecondaryText = paymentViewModel.getSubtitle();
                }
                updateLiveDataRegistration(4, paymentViewModelSecondaryText);
                if (paymentViewModelSecondaryText != null) {
                    secondaryText = paymentViewModelSecondaryText.getValue();
                } else {
                    secondaryText = null;
                }
            } else {
                secondaryText = null;
            }
            if ((416 & dirtyFlags) != 0) {
                if (paymentViewModel != null) {
                    paymentViewModelButtonText = paymentViewModel.getButtonText();
                }
                updateLiveDataRegistration(5, paymentViewModelButtonText);
                if (paymentViewModelButtonText != null) {
                    buttonText = paymentViewModelButtonText.getValue();
                } else {
                    buttonText = null;
                }
            } else {
                buttonText = null;
            }
            // 448 is 256 | 128 | 64.
            long modeFlags = dirtyFlags & 448;
            if (modeFlags != 0) {
                if (paymentViewModel != null) {
                    viewModelMode = paymentViewModel.getComingFrom();
                }
                updateLiveDataRegistration(6, viewModelMode);
                // The mode is compared by reference with ComingFrom.Onboarding. A null LiveData or
                // a null value compares unequal.
                boolean fromOnboarding = (viewModelMode != null ? viewModelMode.getValue() : null) == PaymentOptionsActivity.ComingFrom.Onboarding;
                if (modeFlags != 0) {
                    if (fromOnboarding) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                if (fromOnboarding) {
                    // Onboarding shows titleAction (0 is View.VISIBLE). Any other or missing mode
                    // hides it with View.GONE (8).
                    onboardingVisibility = 0;
                } else {
                    onboardingVisibility = 8;
                }
            } else {
                onboardingVisibility = 0;
            }
        } else {
            formattedTitle = null;
            connectionsEmpty = false;
            connectionTitle = null;
            buttonText = null;
            onboardingVisibility = 0;
            connectionSubtitle = null;
            secondaryText = null;
        }
        if ((386 & dirtyFlags) != 0) {
            // Each source goes to its own view: description takes the connection subtitle,
            // subtitle the connection title, title the button text, orderSummaryLabel the view
            // model subtitle and oldPriceText the formatted title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, connectionSubtitle);
        }
        if ((388 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, connectionTitle);
        }
        if ((256 & dirtyFlags) != 0) {
            // Attached only when bit 256 is set, since the listener never changes. The view model
            // is read at click time instead.
            this.title.setOnClickListener(this.mCallback2);
        }
        if ((416 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, buttonText);
        }
        if ((448 & dirtyFlags) != 0) {
            this.titleAction.setVisibility(onboardingVisibility);
        }
        if ((400 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderSummaryLabel, secondaryText);
        }
        if ((385 & dirtyFlags) != 0) {
            // orderSummaryLabel gets its text from slot 4 and its visibility from the connections
            // list, under separate masks, so either can update alone.
            nl.torviren.thuis.adapters.ViewBindingsKt.setViewVisible(this.orderSummaryLabel, connectionsEmpty);
        }
        if ((392 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.oldPriceText, formattedTitle);
        }
    }

    @Override
    public final void onItemClick(int positionClicked, View view) {
        boolean hasViewModel;
        PaymentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            hasViewModel = true;
        } else {
            hasViewModel = false;
        }
        if (hasViewModel) {
            // Uses the local copy, so the null check and the call see the same model.
            viewModel.onPrimaryAction();
        }
    }
}
