/*
 * Concrete SimpleButtonBinding for a layout with a ConstraintLayout root, left and right
 * guidelines, a close-button container, title and subtitle TextViews and a login button. It binds
 * no variables and observes nothing, so its methods only resolve views and track whether a bind is
 * pending.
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

@SuppressWarnings("unchecked")
public class OnboardingBinding extends SimpleButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 6 and the root takes slot 0, hence the 7 slots given to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_left, 1);
        sViewsWithIds.put(R.id.guide_right, 2);
        sViewsWithIds.put(R.id.container_close_button, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.button_login, 6);
    }
    // views
    private final ConstraintLayout rootLayout;

    // track dirty flags independently
    private long mDirtyFlags = -1L;

    public OnboardingBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OnboardingBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Passes the six id views by slot, with no observer slots. The two TextViews go in as slot
        // 5 (subtitle) and then slot 4 (title).
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (FrameLayout) bindings[3]
            , (Guideline) bindings[1]
            , (Guideline) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // The root is held in this class rather than in SimpleButtonBinding. Its tag is cleared
        // because it was located by position.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
