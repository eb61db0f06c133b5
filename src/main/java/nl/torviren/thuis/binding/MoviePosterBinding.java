/*
 * Supplies a binding for a layout of poster, play, availability, meta and discount views that has
 * no binding expressions. The constructor maps the views into an array and hands them to
 * MovieItemBinding, after which nothing is bound. The layout can have several roots, so the
 * constructor takes a View array and tags all of them. Variables are refused, field changes are
 * ignored, and a binding pass only clears the dirty flag.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;
import nl.torviren.thuis.misc.PosterView;

public class MoviePosterBinding extends MovieItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists every view the base class receives, by id, at slots 1 to 14. Slot 0 is the root, so
     * mapBindings is given 15 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.poster, 1);
        sViewsWithIds.put(R.id.button_play, 2);
        sViewsWithIds.put(R.id.availability_gradient, 3);
        sViewsWithIds.put(R.id.availability_icon, 4);
        sViewsWithIds.put(R.id.availability_text, 5);
        sViewsWithIds.put(R.id.metaContainer, 6);
        sViewsWithIds.put(R.id.meta_play_container, 7);
        sViewsWithIds.put(R.id.meta_play_button, 8);
        sViewsWithIds.put(R.id.meta_more_container, 9);
        sViewsWithIds.put(R.id.meta_more_button, 10);
        sViewsWithIds.put(R.id.meta_title, 11);
        sViewsWithIds.put(R.id.meta_progress_guide, 12);
        sViewsWithIds.put(R.id.meta_ticket_progress, 13);
        sViewsWithIds.put(R.id.discount_label, 14);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * This mapBindings overload fills the 15-slot array from all of the given roots.
     */
    public MoviePosterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 15, sIncludes, sViewsWithIds));
    }
    private MoviePosterBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is passed as the binding root, with 0 local fields since nothing is observed.
        // The array entries are cast in the order MovieItemBinding's constructor declares them,
        // which is not index order.
        super(bindingComponent, roots[0], 0
            , (View) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[14]
            , (CardView) bindings[6]
            , (ImageView) bindings[10]
            , (FrameLayout) bindings[9]
            , (ImageView) bindings[8]
            , (FrameLayout) bindings[7]
            , (Guideline) bindings[12]
            , (ProgressBar) bindings[13]
            , (TextView) bindings[11]
            , (PosterView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Every root is tagged, not only the first, so each can be traced back to this binding.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough: it only keeps hasPendingBindings true until the next pass
                // clears it.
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
    protected void executeBindings() {
        // With nothing to bind, a pass only resets the flag under the lock.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id returns false, signalling that none is consumed.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
