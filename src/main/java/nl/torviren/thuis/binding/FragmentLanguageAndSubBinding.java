/*
 * Binds the language and subtitle sheet to a LanguageAndSubsViewModel. The item's languages text
 * and subtitles text go into two text views, and its isMultiple value drives the visibility of two
 * separators. setMovieDetailItem sets a dirty bit and requests a rebind, and executeBindings then
 * reads all three values and applies them together. Nothing inside the item is observed, so a
 * later change to its values shows only after the item is set again or invalidateAll is called.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;
import nl.torviren.thuis.adapters.ViewBindingsKt;

/**
 * Binding for the language and subtitle sheet. Bit 0x1 means a new item; 0x2 means a full rebind
 * from invalidateAll().
 */
public class FragmentLanguageAndSubBinding extends MovieDetailBinding4  {

    /**
     * Null because no other layout is included.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsIdMap;
    
    static {
        includes = null;
        // Slots 5 to 10 come from view ids; slots 0 to 4 are the tagged root and the four
        // expression-bound views.
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.guideline_end, 5);
        viewsIdMap.put(R.id.guideline_start, 6);
        viewsIdMap.put(R.id.cancel_button_ls_sheet, 7);
        viewsIdMap.put(R.id.title, 8);
        viewsIdMap.put(R.id.audio_lang_title, 9);
        viewsIdMap.put(R.id.subs_title, 10);
    }
    private final android.widget.FrameLayout rootLayout;

    public FragmentLanguageAndSubBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eleven slots in all, matching the highest slot number, 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsIdMap));
    }
    private FragmentLanguageAndSubBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the lookup tags on the views that executeBindings sets, and on the root below.
        this.audioLanguageTitle.setTag(null);
        this.languageSeparator.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleSeparator.setTag(null);
        this.subtitlesText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which the 0x3 mask in executeBindings
                // catches.
                mDirtyFlags = 0x2L;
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
        // Only movieDetailItem is accepted; other ids return false.
        if (nl.torviren.thuis.BR.movieDetailItem == variableId) {
            setMovieDetailItem((nl.torviren.thuis.moviedetail.LanguageAndSubsViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Always false, because this binding registers no observed objects.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setMovieDetailItem(nl.torviren.thuis.moviedetail.LanguageAndSubsViewModel MovieDetailItem) {
        // Because nothing is observed, this setter and invalidateAll are the only ways an item's
        // values reach the views.
        this.movieDetailItem = MovieDetailItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String movieDetailItemSubtitlesText = null;
        java.lang.String movieDetailItemLanguagesText = null;
        boolean movieDetailItemIsMultiple = false;
        nl.torviren.thuis.moviedetail.LanguageAndSubsViewModel movieDetailItem = this.movieDetailItem;

        // Either a new item (0x1) or a full rebind (0x2) triggers the reads. A null item leaves
        // both texts null and the multiple flag false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (movieDetailItem != null) {
                    // read movieDetailItem.subtitlesText
                    movieDetailItemSubtitlesText = movieDetailItem.getSubtitlesText();
                    // read movieDetailItem.languagesText
                    movieDetailItemLanguagesText = movieDetailItem.getLanguagesText();
                    // read movieDetailItem.isMultiple
                    movieDetailItemIsMultiple = movieDetailItem.isMultiple();
                }
        }
        // Uses the same 0x3 mask, so the views are written only in a pass that also read the
        // values. Example: flags of 0x1 after setMovieDetailItem pass both checks.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.audioLanguageTitle, movieDetailItemLanguagesText);
            ViewBindingsKt.setViewVisible(this.languageSeparator, movieDetailItemIsMultiple);
            ViewBindingsKt.setViewVisible(this.subtitleSeparator, movieDetailItemIsMultiple);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitlesText, movieDetailItemSubtitlesText);
        }
    }
    /**
     * Guarded by this object's monitor, and replaced by 0x2 when the constructor calls
     * invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
