/*
 * Concrete binding for the cast intro overlay that only locates its views. Every child is reached
 * through VIEW_INDICES, no variable or LiveData is bound, and a rebind just clears the dirty flag.
 * The dirty flag still lets hasPendingBindings report true between construction and the first
 * pass.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class CastIntroOverlayBindingImpl extends CastIntroOverlayBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    static {
        // Slots 1 to 7 hold the children and slot 0 holds the root, which is why mapBindings is
        // asked for 8 entries.
        VIEW_INDICES.put(nl.torviren.thuis.R.id.guide_left, 1);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.guide_top, 2);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.circle_large, 3);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.circle_small, 4);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.cast_button, 5);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.title, 6);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.subtitle, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CastIntroOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_INDICES));
    }
    private CastIntroOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed fields, so the count is 0. The slots are passed in the order the
        // base constructor expects; for example, slot 5 is castButton and slot 7 is subtitleText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is nothing to tell apart; any nonzero value
                // means a pass is pending.
                dirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, since there are no expressions to evaluate and no
        // views to update.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
