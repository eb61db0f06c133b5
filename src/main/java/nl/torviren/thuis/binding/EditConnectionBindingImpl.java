/*
 * Binds a PaymentConnectionViewModel to the edit-connection screen. Eight LiveData values of the
 * model are observed in numbered slots, and each slot owns one bit of mDirtyFlags; a change to one
 * of them, a new model, or invalidateAll sets bits and requests a rebind. executeBindings then
 * takes and clears the flags under a lock, re-reads only the LiveData whose bits are set, derives
 * texts, visibilities and clickability, and writes only the views those bits affect. Taps on the
 * three buttons come back through ItemClickListener into onItemClick, which calls deactivate,
 * reactivate or remove on the current model when one is set.
 */
package nl.torviren.thuis.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import nl.torviren.thuis.R;
import nl.torviren.thuis.common.data.model.PaymentConnection;
import nl.torviren.thuis.click.ItemClickListener;
import nl.torviren.thuis.adapters.ViewBindingsKt;
import nl.torviren.thuis.user.payment.edit_connection.PaymentConnectionViewModel;

public class EditConnectionBindingImpl extends EditConnectionBinding implements ItemClickListener.ItemClickHandler {
  /**
   * The layout has no included layouts, so mapBindings has none to resolve.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids of views that carry no bound value to their slots, 10 to 18, in the bindings array;
   * slots 0 to 9 hold the root and the views that executeBindings writes to.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guide_left, 10);
    sViewsWithIds.put(R.id.guide_right, 11);
    sViewsWithIds.put(R.id.title, 12);
    sViewsWithIds.put(R.id.toolbar, 13);
    sViewsWithIds.put(R.id.toolbar_guide_left, 14);
    sViewsWithIds.put(R.id.toolbar_guide_right, 15);
    sViewsWithIds.put(R.id.toolbar_guide_top, 16);
    sViewsWithIds.put(R.id.button_back_top_left_offset, 17);
    sViewsWithIds.put(R.id.button_back, 18);
  }

  /**
   * The root view from slot 0; it is only used to clear its tag in the constructor.
   */
  private final CoordinatorLayout coordinatorLayout;

  /**
   * The three listeners are built once in the constructor, and executeBindings attaches them
   * together with the current clickable state.
   */
  private final View.OnClickListener deactivateClickListener;

  private final View.OnClickListener reactivateClickListener;

  private final View.OnClickListener removeClickListener;

  // dirty flag
  private  long mDirtyFlags = -1L;

