/*
 * Binds the registration form to a RegistrationViewModel in both directions. executeBindings reads
 * seven LiveData values from the model (error message, submit enabled, email, loading, password,
 * first name and promo text) and registers each under a local field index 0 to 6. It then pushes
 * them into the inputs and labels. When an observed value changes, onFieldChange turns its index
 * into a dirty bit, and the next rebind runs only the affected blocks. The three
 * InverseBindingListeners go the other way, copying typed text into the model, while onItemClick
 * dispatches submit and newsletter clicks by listener id.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import nl.torviren.thuis.adapters.ViewBindingsKt;
import nl.torviren.thuis.user.registration.RegistrationViewModel;

public class RegistrationBinding2 extends RegistrationBinding implements ItemClickListener.ItemClickHandler {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Ids here take slots 10 to 17. Slot 0 and slots 1 to 9 are found by their layout tags, giving
   * the 18 slots requested from mapBindings.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.guide_left, 10);
    viewsWithIds.put(R.id.guide_right, 11);
    viewsWithIds.put(R.id.title, 12);
    viewsWithIds.put(R.id.first_name_container, 13);
    viewsWithIds.put(R.id.password_container, 14);
    viewsWithIds.put(R.id.already_have_account_label, 15);
    viewsWithIds.put(R.id.button_login, 16);
    viewsWithIds.put(R.id.toolbar, 17);
  }

  // views
  private final CoordinatorLayout rootCoordinator;
  // listeners
  private final android.view.View.OnClickListener secondaryClickListener;
  /**
   * Built with id 1 and set on the newsletter toggle during a full rebind, where onItemClick maps
   * id 1 to toggleNewsLetter. The id 2 listener goes on the submit button and maps to register.
   */
  private final android.view.View.OnClickListener primaryClickListener;
  // two-way binding of the text inputs
  private InverseBindingListener emailWatcher = new InverseBindingListener() {
    // Installed on the email input by setTextWatcher during a full rebind; runs after that input's
    // text changes. It copies the text into viewModel.getEmail(). If the model or its LiveData is
    // null, the edit is dropped.
    @Override
    public void onChange() {
      // Inverse of viewModel.email.value
      String emailInputValue = TextViewBindingAdapter.getTextString(emailInput);
      // viewModel
      RegistrationViewModel viewModel = RegistrationBinding2.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.email != null
      boolean viewModelEmailJavaLangObjectNull = false;
      // viewModel.email
      MutableLiveData<String> viewModelEmail = null;
      // Checks the local copy read above, so a concurrent setViewModel cannot swap the model
      // between the check and the call.
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelEmail = viewModel.getEmail();

        viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
        if (viewModelEmailJavaLangObjectNull) {
          // Setting the value notifies observers, including this binding through its index 2
          // registration, so a rebind calls setText on the same input.
          // TextViewBindingAdapter.setText leaves the view alone when the text already matches,
          // which keeps this from looping.
          viewModelEmail.setValue(emailInputValue);
        }
      }
    }
  };
  private InverseBindingListener firstNameWatcher = new InverseBindingListener() {
    // Same pattern for the first-name input: its text goes into viewModel.getFirstName(), which
    // executeBindings observes at index 5.
    @Override
    public void onChange() {
      // Inverse of viewModel.firstName.value
      String firstNameInputValue = TextViewBindingAdapter.getTextString(firstNameInput);
      // viewModel
      RegistrationViewModel viewModel = RegistrationBinding2.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.firstName != null
      boolean viewModelFirstNameJavaLangObjectNull = false;
      // viewModel.firstName
      MutableLiveData<String> viewModelFirstName = null;
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelFirstName = viewModel.getFirstName();

        viewModelFirstNameJavaLangObjectNull = (viewModelFirstName) != (null);
        if (viewModelFirstNameJavaLangObjectNull) {
          viewModelFirstName.setValue(firstNameInputValue);
        }
      }
    }
  };
  /**
   * Same pattern for the password input: its text goes into viewModel.getPassword(), observed at
   * index 4.
   */
  private InverseBindingListener passwordWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.password.value
      String passwordInputValue = TextViewBindingAdapter.getTextString(passwordInput);
      // viewModel
      RegistrationViewModel viewModel = RegistrationBinding2.this.viewModel;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.password != null
      boolean viewModelPasswordJavaLangObjectNull = false;
      // viewModel.password
      MutableLiveData<String> viewModelPassword = null;
      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelPassword = viewModel.getPassword();

        viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
        if (viewModelPasswordJavaLangObjectNull) {
          viewModelPassword.setValue(passwordInputValue);
        }
      }
    }
  };
  /**
   * Bits 0x1 to 0x40 mark the seven observed LiveData values by local field index. 0x80 marks a
   * new view model and 0x100 a full invalidation. Starting at -1 keeps the binding pending until
   * the first executeBindings.
   */
  private long dirtyFlags = -1L;

  public RegistrationBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18,
            includes, viewsWithIds));
  }
  private RegistrationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 7 is the number of LiveData registrations, indices 0 to 6, used by executeBindings and
    // onFieldChange.
    super(bindingComponent, root, 7
      , (TextView) bindings[15]
      , (TextView) bindings[1]
      , (Button) bindings[7]
      , (TextInputEditText) bindings[4]
      , (TextInputLayout) bindings[3]
      , (TextInputEditText) bindings[2]
      , (TextInputLayout) bindings[13]
      , (Guideline) bindings[10]
      , (Guideline) bindings[11]
      , (LottieAnimationView) bindings[8]
      , (TextInputEditText) bindings[5]
      , (TextInputLayout) bindings[14]
      , (TextView) bindings[9]
      , (TextView) bindings[6]
      , (TextView) bindings[16]
      , (TextView) bindings[12]
      , (Toolbar) bindings[17]
      );
    // Each bound view has its mapping tag cleared once it is held in a field.
    this.submitButton.setTag(null);
    this.emailInput.setTag(null);
    this.errorLayout.setTag(null);
    this.firstNameInput.setTag(null);
    this.loadingAnimation.setTag(null);
    this.rootCoordinator =  (CoordinatorLayout) bindings[0];
    this.rootCoordinator.setTag(null);
    this.passwordInput.setTag(null);
    this.privacyText.setTag(null);
    this.newsLetterToggle.setTag(null);
    this.promoText.setTag(null);
    setRootTag(root);
    // listeners
    secondaryClickListener = new ItemClickListener(this, 2);
    // The listeners are created after the views are mapped and before invalidateAll, so the first
    // executeBindings can attach them.
    primaryClickListener = new ItemClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // 0x100 alone forces a full rebind because every block mask in executeBindings includes
          // it. It is also the only bit that reinstalls the text watchers, privacy text and toggle
          // listener.
          dirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Stores the model and marks 0x80 so every value block re-reads from the new model, though not
   * the 0x100 setup block. It then notifies property 8 and schedules a rebind. Example: dirty 0x80
   * gives a non-zero 0x80 & 0x181, so the error message is read from the new model.
   */
  @Override
  public void setViewModel(RegistrationViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel id is accepted, and any other id returns false. For that id, a value of
    // another type makes the cast throw ClassCastException.
    if (nl.torviren.thuis.BR.viewModel == variableId) {
      setViewModel((RegistrationViewModel) variable);
      return true;
    }
    return false;
  }

  /**
   * localFieldId is the index given to updateLiveDataRegistration: 0 error message, 1 submit
   * enabled, 2 email, 3 loading, 4 password, 5 first name and 6 promo text. The helper called for
   * each index sets bit 1 << index. It returns true, so ViewDataBinding requests a rebind; an
   * unknown index returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFirstNameText((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeEnabledState((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeEmailText((MutableLiveData<String>) object, fieldId);
      case 3 :
        return onChangeLoadingState((MutableLiveData<Boolean>) object, fieldId);
      case 4 :
        return onChangeErrorText((MutableLiveData<String>) object, fieldId);
      case 5 :
        return onChangePasswordText((MutableLiveData<String>) object, fieldId);
      case 6 :
        return onChangeTitleText((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFirstNameText(MutableLiveData<String> ViewModelFirstNameText, int fieldId) {
    // fieldId 0 means the LiveData value itself changed. Any other field id is ignored and
    // reported as unhandled.
    if (fieldId == 0) {
      synchronized(this) {
        // 0x1 selects the error message block (mask 0x181) in executeBindings.
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEnabledState(MutableLiveData<Boolean> ViewModelEnabledState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x2 selects the submit-enabled block (mask 0x182).
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEmailText(MutableLiveData<String> ViewModelEmailText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x4 selects the email block (mask 0x184).
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoadingState(MutableLiveData<Boolean> ViewModelLoadingState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x8 selects the loading block (mask 0x188), which drives the spinner, the input enabling
        // and the button label.
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeErrorText(MutableLiveData<String> ViewModelErrorText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x10 selects the password block (mask 0x190).
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePasswordText(MutableLiveData<String> ViewModelPasswordText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x20 selects the first-name block (mask 0x1a0).
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitleText(MutableLiveData<String> ViewModelTitleText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // 0x40 selects the promo text block (mask 0x1c0).
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  /**
   * position is compared with the ids 2 and 1 passed to the listeners in the constructor: 2 runs
   * register and 1 runs toggleNewsLetter. Each runs only when a model is set, and other ids do
   * nothing.
   */
  @Override
  public final void onItemClick(int position, View view) {
    // localize variables for thread safety
    // viewModel
    RegistrationViewModel viewModel = RegistrationBinding2.this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;


    switch(position) {
      case 2: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.register();
        }
        break;
      }
      case 1: {
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.toggleNewsLetter();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the bits under the lock. A change arriving while the views are being
    // updated then sets fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // viewModel
    RegistrationViewModel viewModel = this.viewModel;
    // viewModel.errorMessage.value
    java.lang.String viewModelErrorMessageValue = null;
    // viewModel.submitEnabled.value `?:` (false)
    boolean viewModelSubmitEnabledValue = false;
    // viewModel.email.value
    java.lang.String viewModelEmailValue = null;
    // !(viewModel.loading.value `?:` (false))
    boolean inputsEnabled = false;
    // viewModel.loading.value `?:` (false) ? (View.VISIBLE) : (View.GONE)
    int loadingAnimationVisibility = 0;
    // label of the submit button, depending on the loading state
    java.lang.String submitButtonText = null;
    // viewModel.password.value
    java.lang.String viewModelPasswordValue = null;
    // viewModel.firstName.value
    java.lang.String viewModelFirstNameValue = null;
    // viewModel.remoteConfigText.value
    java.lang.String viewModelRemoteConfigTextValue = null;
    // viewModel.remoteConfigText.value != null ? (View.VISIBLE) : (View.GONE)
    int promoTextVisibility = 0;

    // 0x1ff covers all nine trigger bits. If none is set, nothing is read, and the view updates
    // below also skip, since each tests a subset.
    if ((dirtyFlags & 0x1ffL) != 0) {

        // Each block re-reads its LiveData when its own bit, 0x80 or 0x100 is set. For example,
        // dirty 0x80 passes the 0x181 test.
        if ((dirtyFlags & 0x181L) != 0) {
            LiveData<java.lang.String> viewModelErrorMessage = null;
            if (viewModel != null) {
                // read viewModel.errorMessage
                viewModelErrorMessage = viewModel.getErrorMessage();
            }
            // Re-registers index 0 against the current LiveData, so a swapped model's LiveData is
            // observed instead of the old one. Passing null only removes the observer.
            updateLiveDataRegistration(0, viewModelErrorMessage);

            if (viewModelErrorMessage != null) {
                // read viewModel.errorMessage.value
                viewModelErrorMessageValue = viewModelErrorMessage.getValue();
            }
        }
        if ((dirtyFlags & 0x182L) != 0) {
            LiveData<java.lang.Boolean> viewModelSubmitEnabled = null;
            if (viewModel != null) {
                // read viewModel.submitEnabled
                viewModelSubmitEnabled = viewModel.getSubmitEnabled();
            }
            // safeUnbox below turns a null model, LiveData or value into false, so the submit
            // button stays disabled until the model reports true.
            updateLiveDataRegistration(1, viewModelSubmitEnabled);

            // read viewModel.submitEnabled.value`?:`(false)
            viewModelSubmitEnabledValue = androidx.databinding.ViewDataBinding.safeUnbox(
                    viewModelSubmitEnabled != null ? viewModelSubmitEnabled.getValue() : null);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            LiveData<java.lang.String> viewModelEmail = null;
            if (viewModel != null) {
                // read viewModel.email
                viewModelEmail = viewModel.getEmail();
            }
            updateLiveDataRegistration(2, viewModelEmail);

            if (viewModelEmail != null) {
                // read viewModel.email.value
                viewModelEmailValue = viewModelEmail.getValue();
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {
            LiveData<java.lang.Boolean> viewModelLoading = null;
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(3, viewModelLoading);

            java.lang.Boolean viewModelLoadingValue = null;
            if (viewModelLoading != null) {
                // read viewModel.loading.value
                viewModelLoadingValue = viewModelLoading.getValue();
            }

            // read viewModel.loading.value`?:`(false)
            boolean showLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingValue);
            // Both locals hold the same unboxed value, with null counting as not loading.
            boolean loading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingValue);

            if((dirtyFlags & 0x188L) != 0) {
                if(showLoading) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // Example: loading true gives a VISIBLE animation, disabled inputs and notLoading
            // false, so the label becomes registration_register_empty. Loading false or null gives
            // GONE, enabled inputs and registration_register.
            loadingAnimationVisibility = showLoading ? android.view.View.VISIBLE : android.view.View.GONE;
            boolean notLoading = !loading;
            inputsEnabled = !loading;

            if((dirtyFlags & 0x188L) != 0) {
                if(notLoading) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

            // The label is resolved from the button's own resources, so it follows the current
            // configuration.
            submitButtonText = this.submitButton.getResources().getString(notLoading
                    ? R.string.registration_register
                    : R.string.registration_register_empty);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            LiveData<java.lang.String> viewModelPassword = null;
            if (viewModel != null) {
                // read viewModel.password
                viewModelPassword = viewModel.getPassword();
            }
            updateLiveDataRegistration(4, viewModelPassword);

            if (viewModelPassword != null) {
                // read viewModel.password.value
                viewModelPasswordValue = viewModelPassword.getValue();
            }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            LiveData<java.lang.String> viewModelFirstName = null;
            if (viewModel != null) {
                // read viewModel.firstName
                viewModelFirstName = viewModel.getFirstName();
            }
            updateLiveDataRegistration(5, viewModelFirstName);

            if (viewModelFirstName != null) {
                // read viewModel.firstName.value
                viewModelFirstNameValue = viewModelFirstName.getValue();
            }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            LiveData<java.lang.String> viewModelRemoteConfigText = null;
            if (viewModel != null) {
                // read viewModel.remoteConfigText
                viewModelRemoteConfigText = viewModel.getRemoteConfigText();
            }
            updateLiveDataRegistration(6, viewModelRemoteConfigText);

            if (viewModelRemoteConfigText != null) {
                // read viewModel.remoteConfigText.value
                viewModelRemoteConfigTextValue = viewModelRemoteConfigText.getValue();
            }

            // read viewModel.remoteConfigText.value != null
            boolean hasRemoteConfigText = viewModelRemoteConfigTextValue != null;

            if((dirtyFlags & 0x1c0L) != 0) {
                if(hasRemoteConfigText) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

            // Only null hides the promo text. Any non-null value, whatever its length, shows it.
            promoTextVisibility = hasRemoteConfigText ? android.view.View.VISIBLE : android.view.View.GONE;
        }
    }

            // View updates run after all reads and reuse the same masks, so only views whose
            // inputs changed are touched.
            if ((dirtyFlags & 0x182L) != 0) {
                this.submitButton.setEnabled(viewModelSubmitEnabledValue);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                TextViewBindingAdapter.setText(this.submitButton, submitButtonText);
                // The listener is attached with clickable set to inputsEnabled, so the submit
                // button does not respond to taps while loading.
                ViewBindingAdapter.setOnClick(this.submitButton, secondaryClickListener, inputsEnabled);
                this.emailInput.setEnabled(inputsEnabled);
                this.firstNameInput.setEnabled(inputsEnabled);
                this.loadingAnimation.setVisibility(loadingAnimationVisibility);
                this.passwordInput.setEnabled(inputsEnabled);
                this.newsLetterToggle.setEnabled(inputsEnabled);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                TextViewBindingAdapter.setText(this.emailInput, viewModelEmailValue);
            }
            // Runs only on a full invalidation, never on setViewModel alone. It installs the three
            // inverse watchers, passes the privacy terms string to ViewBindingsKt.setHtmlText and
            // sets the toggle's listener.
            if ((dirtyFlags & 0x100L) != 0) {
                // setTextWatcher replaces the watcher it added before, so repeated full rebinds do
                // not stack listeners on the inputs.
                TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailWatcher);
                TextViewBindingAdapter.setTextWatcher(this.firstNameInput, null, null, null, firstNameWatcher);
                TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordWatcher);
                TextView privacyText = this.privacyText;
                ViewBindingsKt.setHtmlText(privacyText,
                        privacyText.getResources().getString(R.string.registration_privacy_terms_links), true);
                this.newsLetterToggle.setOnClickListener(primaryClickListener);
            }
            if ((dirtyFlags & 0x181L) != 0) {
                ViewBindingsKt.setErrorText(this.errorLayout, viewModelErrorMessageValue);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                TextViewBindingAdapter.setText(this.firstNameInput, viewModelFirstNameValue);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordValue);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                this.promoText.setVisibility(promoTextVisibility);
                // A null promo value clears the text while the view is already hidden by the
                // visibility line above.
                TextViewBindingAdapter.setText(this.promoText, viewModelRemoteConfigTextValue);
            }
    }
}
