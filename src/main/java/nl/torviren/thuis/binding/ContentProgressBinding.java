/*
 * Wraps a loading layout whose root FrameLayout holds a LottieAnimationView, which is passed to
 * LoadingAnimationBinding. There are no variables or observed fields, so setVariable rejects every
 * id and executeBindings only clears the dirty bits.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.R;

public class ContentProgressBinding extends LoadingAnimationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private final FrameLayout progressContainer;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentProgressBar, 1);
    }

    public ContentProgressBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 is the root container and slot 1 the animation view mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ContentProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LottieAnimationView) bindings[1]
        );
        this.dirtyFlags = -1;
        this.progressContainer = (FrameLayout) bindings[0];
        this.progressContainer.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1, so hasPendingBindings reports true until the first
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
