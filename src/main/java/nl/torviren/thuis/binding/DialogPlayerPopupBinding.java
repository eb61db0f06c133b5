/*
 * Binds the player popup dialog layout, which has no variables or expressions. It only collects
 * the dialog's nine views into typed fields, passing eight to the parent and keeping the root
 * here. Its dirty flag is set on invalidation and cleared by the next binding pass, which touches
 * no view.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public class DialogPlayerPopupBinding extends LoadingBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsIdMap;
    
    static {
        includes = null;
        // Slots 1 to 8 are found by id; slot 0 is the tagged root.
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.guide_left, 1);
        viewsIdMap.put(R.id.guide_right, 2);
        viewsIdMap.put(R.id.button_close, 3);
        viewsIdMap.put(R.id.title, 4);
        viewsIdMap.put(R.id.message, 5);
        viewsIdMap.put(R.id.button_positive, 6);
        viewsIdMap.put(R.id.loading_button_positive, 7);
        viewsIdMap.put(R.id.button_negative, 8);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogPlayerPopupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the nine views into one array indexed by the slot numbers above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsIdMap));
    }
    private DialogPlayerPopupBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange never gets a call it needs to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since executeBindings has nothing to choose between.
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
        // Returns false for every id, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to evaluate. Clearing the flags only makes hasPendingBindings() report that nothing is
        // pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
