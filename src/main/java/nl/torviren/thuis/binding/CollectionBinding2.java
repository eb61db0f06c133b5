/*
 * Binds a CollectionViewModel to a collection screen with a grid, toolbar, cast button and loading
 * indicators. Four LiveData values are observed in slots 0 to 3: getQueryText, isLoading,
 * isRefreshing and getEmptyMessage. Their callbacks and setViewModel only set bits in mDirtyFlags.
 * executeBindings then reads the flagged values, re-registers the observers and updates titleView,
 * animationView, loadingBar and titleText. animationView, titleText and viewModel are fields
 * inherited from CollectionBinding.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.R;
import nl.torviren.thuis.collection.CollectionViewModel;
import nl.torviren.thuis.adapters.ViewBindingsKt;

@SuppressWarnings("unchecked")
public class CollectionBinding2 extends CollectionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 5 to 9, and slots 0 to 4 are located without ids. That is why
        // mapBindings is asked for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grid, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.button_chromecast, 7);
        sViewsWithIds.put(R.id.loading_bar_offset, 8);
        sViewsWithIds.put(R.id.cast_mini_controller, 9);
    }
    // views
    private final ConstraintLayout rootLayout;
    private final TextView titleView;
    private final ContentLoadingProgressBar loadingBar;

    // track dirty flags independently
    private long mDirtyFlags = -1L;

    public CollectionBinding2(final DataBindingComponent bindingComponent, final View root) {
        // Builds the 10-slot array that the private constructor unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CollectionBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 4 reserves one observer slot for each LiveData registered in executeBindings.
        super(bindingComponent, root, 4
            , (SchemeTintMediaRouteButton) bindings[7]
            , (FragmentContainerView) bindings[9]
            , (RecyclerView) bindings[5]
            , (LottieAnimationView) bindings[2]
            , (Space) bindings[8]
            , (TextView) bindings[3]
            , (Toolbar) bindings[6]
            );
        // Clears the tags on the views located by position, including animationView and titleText,
        // which CollectionBinding holds.
        this.animationView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.loadingBar = (ContentLoadingProgressBar) bindings[4];
        this.loadingBar.setTag(null);
        this.titleText.setTag(null);
        // Ties the binding to its root view, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    @Override
    public void setViewModel(CollectionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (nl.torviren.thuis.BR.viewModel == variableId) {
            setViewModel((CollectionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsRefreshing((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        // Only fieldId 0, the id reported for a LiveData value change, marks the bit. Returning
        // true tells the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(androidx.lifecycle.LiveData<Boolean> ViewModelIsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so any bits set during this pass cause
        // another pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.String> viewModelTitle = null;
        CollectionViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitleValue = null;
        java.lang.String viewModelSubtitleValue = null;
        LiveData<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.Boolean viewModelIsLoadingBoolean = null;
        LiveData<java.lang.String> viewModelSubtitle = null;
        int viewModelTitleValueLength = 0;
        boolean viewModelIsLoadingBooleanViewAnimationViewAndroidInputVisibleAnimationViewAndroidInputGoneBoolean4 = false;
        LiveData<java.lang.Boolean> viewModelIsRefreshing = null;
        java.lang.Boolean viewModelIsRefreshingBoolean = null;
        boolean viewModelIsRefreshingBooleanValue = false;
        float viewViewAlphaJavaLangStringValueLengthF10Float = 0.0f;

        // 0x3f covers all six bits. Example: a change of isRefreshing alone (0x4) passes only the
        // 0x34 test, so loadingBar is the only view touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            // For the query text, a null view model, LiveData or value leaves the length at 0.
            // Example: an empty or null string gives titleView alpha 0, while a four-character
            // string gives length 4 and alpha 1.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getQueryText()
                        viewModelTitle = viewModel.getQueryText();
                    }
                    // Points slot 0 at the current getQueryText LiveData, or clears the slot when
                    // there is none.
                    updateLiveDataRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.getQueryText().getValue()
                        viewModelTitleValue = viewModelTitle.getValue();
                    }


                    if (viewModelTitleValue != null) {
                        // read viewModel.getQueryText().getValue().length()
                        viewModelTitleValueLength = viewModelTitleValue.length();
                    }


                if((dirtyFlags & 0x31L) != 0) {
                    if(viewModelTitleValueLength > 0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.getQueryText().getValue().length() > 0 ? 1.0f : 0.0f
                    viewViewAlphaJavaLangStringValueLengthF10Float = ((viewModelTitleValueLength > 0) ? (1.0f) : (0.0f));
            }
            // isLoading in slot 1 is reduced to a plain boolean for animationView, and it is false
            // whenever any link in the chain is null.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isLoading()
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    updateLiveDataRegistration(1, viewModelIsLoading);


                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading().getValue()
                        viewModelIsLoadingBoolean = viewModelIsLoading.getValue();
                    }


                    if (viewModelIsLoadingBoolean != null) {
                        // read viewModel.isLoading().getValue().booleanValue()
                        viewModelIsLoadingBooleanViewAnimationViewAndroidInputVisibleAnimationViewAndroidInputGoneBoolean4 = viewModelIsLoadingBoolean.booleanValue();
                    }
            }
            // isRefreshing in slot 2 feeds showProgress on loadingBar, with null read as false.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isRefreshing()
                        viewModelIsRefreshing = viewModel.isRefreshing();
                    }
                    updateLiveDataRegistration(2, viewModelIsRefreshing);


                    if (viewModelIsRefreshing != null) {
                        // read viewModel.isRefreshing().getValue()
                        viewModelIsRefreshingBoolean = viewModelIsRefreshing.getValue();
                    }


                    if (viewModelIsRefreshingBoolean != null) {
                        // read viewModel.isRefreshing().getValue().booleanValue()
                        viewModelIsRefreshingBooleanValue = viewModelIsRefreshingBoolean.booleanValue();
                    }
            }
            // getEmptyMessage in slot 3 is passed through unchanged, so a null value reaches
            // TextViewBindingAdapter.setText as null.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getEmptyMessage()
                        viewModelSubtitle = viewModel.getEmptyMessage();
                    }
                    updateLiveDataRegistration(3, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.getEmptyMessage().getValue()
                        viewModelSubtitleValue = viewModelSubtitle.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {
            ViewBindingsKt.setViewVisible(this.animationView, viewModelIsLoadingBooleanViewAnimationViewAndroidInputVisibleAnimationViewAndroidInputGoneBoolean4);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // titleView gets both the alpha derived from the query length and the query text
            // itself, so the text is set even when the alpha is 0.
            ViewBindingsKt.animateAlpha(this.titleView, viewViewAlphaJavaLangStringValueLengthF10Float);
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindingsKt.showProgress(this.loadingBar, viewModelIsRefreshingBooleanValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // titleText shows the getEmptyMessage value, not the query text.
            TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleValue);
        }
    }
}