  /**
   * mapBindings walks the inflated tree and fills a 19-slot array, indices 0 to 18, which the
   * private constructor casts into the typed fields.
   */
  public EditConnectionBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private EditConnectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 8 is the number of LiveData slots, matching localFieldId 0 to 7 in onFieldChange. Each array
    // index must match the slot numbers in sViewsWithIds and in the layout, or a cast fails or the
    // wrong view lands in a field.
    super(bindingComponent, root, 8
        , (android.widget.ImageView) bindings[18]
        , (android.widget.Space) bindings[17]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[11]
        , (com.airbnb.lottie.LottieAnimationView) bindings[5]
        , (com.airbnb.lottie.LottieAnimationView) bindings[7]
        , (com.airbnb.lottie.LottieAnimationView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.TextView) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[14]
        , (androidx.constraintlayout.widget.Guideline) bindings[15]
        , (androidx.constraintlayout.widget.Guideline) bindings[16]
        );
    // Resets the tags that mapBindings read to put the views of slots 1 to 9 into the array; views
    // found by id need no reset.
    this.deactivateButton.setTag(null);
    this.reactivateButton.setTag(null);
    this.removeButton.setTag(null);
    this.deactivateAnimation.setTag(null);
    this.reactivateAnimation.setTag(null);
    this.removeAnimation.setTag(null);
    this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.statusText.setTag(null);
    this.descriptionText.setTag(null);
    this.providerLogo.setTag(null);
    // Marks the root view with this binding, so the binding can be found again from that view.
    setRootTag(root);
    // Source ids 1, 2 and 3 are what onItemClick switches on: deactivate, reactivate
    // and remove.
    this.deactivateClickListener = new ItemClickListener(this, 1);
    this.reactivateClickListener = new ItemClickListener(this, 2);
    this.removeClickListener = new ItemClickListener(this, 3);
    // Sets the invalidate-all bit so the first executeBindings pass fills every bound view.
    invalidateAll();
  }

  /**
   * 0x200 is the invalidate-all bit, and every 0x3xx mask in executeBindings includes it, so one
   * rebind refreshes all views. Bits 0x1 to 0x80 belong to the eight LiveData slots in
   * onFieldChange order, and 0x100 to the view model. The higher bits are only ever set on the
   * local copy inside executeBindings. Assigning rather than OR-ing is enough here, because 0x200
   * already covers any pending bit.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 512L;
    }
    requestRebind();
  }

  /**
   * Any set bit means a rebind is pending; the read takes the same lock the writers use.
   */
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
   * Stores the model and sets bit 0x100, which each 0x3xx mask includes, so the next pass fetches
   * every LiveData from the new model and re-registers it. notifyPropertyChanged informs listeners
   * of this binding, and requestRebind schedules the pass. A null model is accepted: isActive then
   * unboxes to false, so the deactivate button becomes INVISIBLE, reactivateButtonVisible is true,
   * and taps do nothing.
   */
  @Override
  public void setViewModel(nl.torviren.thuis.user.payment.edit_connection.PaymentConnectionViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  /**
   * Generic setter for callers that only know a variable id; only BR.viewModel is accepted. An
   * object that is not a PaymentConnectionViewModel throws ClassCastException, and any other id
   * returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (nl.torviren.thuis.BR.viewModel == variableId) {
      setViewModel((nl.torviren.thuis.user.payment.edit_connection.PaymentConnectionViewModel) variable);
      return true;
    }
    return false;
  }

  /**
   * Called when a registered LiveData changes; localFieldId is the slot passed to
   * updateLiveDataRegistration in executeBindings. Slot n maps to dirty bit 1<<n, so slot 5, the
   * busy LiveData, sets 0x20. Returning true makes ViewDataBinding request a rebind, while an
   * unknown slot returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeConnection((androidx.lifecycle.LiveData<nl.torviren.thuis.common.data.model.PaymentConnection>) object, fieldId);
      case 1 :
        return onChangeLogo((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
      case 2 :
        return onChangeDeactivateEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeReactivateEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeButtonsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 6 :
        return onChangeRemoveEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 7 :
        return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 sets bit 0x1; any other id leaves the flags alone and returns false. The same
   * pattern holds for the seven handlers below.
   */
  private boolean onChangeConnection(androidx.lifecycle.LiveData<nl.torviren.thuis.common.data.model.PaymentConnection> ViewModelConnection, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2 feeds only the provider logo through mask 0x302.
   */
  private boolean onChangeLogo(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ViewModelLogo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 is set from the isDeactivating LiveData; it drives the deactivate text (mask 0x304)
   * and the deactivate animation (mask 0x305).
   */
  private boolean onChangeDeactivateEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDeactivateEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x8 is set from the isActivating LiveData; it drives the reactivate text (mask 0x308) and
   * the reactivate animation (mask 0x309).
   */
  private boolean onChangeReactivateEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelReactivateEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x10 refreshes descriptionText from the connection subtitle.
   */
  private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x20 is set from the getBusy LiveData; it refreshes the clickable state of all three
   * buttons at once.
   */
  private boolean onChangeButtonsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelButtonsEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x40 is set from the isRemoving LiveData; it refreshes the remove text and the remove
   * animation.
   */
  private boolean onChangeRemoveEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRemoveEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x80 refreshes statusText from getStatusText.
   */
  private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Each ItemClickListener passes back the source id it was built with. The model is read once
   * into a local so the null check and the call use the same object. A null model or an unknown id
   * does nothing.
   */
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    boolean viewModelIsNotNull = false;
    boolean viewModelIsNotNull1 = false;
    nl.torviren.thuis.user.payment.edit_connection.PaymentConnectionViewModel viewModel = mViewModel;
    boolean viewModelIsNotNull2 = false;
        switch(sourceId) {
        case 1: {
            viewModelIsNotNull2 = viewModel != null;
            if (viewModelIsNotNull2) {
                viewModel.deactivate();
            }
            break;
        }
        case 2: {
            viewModelIsNotNull1 = viewModel != null;
            if (viewModelIsNotNull1) {
                viewModel.reactivate();
            }
            break;
        }
        case 3: {
            viewModelIsNotNull = viewModel != null;
            if (viewModelIsNotNull) {
                viewModel.remove();
            }
            break;
        }
        }
  }

  /**
   * Copies and clears the flags under the lock, so any change that arrives during the pass sets
   * fresh bits for the next rebind instead of being lost. Every local starts at null, false or 0,
   * and each view write below is guarded by the same mask that computed its value, so a skipped
   * branch never pushes a default onto a view.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        PaymentConnectionViewModel viewModel = mViewModel;
        LiveData<PaymentConnection> viewModelConnection = null;
        PaymentConnection viewModelConnectionGetValue = null;
        java.lang.Boolean viewModelConnectionIsActive = null;
        boolean viewModelConnectionIsActive1 = false;
        boolean viewModelConnectionIsNotActive = false;
        boolean reactivateButtonVisible = false;
        int viewModelConnectionIsActiveViewVISIBLEViewINVISIBLE = 0;
        LiveData<Drawable> viewModelLogo = null;
        Drawable viewModelLogoGetValue = null;
        LiveData<java.lang.Boolean> viewModelDeactivateLoading = null;
        java.lang.Boolean viewModelDeactivateLoadingGetValue = null;
        boolean viewModelDeactivateLoading1 = false;
        java.lang.String deactivateButtonText = null;
        LiveData<java.lang.Boolean> viewModelReactivateLoading = null;
        java.lang.Boolean viewModelReactivateLoadingGetValue = null;
        boolean viewModelReactivateLoading1 = false;
        java.lang.String reactivateButtonText = null;
        LiveData<java.lang.String> viewModelSubtitle = null;
        java.lang.String viewModelSubtitleGetValue = null;
        LiveData<java.lang.Boolean> viewModelLoading = null;
        boolean buttonsClickable = false;
        LiveData<java.lang.Boolean> viewModelRemoveLoading = null;
        java.lang.Boolean viewModelRemoveLoadingGetValue = null;
        boolean removeAnimationVisible = false;
        java.lang.String removeButtonText = null;
        LiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;

        // 0x3ff covers the eight slot bits, the model bit and the invalidate-all bit. The 0x88000
        // bits tested further down are only set inside this block, so if none of these bits is set
        // the pass writes nothing.
        if ((dirtyFlags & 0x3ffL) != 0) {

                // Fetches the connection again and re-registers it in slot 0, so the binding
                // observes the current model's LiveData instead of an old one. A null LiveData or
                // value leaves isActive null, and safeUnbox turns that into false. With an active
                // connection, deactivate is VISIBLE and reactivateButtonVisible is false. With an
                // inactive or missing one, deactivate is INVISIBLE, keeping its layout space, and
                // reactivateButtonVisible is true.
                if ((dirtyFlags & 0x301L) != 0) {

                        if (viewModel != null) {
                            viewModelConnection = viewModel.getConnection();
                        }
                        updateLiveDataRegistration(0, viewModelConnection);

                        if (viewModelConnection != null) {
                            viewModelConnectionGetValue = viewModelConnection.getValue();
                        }

                        if (viewModelConnectionGetValue != null) {
                            viewModelConnectionIsActive = viewModelConnectionGetValue.isActive();
                        }

                        viewModelConnectionIsActive1 = ViewDataBinding.safeUnbox(viewModelConnectionIsActive);
                    if((dirtyFlags & 0x301L) != 0) {
                        if(viewModelConnectionIsActive1) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                        viewModelConnectionIsActiveViewVISIBLEViewINVISIBLE = ((viewModelConnectionIsActive1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                        viewModelConnectionIsNotActive = !viewModelConnectionIsActive1;
                        reactivateButtonVisible = ViewDataBinding.safeUnbox(viewModelConnectionIsNotActive);
                }
                // Fetches the logo drawable for slot 1; a null model or value reaches
                // setImageDrawable as null.
                if ((dirtyFlags & 0x302L) != 0) {

                        if (viewModel != null) {
                            viewModelLogo = viewModel.getIconDrawable();
                        }
                        updateLiveDataRegistration(1, viewModelLogo);

                        if (viewModelLogo != null) {
                            viewModelLogoGetValue = viewModelLogo.getValue();
                        }
                }
                // The deactivating state in slot 2 feeds the button text (mask 0x304) and the
                // animation (mask 0x305). The animation mask adds the connection bit because that
                // visibility also depends on isActive.
                if ((dirtyFlags & 0x305L) != 0) {

                        if (viewModel != null) {
                            viewModelDeactivateLoading = viewModel.isDeactivating();
                        }
                        updateLiveDataRegistration(2, viewModelDeactivateLoading);

                        if (viewModelDeactivateLoading != null) {
                            viewModelDeactivateLoadingGetValue = viewModelDeactivateLoading.getValue();
                        }

                    if((dirtyFlags & 0x304L) != 0) {
                        // A null LiveData or value unboxes to false, so the button counts as idle
                        // and shows the edit_connection_button_deactivate label.
                        boolean deactivateIdle = !ViewDataBinding.safeUnbox(viewModelDeactivateLoadingGetValue);
                        if(deactivateIdle) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                        // while deactivating the button text is cleared
                        deactivateButtonText = deactivateIdle ? this.deactivateButton.getResources().getString(R.string.edit_connection_button_deactivate) : this.deactivateButton.getResources().getString(R.string.edit_connection_button_remove_empty);
                    }

                        // A true value sets local bit 0x80000, one of the two bits that start the
                        // 0x88000 block below.
                        viewModelDeactivateLoading1 = ViewDataBinding.safeUnbox(viewModelDeactivateLoadingGetValue);
                    if((dirtyFlags & 0x305L) != 0) {
                        if(viewModelDeactivateLoading1) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                }
                // Mirrors the deactivate block for the activating state in slot 3: mask 0x308
                // feeds the reactivate text and mask 0x309 the reactivate animation.
                if ((dirtyFlags & 0x309L) != 0) {

                        if (viewModel != null) {
                            viewModelReactivateLoading = viewModel.isActivating();
                        }
                        updateLiveDataRegistration(3, viewModelReactivateLoading);

                        if (viewModelReactivateLoading != null) {
                            viewModelReactivateLoadingGetValue = viewModelReactivateLoading.getValue();
                        }

                    if((dirtyFlags & 0x308L) != 0) {
                        boolean reactivateIdle = !ViewDataBinding.safeUnbox(viewModelReactivateLoadingGetValue);
                        if(reactivateIdle) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                        reactivateButtonText = reactivateIdle ? this.reactivateButton.getResources().getString(R.string.edit_connection_button_reactivate) : this.reactivateButton.getResources().getString(R.string.edit_connection_button_remove_empty);
                    }

                        // A true value sets local bit 0x8000, which starts the 0x88000 block and
                        // also lets it compute viewModelConnectionIsNotActive.
                        viewModelReactivateLoading1 = ViewDataBinding.safeUnbox(viewModelReactivateLoadingGetValue);
                    if((dirtyFlags & 0x309L) != 0) {
                        if(viewModelReactivateLoading1) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                }
                // The subtitle from slot 4 goes to descriptionText as is, null included.
                if ((dirtyFlags & 0x310L) != 0) {

                        if (viewModel != null) {
                            viewModelSubtitle = viewModel.getConnectionSubtitle();
                        }
                        updateLiveDataRegistration(4, viewModelSubtitle);

                        if (viewModelSubtitle != null) {
                            viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                        }
                }
                // The busy value from slot 5 is read inline, because only its negation,
                // buttonsClickable, is used; null counts as not busy.
                if ((dirtyFlags & 0x320L) != 0) {

                        if (viewModel != null) {
                            viewModelLoading = viewModel.getBusy();
                        }
                        updateLiveDataRegistration(5, viewModelLoading);

                        // the buttons are only clickable while nothing is loading
                        buttonsClickable = !ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                }
                // The removing state in slot 6, with null counted as false: a true value marks the
                // remove animation visible and swaps the remove label for the
                // edit_connection_button_remove_empty string.
                if ((dirtyFlags & 0x340L) != 0) {

                        if (viewModel != null) {
                            viewModelRemoveLoading = viewModel.isRemoving();
                        }
                        updateLiveDataRegistration(6, viewModelRemoveLoading);

                        if (viewModelRemoveLoading != null) {
                            viewModelRemoveLoadingGetValue = viewModelRemoveLoading.getValue();
                        }

                        boolean removeLoading = ViewDataBinding.safeUnbox(viewModelRemoveLoadingGetValue);
                        removeAnimationVisible = ViewDataBinding.safeUnbox(viewModelRemoveLoadingGetValue);
                        boolean removeIdle = !removeLoading;
                    if((dirtyFlags & 0x340L) != 0) {
                        if(removeIdle) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }

                        removeButtonText = removeIdle ? this.removeButton.getResources().getString(R.string.edit_connection_button_remove) : this.removeButton.getResources().getString(R.string.edit_connection_button_remove_empty);
                }
                // The status LiveData in slot 7 is read from getStatusText and written to
                // statusText.
                if ((dirtyFlags & 0x380L) != 0) {

                        if (viewModel != null) {
                            viewModelTitle = viewModel.getStatusText();
                        }
                        updateLiveDataRegistration(7, viewModelTitle);

                        if (viewModelTitle != null) {
                            viewModelTitleGetValue = viewModelTitle.getValue();
                        }
                }
        }
        // the animations also depend on the connection state
        if ((dirtyFlags & 0x88000L) != 0) {

                        // Runs only when the deactivating or activating value was true in this
                        // pass. It reads the connection's isActive even when the 0x301 block above
                        // was skipped. For example, if only bit 0x8 changed, the 0x301 block did
                        // not run; without this read, viewModelConnectionIsNotActive would stay
                        // false and reactivateAnimationVisible would be false even for an inactive
                        // connection.
                        if (viewModel != null) {
                            viewModelConnection = viewModel.getConnection();
                        }
                        updateLiveDataRegistration(0, viewModelConnection);

                        if (viewModelConnection != null) {
                            viewModelConnectionGetValue = viewModelConnection.getValue();
                        }

                        if (viewModelConnectionGetValue != null) {
                            viewModelConnectionIsActive = viewModelConnectionGetValue.isActive();
                        }

                        viewModelConnectionIsActive1 = ViewDataBinding.safeUnbox(viewModelConnectionIsActive);
                    if((dirtyFlags & 0x301L) != 0) {
                        if(viewModelConnectionIsActive1) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // Only the reactivate animation uses the negated value, and only while
                    // activating is true, so it is computed just under bit 0x8000.
                    if((dirtyFlags & 0x8000L) != 0) {
                        viewModelConnectionIsNotActive = !viewModelConnectionIsActive1;
                    }
        }
        // The reactivate animation is visible only while activating and the connection is
        // inactive; the deactivate animation only while deactivating and the connection is active.
        // For example, deactivating true with isActive true gives true. A later change of the
        // connection alone (bit 0x1, also in mask 0x305) re-reads both values, and isActive false
        // gives false.
        long reactivateAnimationFlags = dirtyFlags & 0x309L;
        boolean reactivateAnimationVisible = reactivateAnimationFlags != 0 ? (viewModelReactivateLoading1 ? viewModelConnectionIsNotActive : false) : false;
        long deactivateAnimationFlags = dirtyFlags & 0x305L;
        // Parsed as (flags set && deactivating) ? isActive : false.
        boolean deactivateAnimationVisible = deactivateAnimationFlags != 0 && viewModelDeactivateLoading1 ? viewModelConnectionIsActive1 : false;
        if ((dirtyFlags & 0x304L) != 0) {
                TextViewBindingAdapter.setText(this.deactivateButton, deactivateButtonText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
                this.deactivateButton.setVisibility(viewModelConnectionIsActiveViewVISIBLEViewINVISIBLE);
                ViewBindingsKt.setViewVisible(this.reactivateButton, reactivateButtonVisible);
        }
        if ((dirtyFlags & 0x320L) != 0) {
                // setOnClick attaches each listener and sets the view's clickable state from
                // buttonsClickable, so while busy the buttons keep their listeners but are not
                // clickable.
                ViewBindingAdapter.setOnClick(this.deactivateButton, this.deactivateClickListener, buttonsClickable);
                ViewBindingAdapter.setOnClick(this.reactivateButton, this.reactivateClickListener, buttonsClickable);
                ViewBindingAdapter.setOnClick(this.removeButton, this.removeClickListener, buttonsClickable);
        }
        if ((dirtyFlags & 0x308L) != 0) {
                TextViewBindingAdapter.setText(this.reactivateButton, reactivateButtonText);
        }
        if ((dirtyFlags & 0x340L) != 0) {
                TextViewBindingAdapter.setText(this.removeButton, removeButtonText);
                ViewBindingsKt.setViewVisible(this.removeAnimation, removeAnimationVisible);
        }
        if (deactivateAnimationFlags != 0) {
                ViewBindingsKt.setViewVisible(this.deactivateAnimation, deactivateAnimationVisible);
        }
        if (reactivateAnimationFlags != 0) {
                ViewBindingsKt.setViewVisible(this.reactivateAnimation, reactivateAnimationVisible);
        }
        if ((dirtyFlags & 0x380L) != 0) {
                TextViewBindingAdapter.setText(this.statusText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {
                TextViewBindingAdapter.setText(this.descriptionText, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.providerLogo, viewModelLogoGetValue);
        }
  }
}
