/*
 * Binds the login screen to a LoginViewModel in both directions. setViewModel marks the model
 * dirty and requests a rebind. executeBindings then reads five LiveData from the model, registers
 * each in its own observation slot (0 to 4) and pushes the results into the buttons, inputs, title
 * and progress animation. A later change to one LiveData reaches onFieldChange, which sets only
 * that slot's bit, so the next pass recomputes only the views that depend on it. Text typed into
 * the email and password fields flows back through inverse listeners into the model's LiveData.
 * Clicks on three views reach onItemClick by numeric id.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;
import nl.torviren.thuis.click.ItemClickListener;

/**
 * Implements ItemClickHandler so the three ItemClickListener instances created in the constructor
 * can call back into onItemClick with their own id.
 */
public class LoginBinding extends LoginBaseBinding implements ItemClickListener.ItemClickHandler {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views without binding expressions are listed here, in slots 8 to 13. Slot 0 is the
     * root, and slots 1 to 7 are left for the views that carry expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guide_left, 8);
        sViewsWithIds.put(R.id.guide_right, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.email_container, 11);
        sViewsWithIds.put(R.id.password_container, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
    }
    /**
     * Root view from slot 0, kept so its tag can be cleared in the constructor.
     */
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    /**
     * The callbacks are created once in the constructor, so every initial-binding pass installs
     * the same instances again.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback2;
    /**
     * Two-way binding for the email field: after each text change it copies the current text into
     * viewModel.getEmail(). If the model or its LiveData is null, the text is dropped. Setting the
     * value notifies slot 1, which sets dirty bit 0x2 and schedules a rebind of the email text.
     */
    private androidx.databinding.InverseBindingListener emailInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // current text of emailInput
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // viewModel
            nl.torviren.thuis.user.login.LoginViewModel viewModel = LoginBinding.this.viewModel;
            // viewModel.getEmail()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEmail() != null
            boolean viewModelEmailJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    // setValue requires the main thread, and it gets it here because text watchers
                    // are called on the UI thread.
                    viewModelEmail.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the email listener, but it writes into viewModel.getPassword(), whose observation
     * slot is 3 and whose dirty bit is 0x8.
     */
    private androidx.databinding.InverseBindingListener passwordInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // current text of passwordInput
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPassword() != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.getPassword()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
            // viewModel
            nl.torviren.thuis.user.login.LoginViewModel viewModel = LoginBinding.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * 14 slots: the root at 0, the seven views with expressions at 1 to 7, and the six id-only
     * views at 8 to 13.
     */
    public LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 5 observation slots, one for each LiveData that executeBindings registers under
        // ids 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            );
        // Clears the tags of the root and of the seven views with expressions (slots 0 to 7). The
        // id-only views are left untouched.
        this.loginButton.setTag(null);
        this.noAccountButton.setTag(null);
        this.emailInput.setTag(null);
        this.linkButton.setTag(null);
        this.progressAnimation.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.noAccountTitle.setTag(null);
        this.passwordInput.setTag(null);
        setRootTag(root);
        // These ids are the sourceId values onItemClick switches on.
        mCallback1 = new ItemClickListener(this, 1);
        mCallback3 = new ItemClickListener(this, 3);
        mCallback2 = new ItemClickListener(this, 2);
        // Runs after the callbacks are created, because the initial-binding pass it schedules
        // installs them on the views.
        invalidateAll();
    }

    /**
     * 0x40 is the initial-binding flag, and every mask in executeBindings (0x61, 0x62, 0x64, 0x68,
     * 0x70 and 0x40) contains it. One invalidateAll therefore recomputes and sets every view, so
     * overwriting any pending bits loses nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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

    /**
     * Only BR.viewModel is accepted. Any other id returns false, and a value of the wrong type
     * fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (nl.torviren.thuis.BR.viewModel == variableId) {
            setViewModel((nl.torviren.thuis.user.login.LoginViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration, and each slot sets one dirty
     * bit: 0→0x1, 1→0x2, 2→0x4, 3→0x8, 4→0x10. A true result is what makes the superclass schedule
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePaymentState((androidx.lifecycle.MutableLiveData<nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel>) object, fieldId);
            case 1 :
                return onChangeEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeButtonEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangePassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSubmitEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePaymentState(androidx.lifecycle.MutableLiveData<nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel> PaymentState, int fieldId) {
        // Only fieldId 0 counts as a change. Any other id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangeEmail(androidx.lifecycle.MutableLiveData<java.lang.String> Email, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
            return false;
    }
    /**
     * Whatever its name says, slot 2 is registered in executeBindings with viewModel.getLoading(),
     * so bit 0x4 drives the loading-dependent views.
     */
    private boolean onChangeButtonEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
            return false;
    }
    /**
     * Slot 4 is registered with viewModel.getLoginEnabled(), so bit 0x10 only affects whether
     * loginButton is enabled.
     */
    private boolean onChangeSubmitEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SubmitEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
            return false;
    }
    private boolean onChangePassword(androidx.lifecycle.MutableLiveData<java.lang.String> Password, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
            return false;
    }

    /**
     * Stores the reference before marking bit 0x20, so the scheduled pass reads the new model.
     * Every value mask includes 0x20, so all five LiveData are re-read and re-registered from the
     * new model. With null, the pass shows noAccountButton with the normal title, clears both
     * inputs, hides the progress animation, enables the inputs and disables loginButton.
     */
    @Override
    public void setViewModel(nl.torviren.thuis.user.login.LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * sourceId 1 comes from noAccountButton, 2 from loginButton and 3 from linkButton. Each case
     * does nothing while the model is null, and any other id is ignored.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        nl.torviren.thuis.user.login.LoginViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateToForgotPassword();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.login();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.navigateToRegistration();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a LiveData change that arrives
        // during this pass sets a fresh bit and is handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSubscriptionStateZeroNoAccountTitleValueAndroidStringlogin_no_account_title = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        // read viewModel.getSubscriptionState()
        androidx.lifecycle.MutableLiveData<nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel> viewModelPaymentState = null;
        // Read once, so every read in this pass comes from the same model even if setViewModel
        // runs concurrently.
        nl.torviren.thuis.user.login.LoginViewModel viewModel = this.viewModel;
        // read !viewModel.getLoading().getValue() ? loginButton.getResources().getString(R.string.login_login_button) : loginButton.getResources().getString(R.string.login_login_button_empty)
        java.lang.String viewModelLoadingAndroidXLifecycleLiveDataValueLoginButtonGetResourcesGetStringRStringLogin_login_buttonLoginButtonGetResourcesGetStringRStringLogin_login_buttonEmpty = null;
        // read viewModel.getSubscriptionState().getValue() != nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel.Hidden
        boolean viewModelPaymentStateNotHidden = false;
        // read viewModel.getEmail() != null
        boolean viewModelEmailJavaLangObjectNull = false;
        int viewModelSubscriptionStateZeroNoAccountTitleVisibilityVISIBLEViewGONE = 0;
        // read viewModel.getLoginEnabled().getValue()
        boolean viewModelLoginEnabledAndroidXLifecycleLiveDataValue = false;
        int viewModelLoadingAndroidXLifecycleLiveDataValueBooleanTrueZeroProgressBarVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        // read viewModel.getPassword().getValue()
        java.lang.String viewModelPasswordAndroidXLifecycleLiveDataValue = null;
        // read viewModel.getLoginEnabled()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoginEnabled = null;
        // read viewModel.getEmail().getValue()
        java.lang.String viewModelEmailAndroidXLifecycleLiveDataValue = null;
        // read viewModel.getLoading()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        // read viewModel.getLoading().getValue()
        java.lang.Boolean viewModelLoadingAndroidXLifecycleLiveDataValueBoolean = null;
        // read viewModel.getLoading() != null
        boolean viewModelZero0AndroidXLifecycleLiveDataValueJavaLangObjectNull = false;
        // read !viewModel.getLoading().getValue()
        boolean viewModelZero0AndroidXLifecycleLiveDataValue = false;

        // 0x7f covers all seven flags. For example, if only the email LiveData changed, dirtyFlags
        // is 0x2: only the 0x62 block below runs, and only emailInput's text is set at the end.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 = initial binding, viewModel, or the subscription-state LiveData in slot 0.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getSubscriptionState()
                        viewModelPaymentState = viewModel.getSubscriptionState();
                    }
                    // Called even with null, so slot 0 follows the current model's LiveData, or
                    // none at all.
                    updateLiveDataRegistration(0, viewModelPaymentState);
                    // read viewModel.getSubscriptionState().getValue() != nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel.Hidden
                    viewModelPaymentStateNotHidden = (viewModelPaymentState != null ? viewModelPaymentState.getValue() : null) != (nl.torviren.thuis.common.analytics.RemoteConfigService.PaymentIntegrationLevel.Hidden);
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelPaymentStateNotHidden) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.getSubscriptionState().getValue() != Hidden ? View.VISIBLE : View.GONE
                    viewModelSubscriptionStateZeroNoAccountTitleVisibilityVISIBLEViewGONE = ((viewModelPaymentStateNotHidden) ? (View.VISIBLE) : (View.GONE));
                    // read viewModel.getSubscriptionState().getValue() != Hidden ? noAccountTitle.getResources().getString(R.string.login_no_account_title) : noAccountTitle.getResources().getString(R.string.login_no_account_title_payment_hidden)
                    viewModelSubscriptionStateZeroNoAccountTitleValueAndroidStringlogin_no_account_title = ((viewModelPaymentStateNotHidden) ? (noAccountTitle.getResources().getString(R.string.login_no_account_title)) : (noAccountTitle.getResources().getString(R.string.login_no_account_title_payment_hidden)));
            }
            // 0x62 = initial, viewModel or email. A missing LiveData yields null, which is then
            // set as the field text.
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getEmail()
                        viewModelEmail = viewModel.getEmail();
                    }
                    updateLiveDataRegistration(1, viewModelEmail);
                    // read viewModel.getEmail() != null
                    viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                    // read viewModel.getEmail().getValue()
                    viewModelEmailAndroidXLifecycleLiveDataValue = viewModelEmailJavaLangObjectNull ? viewModelEmail.getValue() : null;
            }
            // 0x64 = initial, viewModel or loading. safeUnbox below turns a null Boolean into
            // false, so a missing value counts as not loading.
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getLoading()
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Registering getLoading() in slot 2 is why onChangeButtonEnabled's bit 0x4
                    // reaches these views.
                    updateLiveDataRegistration(2, viewModelLoading);
                    // read viewModel.getLoading() != null
                    viewModelZero0AndroidXLifecycleLiveDataValueJavaLangObjectNull = (viewModelLoading) != (null);
                    // read viewModel.getLoading().getValue()
                    viewModelLoadingAndroidXLifecycleLiveDataValueBoolean = viewModelZero0AndroidXLifecycleLiveDataValueJavaLangObjectNull ? viewModelLoading.getValue() : null;
                if((dirtyFlags & 0x64L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingAndroidXLifecycleLiveDataValueBoolean)) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read viewModel.getLoading().getValue() ? View.VISIBLE : View.GONE
                    viewModelLoadingAndroidXLifecycleLiveDataValueBooleanTrueZeroProgressBarVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingAndroidXLifecycleLiveDataValueBoolean)) ? (View.VISIBLE) : (View.GONE));
                    // read !viewModel.getLoading().getValue()
                    viewModelZero0AndroidXLifecycleLiveDataValue = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingAndroidXLifecycleLiveDataValueBoolean);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelZero0AndroidXLifecycleLiveDataValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read !viewModel.getLoading().getValue() ? loginButton.getResources().getString(R.string.login_login_button) : loginButton.getResources().getString(R.string.login_login_button_empty)
                    viewModelLoadingAndroidXLifecycleLiveDataValueLoginButtonGetResourcesGetStringRStringLogin_login_buttonLoginButtonGetResourcesGetStringRStringLogin_login_buttonEmpty = ((viewModelZero0AndroidXLifecycleLiveDataValue) ? (loginButton.getResources().getString(R.string.login_login_button)) : (loginButton.getResources().getString(R.string.login_login_button_empty)));
            }
            // 0x68 = initial, viewModel or password. The null-check boolean from the loading block
            // is reused here for the password LiveData.
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getPassword()
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(3, viewModelPassword);
                    // read viewModel.getPassword() != null
                    viewModelZero0AndroidXLifecycleLiveDataValueJavaLangObjectNull = (viewModelPassword) != (null);
                    // read viewModel.getPassword().getValue()
                    viewModelPasswordAndroidXLifecycleLiveDataValue = viewModelZero0AndroidXLifecycleLiveDataValueJavaLangObjectNull ? viewModelPassword.getValue() : null;
            }
            // 0x70 = initial, viewModel or the login-enabled LiveData in slot 4.
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getLoginEnabled()
                        viewModelLoginEnabled = viewModel.getLoginEnabled();
                    }
                    updateLiveDataRegistration(4, viewModelLoginEnabled);
                    // read viewModel.getLoginEnabled() != null
                    viewModelZero0AndroidXLifecycleLiveDataValueJavaLangObjectNull = (viewModelLoginEnabled) != (null);
                    // read viewModel.getLoginEnabled().getValue()
                    viewModelLoginEnabledAndroidXLifecycleLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelZero0AndroidXLifecycleLiveDataValueJavaLangObjectNull ? viewModelLoginEnabled.getValue() : null);
            }
        }
        // A null LiveData or a null value unboxes to false, so loginButton stays disabled until
        // the model holds true.
        if ((dirtyFlags & 0x70L) != 0) {

                this.loginButton.setEnabled(viewModelLoginEnabledAndroidXLifecycleLiveDataValue);
        }
        // While loading is true, the label becomes login_login_button_empty, both inputs are
        // disabled and the progress animation is visible. False or null reverses each of these.
        if ((dirtyFlags & 0x64L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginButton, viewModelLoadingAndroidXLifecycleLiveDataValueLoginButtonGetResourcesGetStringRStringLogin_login_buttonLoginButtonGetResourcesGetStringRStringLogin_login_buttonEmpty);
                // Installs mCallback2 and sets the button clickable only when not loading, so taps
                // during loading do not reach login.
                androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.loginButton, mCallback2, viewModelZero0AndroidXLifecycleLiveDataValue);
                this.emailInput.setEnabled(viewModelZero0AndroidXLifecycleLiveDataValue);
                this.progressAnimation.setVisibility(viewModelLoadingAndroidXLifecycleLiveDataValueBooleanTrueZeroProgressBarVISIBLEViewGONE);
                this.passwordInput.setEnabled(viewModelZero0AndroidXLifecycleLiveDataValue);
        }
        // Only invalidateAll sets 0x40, so the click listeners and text watchers are installed on
        // the first pass and after any later invalidateAll, not on value changes. The nulls leave
        // only the inverse listener on each field.
        if ((dirtyFlags & 0x40L) != 0) {

                this.noAccountButton.setOnClickListener(mCallback1);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailInputandroidTextAttrChanged);
                this.linkButton.setOnClickListener(mCallback3);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputandroidTextAttrChanged);
        }
        // noAccountButton's visibility and noAccountTitle's text both follow the same Hidden
        // check.
        if ((dirtyFlags & 0x61L) != 0) {

                this.noAccountButton.setVisibility(viewModelSubscriptionStateZeroNoAccountTitleVisibilityVISIBLEViewGONE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noAccountTitle, viewModelSubscriptionStateZeroNoAccountTitleValueAndroidStringlogin_no_account_title);
        }
        if ((dirtyFlags & 0x62L) != 0) {

                // TextViewBindingAdapter.setText leaves the field alone when the text is
                // unchanged. This stops the round trip through the inverse listener after the user
                // types.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmailAndroidXLifecycleLiveDataValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordAndroidXLifecycleLiveDataValue);
        }
    }
    /**
     * Bits follow the flag mapping below. The initial all-ones value is replaced by 0x40 when the
     * constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getSubscriptionState()
        flag 1 (0x2L): viewModel.getEmail()
        flag 2 (0x4L): viewModel.getLoading()
        flag 3 (0x8L): viewModel.getPassword()
        flag 4 (0x10L): viewModel.getLoginEnabled()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): initial binding
    flag mapping end*/
}
