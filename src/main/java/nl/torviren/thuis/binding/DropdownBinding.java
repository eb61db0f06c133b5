package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import nl.torviren.thuis.R;

/**
 * Binds the dropdown layout with no variables. The root LinearLayout is also the rootLayout field,
 * so no separate root field is kept.
 */
public class DropdownBinding extends DropdownBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.arrow_top, 1);
        sViewsWithIds.put(R.id.inner_dropdown_container, 2);
        sViewsWithIds.put(R.id.arrow_left, 3);
        sViewsWithIds.put(R.id.containing_card, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
        sViewsWithIds.put(R.id.arrow_right, 6);
        sViewsWithIds.put(R.id.arrow_bottom, 7);
    }

    private long mDirtyFlags = -1L;

    public DropdownBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slot 0 is the root and 1 to 7 match sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DropdownBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes rootLayout, so its tag is cleared through that field. Arrows are picked
        // by index (bottom 7, left 3, right 6, top 1), and a swap still compiles.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[1]
            , (CardView) bindings[4]
            , (LinearLayout) bindings[0]
            , (FragmentContainerView) bindings[5]
            , (LinearLayout) bindings[2]
            );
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
        // Only clears the flags; with no variables and no observed fields there is nothing to
        // rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
