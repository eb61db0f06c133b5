/*
 * Binds a genre screen header to a GenreViewModel: loading shows or hides a Lottie animation,
 * refreshing drives a progress bar, selectedGenreName fills a large and a small title, and
 * progressLow fades a large container in or out. Changes reach the views through a bit set kept
 * under the object's lock. setGenre and the four LiveData callbacks only set bits and ask for a
 * rebind. executeBindings later takes and clears the bits, re-registers the LiveData observers and
 * updates just the views whose bits were set.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import nl.torviren.thuis.R;
import nl.torviren.thuis.genre.GenreViewModel;

public class GenreHeaderBinding extends DiscoverBaseBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 6 to 18 come from these view ids. Slots 0 to 5 are absent, so mapBindings finds
        // those views by their layout tags, which is why exactly those six views have their tags
        // cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.collapsing_toolbar, 7);
        sViewsWithIds.put(R.id.expanded_size, 8);
        sViewsWithIds.put(R.id.chevron_large, 9);
        sViewsWithIds.put(R.id.button_chromecast_large, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.text_small, 12);
        sViewsWithIds.put(R.id.chevron_small, 13);
        sViewsWithIds.put(R.id.button_chromecast_small, 14);
        sViewsWithIds.put(R.id.content, 15);
        sViewsWithIds.put(R.id.bottom_widgets_container, 16);
        sViewsWithIds.put(R.id.cast_mini_controller, 17);
        sViewsWithIds.put(R.id.loading_bar_offset, 18);
    }
    // views
    private final androidx.core.widget.ContentLoadingProgressBar progressBar;

    public GenreHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private GenreHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: the LiveData slots 0 to 3 that executeBindings registers and
        // onFieldChange dispatches on.
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.mediarouter.app.SchemeTintMediaRouteButton) bindings[10]
            , (androidx.mediarouter.app.SchemeTintMediaRouteButton) bindings[14]
            , (androidx.fragment.app.FragmentContainerView) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.Space) bindings[8]
            , (android.widget.Space) bindings[18]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            );
        this.containerLarge.setTag(null);
        this.coordinator.setTag(null);
        this.lottieView.setTag(null);
        // The progress bar in slot 5 is not taken by the parent constructor, so it is kept in this
        // class's own field.
        this.progressBar = (androidx.core.widget.ContentLoadingProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.titleLarge.setTag(null);
        this.titleSmall.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate-all bit 0x20 is set, yet every mask tested in
                // executeBindings includes it, so each of the four views is refreshed on the next
                // pass.
                mDirtyFlags = 0x20L;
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

    /**
     * Stores the model and marks bit 0x10, which every update mask also contains, so a new model
     * refreshes all four views and re-registers every LiveData slot; property id 8 is reported to
     * listeners on this binding.
     */
    @Override
    public void setGenre(GenreViewModel Genre) {
        this.mGenre = Genre;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the genre variable is accepted; any other id returns false without touching state,
        // and a value that is not a GenreViewModel fails in the cast.
        if (nl.torviren.thuis.BR.genre == variableId) {
            setGenre((GenreViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot number passed to updateLiveDataRegistration: 0 loading, 1
        // refreshing, 2 selectedGenreName, 3 progressLow. For example, loading posting true
        // arrives as (0, liveData, 0) and sets bit 0x1.
        switch (localFieldId) {
            case 0 :
                return onChangeGenreLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeGenreRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTitleFlag((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeGenreProgressLow((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGenreLoading(androidx.lifecycle.LiveData<java.lang.Boolean> GenreLoading, int fieldId) {
        // Field id 0 stands for the LiveData value as a whole; any other field id leaves the flags
        // alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGenreRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> GenreRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGenreProgressLow(androidx.lifecycle.LiveData<java.lang.Boolean> GenreProgressLow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleFlag(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a change arriving while the views are being
            // updated sets fresh bits in mDirtyFlags rather than being wiped by this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GenreViewModel Genre = this.mGenre;
        boolean genreRefreshingValue = false;
        int viewModelBadgeVisibilityViewVISIBLEViewINVISIBLE = 0;
        boolean genreLoadingValue = false;
        java.lang.String viewModelTitleFlagGet = null;

        // 0x3f covers bits 0 to 5, every input bit; the value-read blocks below run only when one
        // of them is set.
        if ((dirtyFlags & 0x3fL) != 0) {

                // 0x31 is loading (0x1), genre (0x10) and invalidate-all (0x20). For example, a
                // loading change alone gives dirty 0x1: this block and the lottie update run,
                // while the refreshing, title and progressLow blocks are skipped and their views
                // stay as they are.
                if ((dirtyFlags & 0x31L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> genreLoading = null;
                        if (Genre != null) {
                            // read genre.loading
                            genreLoading = Genre.getLoading();
                        }
                        // Registering the current LiveData, or null when there is no model, moves
                        // the slot-0 observer to the new source, so a replaced model no longer
                        // drives this view.
                        updateLiveDataRegistration(0, genreLoading);

                        // read safeUnbox(genre.loading.getValue())
                        genreLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(genreLoading != null ? genreLoading.getValue() : null);
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> genreRefreshing = null;
                        if (Genre != null) {
                            // read genre.refreshing
                            genreRefreshing = Genre.getRefreshing();
                        }
                        updateLiveDataRegistration(1, genreRefreshing);

                        // read safeUnbox(genre.refreshing.getValue())
                        genreRefreshingValue = androidx.databinding.ViewDataBinding.safeUnbox(genreRefreshing != null ? genreRefreshing.getValue() : null);
                }
                // The title text stays null when there is no model or the LiveData holds no value.
                if ((dirtyFlags & 0x34L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleFlag = null;
                        if (Genre != null) {
                            // read genre.selectedGenreName
                            viewModelTitleFlag = Genre.getSelectedGenreName();
                        }
                        updateLiveDataRegistration(2, viewModelTitleFlag);

                        // read genre.selectedGenreName.getValue()
                        viewModelTitleFlagGet = viewModelTitleFlag != null ? viewModelTitleFlag.getValue() : null;
                }
                if ((dirtyFlags & 0x38L) != 0) {
                        androidx.lifecycle.LiveData<java.lang.Boolean> genreProgressLow = null;
                        if (Genre != null) {
                            // read genre.progressLow
                            genreProgressLow = Genre.getProgressLow();
                        }
                        updateLiveDataRegistration(3, genreProgressLow);

                        // read safeUnbox(genre.progressLow.getValue())
                        boolean genreProgressLowValue = androidx.databinding.ViewDataBinding.safeUnbox(genreProgressLow != null ? genreProgressLow.getValue() : null);
                // Records the progressLow outcome as bit 0x80 for true or 0x40 for false, in the
                // local copy only; mDirtyFlags is not touched.
                if((dirtyFlags & 0x38L) != 0) {
                    if(genreProgressLowValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                        // read safeUnbox(genre.progressLow.getValue()) ? View.VISIBLE : View.INVISIBLE
                        viewModelBadgeVisibilityViewVISIBLEViewINVISIBLE = ((genreProgressLowValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
        }
        // True gives VISIBLE, while false or null gives INVISIBLE, which keeps the container's
        // layout space; the delay argument is 0.
        if ((dirtyFlags & 0x38L) != 0) {
            nl.torviren.thuis.common.layout.ViewExtensionsKt.setAnimatedVisibilityWithDelay(this.containerLarge, viewModelBadgeVisibilityViewVISIBLEViewINVISIBLE, 0);
        }
        // safeUnbox turns a missing model or a null value into false, so the animation is hidden
        // in that case.
        if ((dirtyFlags & 0x31L) != 0) {
            nl.torviren.thuis.adapters.ViewBindingsKt.setViewVisible(this.lottieView, genreLoadingValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            nl.torviren.thuis.adapters.ViewBindingsKt.showProgress(this.progressBar, genreRefreshingValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Both titles get the same string, so the large and small header texts match after
            // every pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLarge, viewModelTitleFlagGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleSmall, viewModelTitleFlagGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): genre.loading
        flag 1 (0x2L): genre.refreshing
        flag 2 (0x4L): genre.selectedGenreName
        flag 3 (0x8L): genre.progressLow
        flag 4 (0x10L): genre
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): genre.progressLow.getValue() is false
        flag 7 (0x80L): genre.progressLow.getValue() is true
    flag mapping end*/
}
