/*
 * Data binding class for the transaction layout. The constructor collects 23 views into one array
 * by tag and id, passes them to PaymentFormBinding in that class's parameter order, and schedules
 * a first rebind. A single dirty bit tracks state: invalidateAll sets it and executeBindings
 * clears it. setVariable accepts only BR.viewModel.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import nl.torviren.thuis.R;
import nl.torviren.thuis.user.payment.transaction.PaymentTransactionViewModel;

/**
 * The transaction screen's views, found by id. The layout binds no expressions, so the view model
 * is only held.
 */
public class ActivityTransactionBinding extends PaymentFormBinding {

    /**
     * Maps each view id to its index in the bindings array. Index 0 is kept for the root, which is
     * cast below to the CoordinatorLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.input, 1);
        sViewsWithIds.put(R.id.first_frame, 2);
        sViewsWithIds.put(R.id.second_frame, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.spacer, 5);
        sViewsWithIds.put(R.id.barrier, 6);
        sViewsWithIds.put(R.id.button, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.subtitle_text, 9);
        sViewsWithIds.put(R.id.start_guideline, 10);
        sViewsWithIds.put(R.id.end_guideline, 11);
        sViewsWithIds.put(R.id.frame_layout, 12);
        sViewsWithIds.put(R.id.check_box, 13);
        sViewsWithIds.put(R.id.error_text, 14);
        sViewsWithIds.put(R.id.label_text, 15);
        sViewsWithIds.put(R.id.description_text, 16);
        sViewsWithIds.put(R.id.container, 17);
        sViewsWithIds.put(R.id.top_guideline, 18);
        sViewsWithIds.put(R.id.middle_guideline, 19);
        sViewsWithIds.put(R.id.bottom_guideline, 20);
        sViewsWithIds.put(R.id.action_text, 21);
        sViewsWithIds.put(R.id.footer_text, 22);
    }

    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityTransactionBinding(DataBindingComponent bindingComponent, View root) {
        // 23 is the array size: the root at index 0 plus the 22 ids above. A new id in the map
        // needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    private ActivityTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, which matches onFieldChange always returning
        // false. The arguments follow the superclass constructor's order, not index order: the
        // root at index 0 comes ninth, after title_text.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Space) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            );
        // Drops the tag that mapBindings read from the root. setRootTag then links the root view
        // to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the one dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id, BR.voucher included, returns false to report that this layout has no such
        // variable.
        if (nl.torviren.thuis.BR.viewModel == variableId) {
            setViewModel((PaymentTransactionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(PaymentTransactionViewModel viewModel) {
        // Sets no dirty bit and asks for no rebind, since no view reads the view model.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view takes a value, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
