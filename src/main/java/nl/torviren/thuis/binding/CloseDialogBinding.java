/*
 * Binds a close-dialog layout that has no variables or observables. The constructor maps the
 * layout's views into seven slots, passes the button, frame, two guidelines and two text views to
 * FooterBinding, and schedules one bind pass. Since nothing is observed, each bind pass only
 * clears the dirty mask.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public class CloseDialogBinding extends FooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with these ids take slots 1 to 6. Slot 0 is the root ConstraintLayout, which is
        // why mapBindings is given a count of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_left, 1);
        sViewsWithIds.put(R.id.guide_right, 2);
        sViewsWithIds.put(R.id.container_close_button, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.button_close, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Bit mask of bindings waiting to be re-evaluated
    private long mDirtyFlags;

    public CloseDialogBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CloseDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 0 reserves no observable slots, which matches onFieldChange never
        // handling one. Each index here must agree with sViewsWithIds.
        super(bindingComponent, root, 0, (Button) bindings[6], (FrameLayout) bindings[3], (Guideline) bindings[1], (Guideline) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses. It keeps hasPendingBindings true until
            // executeBindings clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, telling the caller this layout declares no such variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
