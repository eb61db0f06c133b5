/*
 * Binds a SettingsViewModel's LiveData values to the account settings views. The email goes into
 * giftcodeLabel, the balance subtitle into amountText and the payment subtitle into
 * notificationText, and secondaryContainer's visibility comes from having a balance or payment
 * connections. setAccountViewModel, invalidateAll and onFieldChange only set bits in dirtyFlags.
 * The base class later calls executeBindings, which snapshots and clears the bits and refreshes
 * only the views whose inputs are dirty. Every read and write of dirtyFlags happens under the
 * instance lock, so bits set from another thread during a pass are kept for the next one.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.adapters.ViewBindingsKt;

public class AccountSettingsBindingImpl extends AccountSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the ids of views without binding expressions to fixed slots 5 to 15 in the array
     * mapBindings returns. Slot 0 is the root, and slots 1 to 4 are the four views that receive
     * bound values.
     */
    private static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    static {
        VIEW_INDICES.put(nl.torviren.thuis.R.id.guide_left, 5);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.guide_right, 6);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.container_close_button, 7);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.title_and_subtitle_holder, 8);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.current_amount_giftcode_separator, 9);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.giftcode_container, 10);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.payment_options_container, 11);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.notification_settings_container, 12);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.go_to_website_container, 13);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.logout_container, 14);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.app_version, 15);
    }
    /**
     * The ConstraintLayout at slot 0, kept so its binding tag can be cleared.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public AccountSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 16 covers slots 0 through 15, the highest index used by VIEW_INDICES.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEW_INDICES));
    }
    private AccountSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves one observer slot for each watched LiveData, local field ids 0 to 4 as
        // used in onFieldChange. The casts take views by slot; for example, slot 1 becomes
        // giftcodeLabel and slot 4 becomes secondaryContainer.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Slots 0 to 4 were located through their binding tags, and those tags are cleared once
        // the views are held in fields.
        this.giftcodeLabel.setTag(null);
        this.secondaryContainer.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amountText.setTag(null);
        this.notificationText.setTag(null);
        // setRootTag links this binding to root, and invalidateAll schedules the first full bind.
        // The views are therefore filled even before any model is set, with every value coming out
        // null or false.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 (flag 6) falls inside every read mask in
                // executeBindings (0x61, 0x72, 0x64, 0x68), so one pass re-reads every LiveData,
                // and this also replaces the all-ones starting value.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including a bit from a LiveData change that has not been
            // bound yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only accountViewModel is accepted; any other id returns false so the caller can see the
        // variable is not part of this layout.
        if (nl.torviren.thuis.BR.accountViewModel == variableId) {
            setAccountViewModel((nl.torviren.thuis.settings.SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // balanceSubtitle, 1 hasBalance, 2 email, 3 paymentSubtitle and 4 hasPaymentConnections.
        // An unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onAmountChanged((androidx.lifecycle.LiveData<java.lang.String>) variable, fieldId);
            case 1 :
                return onSecondaryVisibleChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) variable, fieldId);
            case 2 :
                return onGiftcodeChanged((androidx.lifecycle.LiveData<java.lang.String>) variable, fieldId);
            case 3 :
                return onNotificationTextChanged((androidx.lifecycle.LiveData<java.lang.String>) variable, fieldId);
            case 4 :
                return onNotificationsEnabledChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) variable, fieldId);
        }
        return false;
    }
    private boolean onAmountChanged(androidx.lifecycle.LiveData<java.lang.String> AccountViewModelAmount, int fieldId) {
        // Only fieldId 0 marks the slot dirty, and returning true makes the base class request a
        // rebind; any other fieldId is ignored. The four handlers below follow the same pattern
        // with their own bit.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x2, which lies in mask 0x72, so secondaryContainer's visibility is recomputed.
     */
    private boolean onSecondaryVisibleChanged(androidx.lifecycle.LiveData<java.lang.Boolean> AccountViewModelSecondaryVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x4, read only by mask 0x64, so only giftcodeLabel's text is refreshed.
     */
    private boolean onGiftcodeChanged(androidx.lifecycle.LiveData<java.lang.String> AccountViewModelGiftCodeText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x8, read by mask 0x68, which refreshes both the text and the visibility of
     * notificationText.
     */
    private boolean onNotificationTextChanged(androidx.lifecycle.LiveData<java.lang.String> AccountViewModelNotificationText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets 0x10, which is also inside mask 0x72. A change in payment connections therefore
     * recomputes secondaryContainer's visibility, re-reading hasBalance first.
     */
    private boolean onNotificationsEnabledChanged(androidx.lifecycle.LiveData<java.lang.Boolean> AccountViewModelNotificationsEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAccountViewModel(nl.torviren.thuis.settings.SettingsViewModel AccountViewModel) {
        // The model is stored before the flag is set, so the pass triggered below reads the new
        // model. 0x20 is part of all four read masks, so every LiveData is fetched from the new
        // model and its observer moved to it.
        this.mAccountViewModel = AccountViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        // Reports the change under property id 8 to observers of this binding, then schedules a
        // rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset under the lock, so bits set while the views are being updated belong
            // to the next pass and are not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass uses one model even if setAccountViewModel runs meanwhile.
        nl.torviren.thuis.settings.SettingsViewModel accountViewModel = mAccountViewModel;
        java.lang.String accountViewModelAmountGetValue;
        boolean accountViewModelAmountGetValueNotNull;
        boolean accountViewModelSecondaryVisibleGetValue;
        java.lang.String accountViewModelGiftCodeTextGetValue;
        java.lang.String accountViewModelNotificationTextGetValue;
        boolean accountViewModelNotificationTextGetValueNotNull;

        // 0x7f covers flags 0 to 6. When none of them is set, all values default to null or false,
        // and since every later mask also needs one of these bits, no view is touched.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 stands for invalidateAll, a new model or a balanceSubtitle change. For example,
            // flags of 0x1 alone enter this branch but not the 0x64 or 0x68 ones.
            if ((dirtyFlags & 0x61L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> accountViewModelAmount;
                if (accountViewModel != null) {
                    accountViewModelAmount = accountViewModel.getBalanceSubtitle();
                } else {
                    accountViewModelAmount = null;
                }
                // Re-registers slot 0 on the current LiveData, or clears it when null, so later
                // changes come back through onFieldChange.
                updateLiveDataRegistration(0, accountViewModelAmount);
                if (accountViewModelAmount != null) {
                    accountViewModelAmountGetValue = accountViewModelAmount.getValue();
                } else {
                    accountViewModelAmountGetValue = null;
                }
                // Drives amountText's visibility: a null subtitle, including the null from a
                // missing model, passes false.
                accountViewModelAmountGetValueNotNull = accountViewModelAmountGetValue != null;
            } else {
                accountViewModelAmountGetValue = null;
                accountViewModelAmountGetValueNotNull = false;
            }
            long secondaryVisibleFlags = dirtyFlags & 0x72L;
            if (secondaryVisibleFlags != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> accountViewModelSecondaryVisible;
                if (accountViewModel != null) {
                    accountViewModelSecondaryVisible = accountViewModel.getHasBalance();
                } else {
                    accountViewModelSecondaryVisible = null;
                }
                updateLiveDataRegistration(1, accountViewModelSecondaryVisible);
                // safeUnbox turns a null Boolean or a missing LiveData into false.
                accountViewModelSecondaryVisibleGetValue = ViewDataBinding.safeUnbox(accountViewModelSecondaryVisible != null ? accountViewModelSecondaryVisible.getValue() : null);
                if (secondaryVisibleFlags != 0) {
                    // notificationsEnabled is only read when secondaryVisible is false
                    if (accountViewModelSecondaryVisibleGetValue) {
                        // Bits 0x100 and 0x80 exist only in the local copy of the flags;
                        // this.dirtyFlags never holds them.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                accountViewModelSecondaryVisibleGetValue = false;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> accountViewModelGiftCodeText;
                if (accountViewModel != null) {
                    // The email LiveData is the one that feeds giftcodeLabel.
                    accountViewModelGiftCodeText = accountViewModel.getEmail();
                } else {
                    accountViewModelGiftCodeText = null;
                }
                updateLiveDataRegistration(2, accountViewModelGiftCodeText);
                if (accountViewModelGiftCodeText != null) {
                    accountViewModelGiftCodeTextGetValue = accountViewModelGiftCodeText.getValue();
                } else {
                    accountViewModelGiftCodeTextGetValue = null;
                }
            } else {
                accountViewModelGiftCodeTextGetValue = null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> accountViewModelNotificationText;
                if (accountViewModel != null) {
                    // paymentSubtitle feeds notificationText, giving both its text and, through
                    // the not-null test, its visibility.
                    accountViewModelNotificationText = accountViewModel.getPaymentSubtitle();
                } else {
                    accountViewModelNotificationText = null;
                }
                updateLiveDataRegistration(3, accountViewModelNotificationText);
                if (accountViewModelNotificationText != null) {
                    accountViewModelNotificationTextGetValue = accountViewModelNotificationText.getValue();
                } else {
                    accountViewModelNotificationTextGetValue = null;
                }
                accountViewModelNotificationTextGetValueNotNull = accountViewModelNotificationTextGetValue != null;
            } else {
                accountViewModelNotificationTextGetValue = null;
                accountViewModelNotificationTextGetValueNotNull = false;
            }
        } else {
            accountViewModelAmountGetValue = null;
            accountViewModelGiftCodeTextGetValue = null;
            accountViewModelNotificationTextGetValue = null;
            accountViewModelAmountGetValueNotNull = false;
            accountViewModelSecondaryVisibleGetValue = false;
            accountViewModelNotificationTextGetValueNotNull = false;
        }
        boolean accountViewModelNotificationsEnabledGetValue;
        // Reached only when hasBalance was re-read and came out false. Otherwise slot 4 is not
        // re-registered in this pass and the value stays false, and hasBalance being true already
        // yields a visible container.
        if ((dirtyFlags & 0x80L) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> accountViewModelNotificationsEnabled;
            if (accountViewModel != null) {
                accountViewModelNotificationsEnabled = accountViewModel.getHasPaymentConnections();
            } else {
                accountViewModelNotificationsEnabled = null;
            }
            updateLiveDataRegistration(4, accountViewModelNotificationsEnabled);
            accountViewModelNotificationsEnabledGetValue = ViewDataBinding.safeUnbox(accountViewModelNotificationsEnabled != null ? accountViewModelNotificationsEnabled.getValue() : null);
        } else {
            accountViewModelNotificationsEnabledGetValue = false;
        }
        long secondaryVisibleFlags = dirtyFlags & 0x72L;
        // Worked example: hasBalance false and hasPaymentConnections true gives true. hasBalance
        // true gives true without reading payments. Both false or null gives false.
        boolean secondaryContainerVisible = secondaryVisibleFlags != 0 ? accountViewModelSecondaryVisibleGetValue ? true : accountViewModelNotificationsEnabledGetValue : false;
        if ((dirtyFlags & 0x64L) != 0) {
            // Each view is written only when its own mask matched, so unrelated views keep their
            // current content.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftcodeLabel, accountViewModelGiftCodeTextGetValue);
        }
        if (secondaryVisibleFlags != 0) {
            // ViewBindingsKt.setViewVisible receives the OR of hasBalance and
            // hasPaymentConnections computed above.
            ViewBindingsKt.setViewVisible(this.secondaryContainer, secondaryContainerVisible);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, accountViewModelAmountGetValue);
            // Text and visibility come from the same balanceSubtitle value, so they stay in step.
            ViewBindingsKt.setViewVisible(this.amountText, accountViewModelAmountGetValueNotNull);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notificationText, accountViewModelNotificationTextGetValue);
            ViewBindingsKt.setViewVisible(this.notificationText, accountViewModelNotificationTextGetValueNotNull);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): accountViewModel.balanceSubtitle
        flag 1 (0x2L): accountViewModel.hasBalance
        flag 2 (0x4L): accountViewModel.email
        flag 3 (0x8L): accountViewModel.paymentSubtitle
        flag 4 (0x10L): accountViewModel.hasPaymentConnections
        flag 5 (0x20L): accountViewModel
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): accountViewModel.hasBalance is false
        flag 8 (0x100L): accountViewModel.hasBalance is true
    flag mapping end*/
}
