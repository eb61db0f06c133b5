/*
 * Binds the home screen layout to a HeroViewModel and to an included layout whose binding is held
 * in castController. Setting the view model, or a change in its watch-enabled LiveData, marks bits
 * in mDirtyFlags and requests a rebind. executeBindings then re-registers that LiveData, reads its
 * value into loadingAnimation and runs the included binding's pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also forward to castController, so both bindings
 * stay in step. LiveData updates reach the binding only once setLifecycleOwner has supplied an
 * owner.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import nl.torviren.thuis.R;
import nl.torviren.thuis.di.provider.HeroViewModel;

public class HomeFragmentBinding extends ScrollContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 2, bottomBar, hosts page_hero, and its binding is stored in slot 3. 7 slots
        // cover indices 0 to 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, new String[]{"page_hero"}, new int[]{3}, new int[]{R.layout.page_hero});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 4);
        sViewsWithIds.put(R.id.homeList, 5);
        sViewsWithIds.put(R.id.cast_mini_controller, 6);
    }

    // Bit mask of bindings waiting to be re-evaluated
    private long mDirtyFlags;

    public HomeFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 2 reserves two observable slots: slot 0 for the watch-enabled
        // LiveData and slot 1 for the included binding, matching the cases in onFieldChange.
        // Binding slot 3 holds the included binding created for bottomBar.
        super(bindingComponent, root, 2, (FrameLayout) bindings[0], (FragmentContainerView) bindings[6], (ListItemBinding) bindings[3], (RelativeLayout) bindings[2], (LinearLayout) bindings[5], (LottieAnimationView) bindings[1], (ObservableScrollView) bindings[4]);
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        // Makes castController a child binding, so its rebind requests go through this binding.
        setContainedBinding(this.castController);
        this.bottomBar.setTag(null);
        this.loadingAnimation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is part of mask 13 tested in executeBindings, so the first pass reads the view
            // model.
            this.mDirtyFlags = 8;
        }
        // A full refresh also invalidates the included layout.
        this.castController.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts here because executeBindings runs it.
        if (this.castController.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (nl.torviren.thuis.BR.contentViewModel == variableId) {
            setContentViewModel((HeroViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the LiveData registered in executeBindings. fieldId 0 is a value
                // change and sets bit 1.
                return onChangeViewModelLoading((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                // Changes of the included binding set bit 2. Bit 2 lies outside mask 13, so such a
                // change does not update loadingAnimation.
                return onChangeIncludedBinding((ListItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludedBinding(ListItemBinding changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included binding gets the same owner so its LiveData is observed too.
        this.castController.setLifecycleOwner(owner);
    }

    @Override
    public void setContentViewModel(@Nullable HeroViewModel contentViewModel) {
        this.mContentViewModel = contentViewModel;
        synchronized (this) {
            // Bit 4 makes the next pass move the slot 0 registration to the new model's LiveData.
            // Passing null there drops the old observer.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HeroViewModel contentViewModel = this.mContentViewModel;
        boolean watchEnabled = false;
        // 13 is 8 | 4 | 1. Example: dirtyFlags 2 (only the included binding changed) gives 0, so
        // the loading animation is skipped.
        long watchEnabledFlags = dirtyFlags & 13;
        if (watchEnabledFlags != 0) {
            LiveData<Boolean> contentViewModelWatchEnabled;
            if (contentViewModel != null) {
                contentViewModelWatchEnabled = contentViewModel.getWatchEnabled();
            } else {
                contentViewModelWatchEnabled = null;
            }
            updateLiveDataRegistration(0, contentViewModelWatchEnabled);
            // A null LiveData or a null value unboxes to false.
            watchEnabled = ViewDataBinding.safeUnbox(contentViewModelWatchEnabled != null ? contentViewModelWatchEnabled.getValue() : null);
        }
        if (watchEnabledFlags != 0) {
            nl.torviren.thuis.adapters.ViewBindingsKt.setViewVisible(this.loadingAnimation, watchEnabled);
        }
        // Runs the included binding's pending bindings in this same pass, after this binding's own
        // updates.
        ViewDataBinding.executeBindingsOn(this.castController);
    }
}
