/*
 * Binds the discover screen to a DiscoverViewModel. The constructor resolves 19 view slots,
 * including two included layouts, passes them to the superclass and registers the included
 * bindings as children. setViewModel, or a change in one of four observed fields, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then snapshots and clears the bits and
 * re-reads only the LiveData values whose bits are set. It updates the bottom frame, the child
 * state binding and the loading animation, then runs both child bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach the two children.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.common.layout.ViewExtensionsKt;
import nl.torviren.thuis.discover.DiscoverViewModel;
import nl.torviren.thuis.adapters.ViewBindingsKt;

public class DiscoverBinding extends CollapsingToolbarBinding2  {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        INCLUDES = new IncludedLayouts(19);
        // The view in slot 2 hosts both included layouts. Their bindings land in slots 4 and 5, in
        // the order of the names given, and are created from the layout ids listed.
        INCLUDES.setIncludes(
            2,
            new String[] {"include_discover_no_notifications", "include_discover_interactive_cards"},
            new int[] {4, 5},
            new int[] {nl.torviren.thuis.R.layout.include_discover_no_notifications, nl.torviren.thuis.R.layout.include_discover_interactive_cards});
        VIEW_ID_MAP = new SparseIntArray();
        // Slot 0 is the root, and slots 1 to 3 are absent from this map, so mapBindings fills
        // those views from their binding tags. The constructor later clears four view tags.
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.app_bar, 6);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.collapsing_toolbar, 7);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.expanded_size, 8);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.container_large, 9);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.title_large, 10);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.button_chromecast_large, 11);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.toolbar, 12);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.title_small, 13);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.button_chromecast_small, 14);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.guide_left, 15);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.guide_right, 16);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.guide_horizontal_center, 17);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.cast_mini_controller, 18);
    }

    public DiscoverBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, INCLUDES, VIEW_ID_MAP));
    }
    private DiscoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (androidx.mediarouter.app.SchemeTintMediaRouteButton) bindings[11]
            , (androidx.mediarouter.app.SchemeTintMediaRouteButton) bindings[14]
            , (androidx.fragment.app.FragmentContainerView) bindings[18]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.Space) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (nl.torviren.thuis.binding.DiscoverCardStackBinding2) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (nl.torviren.thuis.binding.TitleTextBinding) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            );
        this.bottomFrame.setTag(null);
        this.contentLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        // Each included binding is registered as a child; onFieldChange ids 0 and 1 receive these
        // binding types.
        setContainedBinding(this.stateLayout);
        this.loadingAnimation.setTag(null);
        setContainedBinding(this.headerLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is the invalidate-all bit and falls inside every mask executeBindings tests.
            // The next pass therefore re-reads both LiveData values and updates every bound view.
            mDirtyFlags = 0x20L;
        }
        // Included bindings keep their own dirty state, so each is invalidated separately.
        headerLayout.invalidateAll();
        stateLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, even when this binding's own flags are clear.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (stateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DiscoverViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 makes the next pass re-read trailerAvailable and loading from the new model and
            // hand the model to the state binding.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets both child bindings observe their own LiveData under the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
        stateLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable id is accepted; any other id returns false and changes
        // nothing.
        if (nl.torviren.thuis.BR.viewModel == variableId) {
            setViewModel((DiscoverViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case routes one observed object to its handler. Only fieldId 0, the whole-object
        // change, sets a bit, and a true return makes the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNoNotifications((nl.torviren.thuis.binding.DiscoverCardStackBinding2) object, fieldId);
            case 1 :
                return onChangeInteractiveCards((nl.torviren.thuis.binding.TitleTextBinding) object, fieldId);
            case 2 :
                return onChangeUnreadState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoNotifications(nl.torviren.thuis.binding.DiscoverCardStackBinding2 NoNotifications, int bindingId) {
        if (bindingId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInteractiveCards(nl.torviren.thuis.binding.TitleTextBinding InteractiveCards, int bindingId) {
        if (bindingId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnreadState(androidx.lifecycle.LiveData<java.lang.Boolean> UnreadState, int bindingId) {
        if (bindingId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> IsLoading, int bindingId) {
        if (bindingId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock. A change arriving during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoadingViewModelGet = false;
        int viewModelTrailerAvailableViewVISIBLEViewINVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTrailerAvailable = null;
        boolean isLoadingValue = false;
        java.lang.Boolean viewModelTrailerAvailableAsInt = null;
        nl.torviren.thuis.discover.DiscoverViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean isLoading = null;

        // 0x3c covers trailerAvailable, loading, viewModel and invalidate-all; 0x34 and 0x38
        // narrow it to the sources each LiveData depends on. Example: loading emits,
        // onChangeIsLoading sets 0x8, and only the 0x38 branch runs. The trailer value is not
        // re-read, and setDiscoverItem is skipped because 0x8 misses 0x30.
        if ((dirtyFlags & 0x3cL) != 0) {

                if ((dirtyFlags & 0x34L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.trailerAvailable
                            viewModelTrailerAvailable = viewModel.getTrailerAvailable();
                        }
                    // Registering slot 2 with the current LiveData, or with null when there is no
                    // model, moves the observer so later emissions arrive as onFieldChange id 2.
                    updateLiveDataRegistration(2, viewModelTrailerAvailable);


                    // isLoadingValue holds this trailer value. safeUnbox turns null into false, so
                    // a missing model or an unset value passes INVISIBLE for the bottom frame.
                    if (viewModelTrailerAvailable != null) {
                        // read viewModel.trailerAvailable.getValue()
                        viewModelTrailerAvailableAsInt = viewModelTrailerAvailable.getValue();
                    }

                        // read safeUnbox(viewModel.trailerAvailable.getValue())
                        isLoadingValue = ViewDataBinding.safeUnbox(viewModelTrailerAvailableAsInt);
                        if((dirtyFlags & 0x34L) != 0) {
                            if(isLoadingValue) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }


                        // read viewModel.trailerAvailable.getValue() ? View.VISIBLE : View.INVISIBLE
                        viewModelTrailerAvailableViewVISIBLEViewINVISIBLE = ((isLoadingValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.getLoading();
                        }
                    // Slot 3 follows the same registration rule for loading; a null value unboxes
                    // to false, so setViewVisible receives false.
                    updateLiveDataRegistration(3, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        isLoading = viewModelLoading.getValue();
                    }

                        // read safeUnbox(viewModel.loading.getValue())
                        isLoadingViewModelGet = ViewDataBinding.safeUnbox(isLoading);
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ViewExtensionsKt.setAnimatedVisibilityWithDelay(this.bottomFrame, viewModelTrailerAvailableViewVISIBLEViewINVISIBLE, 0);
        }
        // The state binding receives the model whenever the model or invalidate-all bit is set,
        // even when the model is null.
        if ((dirtyFlags & 0x30L) != 0) {
            this.stateLayout.setDiscoverItem(viewModel);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ViewBindingsKt.setViewVisible(this.loadingAnimation, isLoadingViewModelGet);
        }
        // Child bindings run after the values above are pushed into them, so setDiscoverItem takes
        // effect in this same pass.
        ViewDataBinding.executeBindingsOn(headerLayout);
        ViewDataBinding.executeBindingsOn(stateLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stateLayout
        flag 1 (0x2L): headerLayout
        flag 2 (0x4L): viewModel.trailerAvailable
        flag 3 (0x8L): viewModel.loading
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): trailer not available
        flag 7 (0x80L): trailer available
    flag mapping end*/
}
