/*
 * Binds a movie card to a PlaybackViewModel through four LiveData values: poster URL, rental time
 * remaining, progress and watch button text. Each LiveData occupies one observable slot (0 to 3),
 * and a change in slot n sets bit 1, 2, 4 or 8. Setting the view model sets 16 and invalidateAll
 * sets 32. executeBindings snapshots and clears the mask, and for each value whose own bit, 16 or
 * 32 is set, it re-registers the LiveData, reads it and updates the matching view. Those views are
 * the still image, the rental text and its visibility, the progress bar and its fraction, and
 * synopsisText.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import nl.torviren.thuis.R;
import nl.torviren.thuis.moviedetail.PlaybackViewModel;

public class MovieCardBinding extends MovieDetailBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 to 10 hold views that are only located by id. Slot 0 is the root card and slots
        // 1 to 4 are the views set up in the constructor, giving 11 slots in all.
        sViewsWithIds.put(R.id.movie_still_gradient, 5);
        sViewsWithIds.put(R.id.touch_area_play_button, 6);
        sViewsWithIds.put(R.id.play_button, 7);
        sViewsWithIds.put(R.id.touch_area_more_button, 8);
        sViewsWithIds.put(R.id.more_button, 9);
        sViewsWithIds.put(R.id.guideline_progress_bar, 10);
    }

    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    // Bit mask of bindings waiting to be re-evaluated
    private long mDirtyFlags;

    public MovieCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MovieCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 4 reserves the four LiveData slots handled by onFieldChange. The
        // positional order follows the parent constructor, so each index must match sViewsWithIds
        // or the bound views' slots.
        super(bindingComponent, root, 4, (Guideline) bindings[10], (ImageView) bindings[9], (ImageView) bindings[1], (View) bindings[5], (ImageView) bindings[7], (ProgressBar) bindings[4], (TextView) bindings[3], (FrameLayout) bindings[8], (FrameLayout) bindings[6], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.movieStill.setTag(null);
        this.progressBar.setTag(null);
        this.rentalInfoText.setTag(null);
        this.synopsisText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is included in every mask executeBindings tests (49, 50, 52, 56), so an
            // invalidate recomputes all four values.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only movieDetailViewModel is accepted; any other id returns false.
        if (nl.torviren.thuis.BR.movieDetailViewModel == variableId) {
            setMovieDetailViewModel((PlaybackViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // These slot numbers are the ones executeBindings passes to
                // updateLiveDataRegistration. Slot 0 is the poster URL, 1 the rental time, 2 the
                // progress and 3 the watch button text.
                return onChangeViewModelTitle((androidx.lifecycle.LiveData) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData) object, fieldId);
            case 2:
                return onChangeViewModelProgress((androidx.lifecycle.LiveData) object, fieldId);
            case 3:
                return onChangeViewModelLabel((androidx.lifecycle.LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<String> changedObjectValue, int fieldId) {
        // Only fieldId 0, a value change, marks the bit. Any other id reports no change, so no
        // rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<String> changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProgress(androidx.lifecycle.LiveData<java.lang.Float> changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLabel(androidx.lifecycle.LiveData<String> changedObjectValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setMovieDetailViewModel(@Nullable PlaybackViewModel movieDetailViewModel) {
        this.viewModel = movieDetailViewModel;
        synchronized (this) {
            // Bit 16 is in every mask executeBindings tests. A new model therefore refreshes all
            // four views and moves all four LiveData registrations to it.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is taken and cleared under the lock. A change that arrives mid-pass sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PlaybackViewModel movieDetailViewModel = this.viewModel;
        String watchButtonText = null;
        String posterUrl;
        String rentalRemaining;
        Float progress;
        int progressBarVisibility;
        int rentalInfoVisibility;
        // 63 covers bits 1 to 32; if none is set, nothing is read. The else-branch defaults never
        // reach a view, because each view update below uses the same mask as its read.
        if ((63 & dirtyFlags) != 0) {
            // 49 is 32 | 16 | 1. Example: dirtyFlags 4 (only the progress changed) gives 4 & 49 =
            // 0, so the poster is neither re-read nor reloaded.
            if ((dirtyFlags & 49) != 0) {
                LiveData<String> movieDetailViewModelPosterUrl;
                if (movieDetailViewModel != null) {
                    movieDetailViewModelPosterUrl = movieDetailViewModel.getPosterUrl();
                } else {
                    movieDetailViewModelPosterUrl = null;
                }
                // Re-registering on each pass keeps slot 0 observing the current model's LiveData.
                // Passing null removes the observer.
                updateLiveDataRegistration(0, movieDetailViewModelPosterUrl);
                if (movieDetailViewModelPosterUrl != null) {
                    posterUrl = movieDetailViewModelPosterUrl.getValue();
                } else {
                    posterUrl = null;
                }
            } else {
                posterUrl = null;
            }
            long rentalFlags = dirtyFlags & 50;
            if (rentalFlags != 0) {
                LiveData<String> movieDetailViewModelRentalRemaining;
                if (movieDetailViewModel != null) {
                    movieDetailViewModelRentalRemaining = movieDetailViewModel.getRentalRemaining();
                } else {
                    movieDetailViewModelRentalRemaining = null;
                }
                updateLiveDataRegistration(1, movieDetailViewModelRentalRemaining);
                if (movieDetailViewModelRentalRemaining != null) {
                    rentalRemaining = movieDetailViewModelRentalRemaining.getValue();
                } else {
                    rentalRemaining = null;
                }
                // A null rental value, including when there is no view model, hides the rental
                // text. Any non-null string, even an empty one, shows it.
                boolean noRentalInfo = rentalRemaining == null;
                if (rentalFlags != 0) {
                    dirtyFlags |= noRentalInfo ? 512 : 256;
                }
                if (noRentalInfo) {
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    rentalInfoVisibility = 8;
                } else {
                    rentalInfoVisibility = 0;
                }
            } else {
                rentalRemaining = null;
                rentalInfoVisibility = 0;
            }
            // 52 is 32 | 16 | 4: the progress bit combined with the two global bits.
            long progressFlags = dirtyFlags & 52;
            if (progressFlags != 0) {
                LiveData<Float> movieDetailViewModelProgress;
                if (movieDetailViewModel != null) {
                    movieDetailViewModelProgress = movieDetailViewModel.getProgress();
                } else {
                    movieDetailViewModelProgress = null;
                }
                updateLiveDataRegistration(2, movieDetailViewModelProgress);
                if (movieDetailViewModelProgress != null) {
                    progress = movieDetailViewModelProgress.getValue();
                } else {
                    progress = null;
                }
                boolean hasProgress = progress != null;
                if (progressFlags != 0) {
                    dirtyFlags |= hasProgress ? 128 : 64;
                }
                // With no progress value the bar is hidden, and setProgressFraction still receives
                // null below.
                progressBarVisibility = hasProgress ? 0 : 8;
            } else {
                progress = null;
                progressBarVisibility = 0;
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData<String> movieDetailViewModelWatchButtonText;
                if (movieDetailViewModel != null) {
                    movieDetailViewModelWatchButtonText = movieDetailViewModel.getWatchButtonText();
                } else {
                    movieDetailViewModelWatchButtonText = null;
                }
                updateLiveDataRegistration(3, movieDetailViewModelWatchButtonText);
                if (movieDetailViewModelWatchButtonText != null) {
                    watchButtonText = movieDetailViewModelWatchButtonText.getValue();
                }
            }
        } else {
            watchButtonText = null;
            posterUrl = null;
            rentalRemaining = null;
            progress = null;
            progressBarVisibility = 0;
            rentalInfoVisibility = 0;
        }
        if ((dirtyFlags & 49) != 0) {
            // Only the poster URL varies; the two false flags are passed unchanged to
            // loadImageWithOptions.
            nl.torviren.thuis.adapters.ViewBindingsKt.loadImageWithOptions(this.movieStill, posterUrl, false, false);
        }
        if ((dirtyFlags & 52) != 0) {
            // Visibility is set before the fraction. Both run only when bit 4, 16 or 32 is dirty.
            this.progressBar.setVisibility(progressBarVisibility);
            nl.torviren.thuis.adapters.ViewBindingsKt.setProgressFraction(this.progressBar, progress);
        }
        if ((dirtyFlags & 50) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rentalInfoText, rentalRemaining);
            this.rentalInfoText.setVisibility(rentalInfoVisibility);
        }
        if ((dirtyFlags & 56) != 0) {
            // synopsisText shows the value read from slot 3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.synopsisText, watchButtonText);
        }
    }
}
