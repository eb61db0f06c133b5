/*
 * Binds a ConfirmOrderViewModel's title and description LiveData to two text views of the buy
 * dialog. Setting the view model raises bit 4 and invalidateAll sets bit 8. A change in a
 * registered LiveData raises bit 1 for the title or bit 2 for the description. executeBindings
 * reads the bits gathered so far, re-registers the affected LiveData and copies their current
 * values into the views. The local field count 2 passed to the superclass gives the two observer
 * slots that updateLiveDataRegistration and onFieldChange use.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import nl.torviren.thuis.R;
import nl.torviren.thuis.movie.buy.confirm.ConfirmOrderViewModel;

public class BuyDialogBinding extends MovieBuyBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_left, 3);
        sViewsWithIds.put(R.id.guide_right, 4);
        sViewsWithIds.put(R.id.container_close_button, 5);
        sViewsWithIds.put(R.id.button_confirm, 6);
        sViewsWithIds.put(R.id.button_cancel, 7);
    }

    public BuyDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: slot 0 is the root ConstraintLayout, slots 1 and 2 are the title and
        // description text views, and slots 3 to 7 are the views mapped by id above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private BuyDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (Button) bindings[7]
                , (Button) bindings[6]
                , (FrameLayout) bindings[5]
                , (TextView) bindings[2]
                , (Guideline) bindings[3]
                , (Guideline) bindings[4]
                , (TextView) bindings[1]
        );
        this.dirtyFlags = -1;
        this.descriptionText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeTitle(LiveData<String> LiveData, int fieldId) {
        // Only field id 0, the LiveData value itself, marks the title dirty. Any other id returns
        // false, which tells the caller that nothing bound has changed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeDescription(LiveData<String> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (nl.torviren.thuis.BR.viewModel == variableId) {
            setViewModel((ConfirmOrderViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeTitle((LiveData<String>) object, fieldId);
            case 1:
                return onChangeDescription((LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(ConfirmOrderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in both masks that executeBindings tests, so a new view model refreshes the
            // title and description together.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        LiveData<String> descriptionData;
        String description = null;
        String title = null;
        LiveData<String> titleData = null;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConfirmOrderViewModel viewModel = this.viewModel;
        // Mask 13 is bits 1, 4 and 8 (title changed, view model set, full refresh), and mask 14 is
        // bits 2, 4 and 8. Example: if only the description LiveData emits, flags is 2. Then 2 &
        // 13 is 0, so the title is neither re-read nor re-registered, while 2 & 14 is 2, so the
        // description is.
        if ((15 & flags) != 0) {
            if ((flags & 13) != 0) {
                if (viewModel != null) {
                    titleData = viewModel.getTitle();
                }
                // This runs even when titleData is null, so a registration left from an earlier
                // view model is replaced. With no view model the title text becomes null.
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                }
            }
            if ((flags & 14) != 0) {
                if (viewModel != null) {
                    descriptionData = viewModel.getDescription();
                } else {
                    descriptionData = null;
                }
                updateLiveDataRegistration(1, descriptionData);
                if (descriptionData != null) {
                    description = descriptionData.getValue();
                }
            }
        }
        // Each view is written under the same mask that decided whether its value was fetched, so
        // a view is never set from a value that was skipped.
        if ((flags & 14) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, description);
        }
        if ((flags & 13) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
