/*
 * Binds the continue-watching layout, which has no data expressions. The public constructor asks
 * ViewDataBinding.mapBindings to collect the root and seventeen id-bearing views into an array.
 * The private constructor passes them to the base class, clears the root tag and attaches the
 * binding. The rebinding cycle only moves a single flag: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public class ContinueWatchingBinding extends ContinueWatchingBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so these
     * slots run from 1 to 17.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guide_left, 1);
        sViewsWithIds.put(R.id.guide_right, 2);
        sViewsWithIds.put(R.id.container_close_button, 3);
        sViewsWithIds.put(R.id.movie_name, 4);
        sViewsWithIds.put(R.id.title_info_separator, 5);
        sViewsWithIds.put(R.id.info_icon, 6);
        sViewsWithIds.put(R.id.info_text, 7);
        sViewsWithIds.put(R.id.info_continue_watching_separator, 8);
        sViewsWithIds.put(R.id.continue_icon, 9);
        sViewsWithIds.put(R.id.play_or_continue_watching_movie, 10);
        sViewsWithIds.put(R.id.continue_watching_start_again_separator, 11);
        sViewsWithIds.put(R.id.start_again_icon, 12);
        sViewsWithIds.put(R.id.start_again_text, 13);
        sViewsWithIds.put(R.id.start_again_bottom_separator, 14);
        sViewsWithIds.put(R.id.info_button, 15);
        sViewsWithIds.put(R.id.continue_watching_button, 16);
        sViewsWithIds.put(R.id.start_again_button, 17);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ContinueWatchingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 18 is the root slot plus the seventeen id slots, and the array must cover every slot
        // number put in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ContinueWatchingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read in the base constructor's parameter order, not in slot order. For
        // example, containerCloseButton comes from slot 3 and continueIcon from slot 9, matching
        // the ids registered above, and 0 observation slots are reserved because nothing is
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[5]
            );
        // Slot 0 holds the root view found by mapBindings. Its tag is cleared, and setRootTag then
        // attaches this binding to the root.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the initial binding as pending, so the first scheduled rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags, since 0x1 is the only flag this layout
                // has.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until the next executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a binding pass consists only of clearing the
            // pending flag.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The initializer runs after the superclass constructor but before
     * the constructor body, whose invalidateAll then narrows the value to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): initial binding
    flag mapping end*/
}
