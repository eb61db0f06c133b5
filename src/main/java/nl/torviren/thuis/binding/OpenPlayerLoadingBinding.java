/*
 * Supplies a binding whose only mapped views are a FrameLayout root and one Lottie loading icon,
 * which is handed to the AnimationBinding constructor. There are no variables or observed fields,
 * so the class only maps views, tags the root and keeps a single dirty bit that each pass clears.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.R;

public class OpenPlayerLoadingBinding extends AnimationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 1 holds the loading icon and slot 0 is the root, so mapBindings is given 2 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_icon_open_player_fragment, 1);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;

    public OpenPlayerLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private OpenPlayerLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, and onFieldChange returns false for any slot.
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's lookup tag is cleared, then setRootTag marks the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with one bit, which keeps hasPendingBindings
                // true until executeBindings clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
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
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
