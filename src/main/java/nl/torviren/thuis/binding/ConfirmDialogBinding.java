/*
 * Binds the confirm dialog layout, which declares no variables and observes no data. The public
 * constructor has mapBindings collect the view tree into an array, the private one casts array
 * slots into the base-class fields, and the dirty flag only records whether the first bind has
 * run.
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

import nl.torviren.thuis.R;

public class ConfirmDialogBinding extends ConfirmDialogBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the bindings array; slot 0 is the root, so seven ids plus
     * the root give the size 8 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_left, 1);
        sViewsWithIds.put(R.id.guide_right, 2);
        sViewsWithIds.put(R.id.container_close_button, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.button_confirm, 6);
        sViewsWithIds.put(R.id.button_cancel, 7);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so the binding counts as pending from construction; invalidateAll
     * replaces it with 1 and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ConfirmDialogBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * Slot numbers must match the static map: button_cancel was put at 7, so bindings[7] is cast
     * to Button for cancelButton; renumbering only one side casts the wrong view or throws
     * ClassCastException.
     */
    private ConfirmDialogBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
            , (Button) bindings[7]
            , (Button) bindings[6]
            , (FrameLayout) bindings[3]
            , (Guideline) bindings[1]
            , (Guideline) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, whose only effect is to clear the flag so hasPendingBindings
        // returns false.
        invalidateAll();
    }
}
