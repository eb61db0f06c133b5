/*
 * Binds the search screen layout, which declares no variables and observes no data, so each view
 * is only located and handed to SearchBaseBinding. The public constructor has mapBindings fill
 * fourteen slots from the static id map. The private one casts each slot to its view type in the
 * order the superclass constructor expects, and the dirty flag only records whether the first bind
 * is still pending.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import nl.torviren.thuis.R;

public class SearchBinding extends SearchBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids occupy slots 1 to 13 and the root ConstraintLayout takes slot 0, which is why
     * mapBindings is asked for 14 entries; adding a view means adding an entry here and raising
     * that count.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_bar_layout, 1);
        sViewsWithIds.put(R.id.search_bar_text_field, 2);
        sViewsWithIds.put(R.id.search_icon, 3);
        sViewsWithIds.put(R.id.clear_text_icon, 4);
        sViewsWithIds.put(R.id.space_searchbar, 5);
        sViewsWithIds.put(R.id.cancel_search_query, 6);
        sViewsWithIds.put(R.id.search_results, 7);
        sViewsWithIds.put(R.id.title_popular_movie_searches, 8);
        sViewsWithIds.put(R.id.popular_movie_searches, 9);
        sViewsWithIds.put(R.id.no_results_text, 10);
        sViewsWithIds.put(R.id.guideline_start, 11);
        sViewsWithIds.put(R.id.guideline_end, 12);
        sViewsWithIds.put(R.id.cast_mini_controller, 13);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Every bit is set at construction; invalidateAll narrows it to 1 and executeBindings resets
     * it to 0, the only values hasPendingBindings then sees.
     */
    private long mDirtyFlags = -1L;

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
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
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * Slots are passed in superclass order, not numeric order: cancel_search_query from slot 6
     * comes first as a TextView, and cast_mini_controller from 13 comes second as a
     * FragmentContainerView. A slot whose view does not match its cast throws ClassCastException.
     */
    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (FragmentContainerView) bindings[13]
            , (ImageView) bindings[3]
            , (Guideline) bindings[12]
            , (Guideline) bindings[11]
            , (TextView) bindings[10]
            , (RecyclerView) bindings[9]
            , (ConstraintLayout) bindings[1]
            , (EditText) bindings[2]
            , (ImageView) bindings[4]
            , (RecyclerView) bindings[7]
            , (Space) bindings[5]
            , (TextView) bindings[8]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind so hasPendingBindings turns false once it has run.
        invalidateAll();
    }

}
