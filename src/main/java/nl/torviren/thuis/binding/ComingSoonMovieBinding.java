/*
 * Binds the coming-soon movie layout, which declares no variables. It finds six views by id and
 * passes them to FloatingMovieDetailsBinding. It keeps a single dirty flag that hasPendingBindings
 * reports and executeBindings clears, and no view is ever written.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public class ComingSoonMovieBinding extends FloatingMovieDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root, so
     * the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.colored_background, 1);
        sViewsWithIds.put(R.id.movie_poster, 2);
        sViewsWithIds.put(R.id.movie_title, 3);
        sViewsWithIds.put(R.id.coming_soon_movies_text, 4);
        sViewsWithIds.put(R.id.watch_now_button, 5);
        sViewsWithIds.put(R.id.price_text, 6);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mRoot;

    /**
     * Takes an array of root views; mapBindings needs 7 slots, slot 0 plus the six ids above.
     */
    public ComingSoonMovieBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }
    private ComingSoonMovieBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Each cast takes its slot from sViewsWithIds, so the indices here and in the table must
        // change together.
        super(bindingComponent, roots[0], 0
            , (View) bindings[1]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (Button) bindings[5]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Tags the roots with this binding so the binding can later be found from its views.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; any nonzero value counts as pending.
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
