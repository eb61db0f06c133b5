/*
 * Implements the forgot-password binding by turning seven LiveData values from the view model into
 * view state, and turning clicks and typing back into view model calls. Each LiveData sits in a
 * numbered observer slot; when one changes, onFieldChange sets that slot's bit in dirtyFlags.
 * executeBindings later snapshots and clears the flags, recomputes only the values whose masks
 * match, and writes only the affected views. setViewModel and invalidateAll set bits 0x80 and
 * 0x100, which are in every mask, so either forces a full pass. The email field is two-way: typed
 * text flows back through emailinputAttrChanged.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import nl.torviren.thuis.R;
import nl.torviren.thuis.click.ItemClickListener;
import nl.torviren.thuis.common.analytics.RemoteConfigService;
import nl.torviren.thuis.adapters.ViewBindingsKt;
import nl.torviren.thuis.user.forgot_password.ForgotPasswordViewModel;

public class ForgotPasswordBindingImpl extends ForgotPasswordBinding implements ItemClickListener.ItemClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no binding expressions, each keyed by id to its slot in the bindings
     * array. Slots 0 to 7 are left for the root and the bound views, which mapBindings finds by
     * their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.guide_left, 9);
        sViewsWithIds.put(R.id.guide_right, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
    }
    // views
    @NonNull
    private final CoordinatorLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Built in the constructor. mCallback2 carries id 1 and is attached to the submit button;
     * mCallback1 carries id 2 and is attached to the login link. onItemClick switches on these
     * ids.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private InverseBindingListener emailinputAttrChanged = new InverseBindingListener() {
        // Runs on each text change in emailInput once the first binding pass has attached the
        // watcher. With no view model, or a null email LiveData, the edit is dropped. Otherwise
        // setValue fires the email observer, which sets bit 0x8 and schedules a pass that writes
        // the LiveData's text back into the field.
        @Override
        public void onChange() {
            // writes the edited text back into the view model's email
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            boolean viewModelJavaLangObjectNull = false;
            ForgotPasswordViewModel viewModel = mViewModel;
            boolean viewModelEmailValueJavaLangObjectNull = false;
            MutableLiveData<String> viewModelEmail = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmail = viewModel.getEmail();

                viewModelEmailValueJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailValueJavaLangObjectNull) {

                    viewModelEmail.setValue(((String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root into a 13-entry array: index 0 is the root, 1 to 7 are the tagged
     * bound views, and 8 to 12 are the id-only views listed in sViewsWithIds.
     */
    public ForgotPasswordBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of LiveData observer slots, 0 to 6, shared by
        // updateLiveDataRegistration and onFieldChange. Each array entry is cast to the view type
        // the base constructor expects at that position.
        super(bindingComponent, root, 7
            , (TextView) bindings[7]
            , (Button) bindings[4]
            , (ConstraintLayout) bindings[8]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[2]
            , (Guideline) bindings[9]
            , (Guideline) bindings[10]
            , (LottieAnimationView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[11]
            , (Toolbar) bindings[12]
            );
        // The tags served only to locate views in mapBindings, so they are cleared once the
        // references are held.
        this.loginLink.setTag(null);
        this.submitButton.setTag(null);
        this.emailInput.setTag(null);
        this.emailLayout.setTag(null);
        this.loadingAnimation.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noAccountText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ItemClickListener(this, 1);
        mCallback1 = new ItemClickListener(this, 2);
        // Leaves dirtyFlags at 0x100 and schedules the first pass, which attaches the listeners
        // and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 alone is enough, because it belongs to every section mask. The next pass
                // therefore recomputes all values and also runs the one-time listener setup, which
                // is guarded by that bit alone.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change or setViewModel until executeBindings takes its snapshot and
            // clears the field.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted. Any other id returns false so the caller knows
        // it was not consumed, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (nl.torviren.thuis.BR.viewModel == variableId) {
            setViewModel((ForgotPasswordViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // button text, 1 payment state, 2 error, 3 email, 4 success, 5 loading, 6 button enabled.
        // An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelButtonText((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPaymentState((MutableLiveData<RemoteConfigService.PaymentIntegrationLevel>) object, fieldId);
            case 2 :
                return onChangeViewModelError((MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEmail((MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSuccessState((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelButtonEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelButtonText(LiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        // Only fieldId 0 sets the slot's bit and returns true, which lets the base class schedule
        // a rebind; any other field id is ignored. The six handlers below follow the same pattern,
        // each with its own bit doubling from 0x2 up to 0x40.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPaymentState(MutableLiveData<RemoteConfigService.PaymentIntegrationLevel> ViewModelPaymentState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelError(MutableLiveData<java.lang.String> ViewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSuccessState(MutableLiveData<java.lang.Boolean> ViewModelSuccessState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonEnabled(MutableLiveData<java.lang.Boolean> ViewModelButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ForgotPasswordViewModel ViewModel) {
        // The field is assigned before the bit is set, so the pass that 0x80 triggers already
        // reads the new model. Each section then re-registers its slot with the new model's
        // LiveData, or with null when the model is null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        // Observers of this binding hear of the change before the rebind is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg) {
        switch(callbackId) {
            case 1: {
                ForgotPasswordViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.resetPassword();
                }
                break;
            }
            case 2: {
                ForgotPasswordViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.postConfigResult();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits and
        // gets its own pass. The derived bits added below live only in this local copy.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Defaults used when a section is skipped or the model is null: booleans are false,
        // strings are null, and visibility ints are 0, which equals View.VISIBLE.
        java.lang.String viewModelIsPaymentHiddenJavaLangObjectNoAccountTitle = null;
        java.lang.String viewModelEmailError = null;
        java.lang.Boolean viewModelButtonEnabledGet = null;
        RemoteConfigService.PaymentIntegrationLevel viewModelPaymentStateGet = null;
        java.lang.Boolean viewModelSuccessStateJavaLangObjectNull = null;
        java.lang.String viewModelSubtitleText = null;
        java.lang.String viewModelButtonTextGet = null;
        java.lang.String viewModelEmailGet = null;
        boolean viewModelLoadingStateGet = false;
        java.lang.Boolean viewModelLoadingStateJavaLangObjectNull = null;
        boolean viewModelEmailValidGet = false;
        boolean viewModelIsSuccess = false;
        int viewModelLoadingStateViewModelLoadingStateGet = 0;
        MutableLiveData<RemoteConfigService.PaymentIntegrationLevel> viewModelPaymentState = null;
        MutableLiveData<java.lang.Boolean> viewModelButtonEnabled = null;
        java.lang.String viewModelIsSuccessSubtitleText = null;
        MutableLiveData<java.lang.Boolean> viewModelSuccessState = null;
        LiveData<java.lang.String> viewModelButtonText = null;
        MutableLiveData<java.lang.String> viewModelError = null;
        MutableLiveData<java.lang.String> viewModelEmail = null;
        int viewModelSuccessStateViewModelSuccessStateViewModelSuccessStateViewModelSuccessStateGone = 0;
        int loginLinkVisibility = 0;
        MutableLiveData<java.lang.Boolean> viewModelLoadingState = null;
        ForgotPasswordViewModel viewModel = mViewModel;
        boolean viewModelIsPaymentHidden = false;
        boolean viewModelIsSuccessOrPaymentHidden = false;

        // 0x1ff covers the seven slot bits plus 0x80 and 0x100. Each inner mask pairs one or more
        // slot bits with 0x180, so a new model or a full invalidate reruns every section.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Re-fetches the LiveData from the model and re-registers slot 0, so later changes set
            // 0x1, then reads the current value. A null model registers null and leaves the text
            // null.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        viewModelButtonText = viewModel.getButtonText();
                    }
                    updateLiveDataRegistration(0, viewModelButtonText);


                    if (viewModelButtonText != null) {
                        viewModelButtonTextGet = viewModelButtonText.getValue();
                    }
            }
            // The payment state is compared with Hidden, and a null value or null model counts as
            // not hidden. The result picks which no-account title resource is loaded.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        viewModelPaymentState = viewModel.getConfigState();
                    }
                    updateLiveDataRegistration(1, viewModelPaymentState);


                    if (viewModelPaymentState != null) {
                        viewModelPaymentStateGet = viewModelPaymentState.getValue();
                    }


                    viewModelIsPaymentHidden = (viewModelPaymentStateGet) == (RemoteConfigService.PaymentIntegrationLevel.Hidden);
                if((dirtyFlags & 0x182L) != 0) {
                    if(viewModelIsPaymentHidden) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    viewModelIsPaymentHiddenJavaLangObjectNoAccountTitle = noAccountText.getResources().getString(viewModelIsPaymentHidden ? R.string.forgot_password_no_account_title_payment_hidden : R.string.forgot_password_no_account_title);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        viewModelError = viewModel.getEmailError();
                    }
                    updateLiveDataRegistration(2, viewModelError);


                    if (viewModelError != null) {
                        viewModelEmailError = viewModelError.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        viewModelEmail = viewModel.getEmail();
                    }
                    updateLiveDataRegistration(3, viewModelEmail);


                    if (viewModelEmail != null) {
                        viewModelEmailGet = viewModelEmail.getValue();
                    }
            }
            // Success runs under 0x19a, not just its own bit, because it feeds three outputs.
            // These are the subtitle, which also depends on email (0x8), the form visibility, and
            // the login link, which also depends on payment (0x2). A null Boolean unboxes to
            // false.
            if ((dirtyFlags & 0x19aL) != 0) {

                    if (viewModel != null) {
                        viewModelSuccessState = viewModel.getSuccess();
                    }
                    updateLiveDataRegistration(4, viewModelSuccessState);


                    if (viewModelSuccessState != null) {
                        viewModelSuccessStateJavaLangObjectNull = viewModelSuccessState.getValue();
                    }


                    viewModelIsSuccess = ViewDataBinding.safeUnbox(viewModelSuccessStateJavaLangObjectNull);
                // For each output mask that is dirty, the branch the result takes is recorded so
                // later blocks compute only what that branch needs. For example, success true
                // under 0x198 sets 0x1000, which triggers the email lookup for the success
                // subtitle.
                if((dirtyFlags & 0x198L) != 0) {
                    if(viewModelIsSuccess) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelIsSuccess) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x192L) != 0) {
                    if(viewModelIsSuccess) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // Success hides the email field and the no-account text; otherwise both are
                    // shown.
                    viewModelSuccessStateViewModelSuccessStateViewModelSuccessStateViewModelSuccessStateGone = ((viewModelIsSuccess) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Loading yields the animation visibility (VISIBLE while loading). After the
            // inversion, it also yields the enabled state for the email field and the clickability
            // of the submit button.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        viewModelLoadingState = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(5, viewModelLoadingState);


                    if (viewModelLoadingState != null) {
                        viewModelLoadingStateJavaLangObjectNull = viewModelLoadingState.getValue();
                    }


                    viewModelLoadingStateGet = ViewDataBinding.safeUnbox(viewModelLoadingStateJavaLangObjectNull);
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelLoadingStateGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    viewModelLoadingStateViewModelLoadingStateGet = ((viewModelLoadingStateGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // from here on the flag means "not loading"
                    viewModelLoadingStateGet = !(viewModelLoadingStateGet);
            }
            // The submit button's enabled state comes from getEmailValid, held in slot 6. Null
            // reads as false, so the button stays disabled until the model posts true.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        viewModelButtonEnabled = viewModel.getEmailValid();
                    }
                    updateLiveDataRegistration(6, viewModelButtonEnabled);


                    if (viewModelButtonEnabled != null) {
                        viewModelButtonEnabledGet = viewModelButtonEnabled.getValue();
                    }


                    viewModelEmailValidGet = ViewDataBinding.safeUnbox(viewModelButtonEnabledGet);
            }
        }
        // the payment state is still needed for the login link when the success state is false
        if ((dirtyFlags & 0x80000L) != 0) {
                // Worked case: only success changed, and it is now false. 0x182 was not dirty, so
                // the payment state was never read. 0x80000 was set under 0x192, so this block
                // fetches and re-registers it, letting the OR below see the real value rather than
                // the default false.
                if (viewModel != null) {
                    viewModelPaymentState = viewModel.getConfigState();
                }
                updateLiveDataRegistration(1, viewModelPaymentState);


                if (viewModelPaymentState != null) {
                    viewModelPaymentStateGet = viewModelPaymentState.getValue();
                }


                viewModelIsPaymentHidden = (viewModelPaymentStateGet) == (RemoteConfigService.PaymentIntegrationLevel.Hidden);
            if((dirtyFlags & 0x182L) != 0) {
                if(viewModelIsPaymentHidden) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // Runs only when success is true and the subtitle is dirty. The email LiveData is fetched
        // again because the 0x188 section is skipped when only success changed, and the value is
        // then formatted into the success subtitle.
        if ((dirtyFlags & 0x1000L) != 0) {



                if (viewModel != null) {
                    viewModelEmail = viewModel.getEmail();
                }
                updateLiveDataRegistration(3, viewModelEmail);


                if (viewModelEmail != null) {
                    viewModelEmailGet = viewModelEmail.getValue();
                }


                viewModelSubtitleText = subtitleText.getResources().getString(R.string.forgot_password_subtitle_success, viewModelEmailGet);
        }
        // Chooses between the success text built above and the default subtitle resource. With
        // success false, the email is not needed and viewModelSubtitleText is not consulted.
        if ((dirtyFlags & 0x198L) != 0) {


                viewModelIsSuccessSubtitleText = ((viewModelIsSuccess) ? (viewModelSubtitleText) : (subtitleText.getResources().getString(R.string.forgot_password_subtitle)));
        }
        // Success true gives GONE without consulting payment. Success false with payment Hidden
        // also gives GONE. Success false with any other payment state, or none, gives VISIBLE.
        if ((dirtyFlags & 0x192L) != 0) {

                viewModelIsSuccessOrPaymentHidden = (viewModelIsSuccess) || (viewModelIsPaymentHidden);
            if((dirtyFlags & 0x192L) != 0) {
                if(viewModelIsSuccessOrPaymentHidden) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                loginLinkVisibility = ((viewModelIsSuccessOrPaymentHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // 0x100 comes from invalidateAll, so the login link listener and the email text watcher
        // are attached on the first pass and on any later full invalidate, not on every change.
        if ((dirtyFlags & 0x100L) != 0) {

            this.loginLink.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null
                , null
                , null
                , emailinputAttrChanged);
        }
        // Each view write reuses the mask of the value it shows, so a view is touched only when
        // one of its inputs, the model or a full invalidate is dirty.
        if ((dirtyFlags & 0x192L) != 0) {

            this.loginLink.setVisibility(loginLinkVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.submitButton.setEnabled(viewModelEmailValidGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.submitButton, viewModelButtonTextGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // The submit listener is attached with clickability set to "not loading", so taps
            // during a request do not reach onItemClick. The email field is disabled for the same
            // span.
            ViewBindingAdapter.setOnClick(this.submitButton, mCallback2, viewModelLoadingStateGet);
            this.emailInput.setEnabled(viewModelLoadingStateGet);
            this.loadingAnimation.setVisibility(viewModelLoadingStateViewModelLoadingStateGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.emailLayout.setVisibility(viewModelSuccessStateViewModelSuccessStateViewModelSuccessStateViewModelSuccessStateGone);
            this.noAccountText.setVisibility(viewModelSuccessStateViewModelSuccessStateViewModelSuccessStateViewModelSuccessStateGone);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            ViewBindingsKt.setErrorText(this.emailLayout, viewModelEmailError);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            TextViewBindingAdapter.setText(this.noAccountText, viewModelIsPaymentHiddenJavaLangObjectNoAccountTitle);
        }
        if ((dirtyFlags & 0x198L) != 0) {

            ViewBindingsKt.setHtmlText(this.subtitleText, viewModelIsSuccessSubtitleText, false);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
