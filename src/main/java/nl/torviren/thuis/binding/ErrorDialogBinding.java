/*
 * Binds the error dialog layout, which has no variables. mapBindings fills eight slots: the root
 * in slot 0 and the mapped ids in 1 to 7. The constructor hands these to the superclass by
 * position and schedules one bind. Only invalidateAll sets a flag, so executeBindings just clears
 * it.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import nl.torviren.thuis.R;

public class ErrorDialogBinding extends ErrorDialogBaseBinding  {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        // These slot numbers drive the casts below. For example, button_cancel is slot 7 and
        // becomes cancelButton, and button_retry is slot 6 and becomes retryButton. Subtitle, slot
        // 5, is passed before title, slot 4.
        VIEW_ID_MAP.put(R.id.guide_left, 1);
        VIEW_ID_MAP.put(R.id.guide_right, 2);
        VIEW_ID_MAP.put(R.id.container_close_button, 3);
        VIEW_ID_MAP.put(R.id.title, 4);
        VIEW_ID_MAP.put(R.id.subtitle, 5);
        VIEW_ID_MAP.put(R.id.button_retry, 6);
        VIEW_ID_MAP.put(R.id.button_cancel, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ErrorDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_ID_MAP));
    }
    private ErrorDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is the one view found by tag rather than by id, so it alone has its tag
        // cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
