/*
 * Binds the poster grid item layout, which has no variables and no observed data, and passes its
 * views to ItemMovieGridBinding. mapBindings fills six slots, the private constructor casts them
 * into the superclass constructor's arguments, and the dirty flag only records whether the first
 * bind is pending.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public class PosterBinding extends ItemMovieGridBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids in slots 1 to 5 plus the root in slot 0 give the size 6 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.poster, 1);
        sViewsWithIds.put(R.id.coming_soon_text, 2);
        sViewsWithIds.put(R.id.availability_gradient, 3);
        sViewsWithIds.put(R.id.availability_icon, 4);
        sViewsWithIds.put(R.id.availability_text, 5);
    }

    private long mDirtyFlags = -1L;

    public PosterBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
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
     * Argument order follows the superclass constructor, not slot order: availability_gradient
     * (slot 3) goes first as a plain View, then the icon from 4, the text from 5, coming_soon_text
     * from 2, the poster from 1 and the root ConstraintLayout from 0.
     */
    private PosterBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (View) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        // This class declares no rootLayout field, so this is the inherited field, read after the
        // super call that received bindings[0].
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
