/*
 * Binds a layout with two Lottie animation views under a ConstraintLayout root, with no variables
 * and no observed data. The public constructor maps the view tree, the private one hands both
 * animation views to TwoLottieBaseBinding, and the dirty flag only tracks the pending first bind.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.R;

public class LottieIconsBinding extends TwoLottieBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * big_icon takes slot 1 and small_icon slot 2, with the root in slot 0, which gives the array
     * size 3 used below.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.big_icon, 1);
        sViewsWithIds.put(R.id.small_icon, 2);
    }

    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public LottieIconsBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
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
     * bindings[1], the big icon, becomes firstAnimation, and bindings[2], the small icon, becomes
     * secondAnimation.
     */
    private LottieIconsBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (LottieAnimationView) bindings[1]
                , (LottieAnimationView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which only clears the flag.
        invalidateAll();
    }
}
