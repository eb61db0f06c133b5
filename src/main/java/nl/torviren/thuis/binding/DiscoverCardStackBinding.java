/*
 * Binds a DiscoverViewModel to a card-stack screen with a watch button, close and favourite icons,
 * a card stack and two labels. Changes come in through setDiscoverItem or through the five
 * LiveData values the item exposes. Each change sets a bit in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads only the LiveData
 * whose bits are set, moves its observers onto them and pushes the values to the views. Taps on
 * the watch button go through ItemClickListener to onItemClick, which opens the current item's
 * movie detail.
 */
package nl.torviren.thuis.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.yuyakaido.android.cardstackview.CardStackView;

import nl.torviren.thuis.R;
import nl.torviren.thuis.common.layout.ViewExtensionsKt;
import nl.torviren.thuis.discover.DiscoverViewModel;
import nl.torviren.thuis.click.ItemClickListener;
import nl.torviren.thuis.adapters.ViewBindingsKt;

public class DiscoverCardStackBinding extends DiscoverCardStackBinding2 implements ItemClickListener.ItemClickHandler {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Gives the two guidelines slots 7 and 8 of the 9-slot bindings array that the private
     * constructor reads by index.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_left, 7);
        sViewsWithIds.put(R.id.guide_right, 8);
    }
    private final ConstraintLayout rootLayout;
    /**
     * The single ItemClickListener for the watch button. It calls back into onItemClick with id 1.
     */
    private final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 controlsVisible, 0x2 watchButtonText, 0x4 isFavorite, 0x8 movieName, 0x10
     * shortLabel, 0x20 discoverItem, 0x40 full rebind. The field starts at -1, with every bit set,
     * until the constructor's invalidateAll replaces it with 0x40. It is read and written only
     * under synchronized(this).
     */
    private long dirtyFlags = -1L;

    public DiscoverCardStackBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills 9 slots: slot 0 the root, 1 to 6 the bound views, 7 and 8 the
        // guidelines.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, INCLUDES, sViewsWithIds));
    }
    private DiscoverCardStackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 reserves one observer slot for each LiveData registered in
        // executeBindings, ids 0 to 4. Each cast must match the slot its view occupies in the
        // bindings array.
        super(bindingComponent, root, 5
, (Button) bindings[1]
, (ImageView) bindings[4]
, (ImageView) bindings[5]
, (CardStackView) bindings[6]
, (Guideline) bindings[7]
, (Guideline) bindings[8]
, (TextView) bindings[3]
, (TextView) bindings[2]
        );

        // initialize views
        this.watchButton.setTag(null);
        // Clears the binding tags that mapBindings used to locate each view, now that the views
        // are held in fields.
        this.closeIcon.setTag(null);
        this.favoriteIcon.setTag(null);
        this.cardStackView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shortLabelText.setTag(null);
        this.movieNameText.setTag(null);

        // Ties this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // assign OnClickListeners
        this.clickListener = new ItemClickListener(this, 1);
        // The listener is created first, so the pass scheduled here, which attaches it under bit
        // 0x40, never sees it null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x40 alone is enough because every mask in executeBindings
            // includes it, so every view is rebound.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 before the first
            // invalidateAll.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    // Dirty callbacks
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the discoverItem variable is accepted. Any other id returns false and leaves the
        // binding unchanged.
        if (nl.torviren.thuis.BR.discoverItem == variableId) {
            setDiscoverItem((DiscoverViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passed to updateLiveDataRegistration, so
        // each case casts to the LiveData type registered at that index.
        switch (localFieldId) {
            case 0 :
                return onChangeControlsVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeWatchButtonText((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeIsFavorite((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeMovieName((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeShortLabel((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeWatchButtonText(LiveData<String> object, int fieldId) {
        // fieldId 0 means the LiveData's value changed. Any other id is reported as unhandled and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x2 makes the next pass re-read watchButtonText and redo both the text and
                // the visibility of the watch button.
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeControlsVisible(androidx.lifecycle.LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x1 refreshes the visibility of both icons and the card stack's controls
                // together.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeIsFavorite(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x4 refreshes the favourite icon's drawable and whether it is clickable.
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeShortLabel(LiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x10 refreshes only shortLabelText.
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else {
            return false;
        }
    }
    private boolean onChangeMovieName(LiveData<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 0x8 refreshes only movieNameText.
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else {
            return false;
        }
    }


    @Override
    public void setDiscoverItem(DiscoverViewModel discoverItem) {
        // Assigned outside the lock. executeBindings and onItemClick each copy this field into a
        // local once.
        this.discoverItem = discoverItem;
        synchronized (this) {
            // Bit 0x20 is in every per-value mask, so a new item re-reads and re-registers all
            // five LiveData. With a null item the pass hides the controls and the watch button,
            // empties both texts and shows the non-favourite, clickable icon.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        // localize variables for thread safety
        DiscoverViewModel discoverItem = this.discoverItem;
        // discoverItem != null
        boolean discoverItemJavaLangObjectNull = false;

        // With no item bound, a tap on the watch button does nothing.
        discoverItemJavaLangObjectNull = (discoverItem) != (null);
        if (discoverItemJavaLangObjectNull) {
            discoverItem.openMovieDetail();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives during this pass
        // sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the whole pass works on one item even if setDiscoverItem runs at the same
        // time.
        DiscoverViewModel discoverItem = this.discoverItem;
        boolean controlsVisibleValue;
        int controlsVisibility;
        String watchButtonTextValue;
        Drawable favoriteIconDrawable;
        boolean favoriteIconClickable;
        String movieNameValue;
        String shortLabelValue;
        int watchButtonVisibility;

        // 0x7f covers every input bit. When none is set, the else branch below supplies defaults
        // and no view update fires.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Starts as GONE and becomes VISIBLE only when watchButtonText is re-read with a
            // non-null value.
            watchButtonVisibility = View.GONE;

            // 0x61 is controlsVisible, discoverItem and full rebind together. The other masks
            // follow the same pattern with their own bit: 0x62, 0x64, 0x68 and 0x70.
            if ((dirtyFlags & 0x61L) != 0) {
                // read controlsVisible
                LiveData<Boolean> controlsVisible = (discoverItem != null) ? discoverItem.getControlsVisible() : null;
                // Moves observer slot 0 onto the current LiveData. With a null item, null is
                // passed and nothing is observed in that slot.
                updateLiveDataRegistration(0, controlsVisible);
                // read controlsVisible.getValue()
                controlsVisibleValue = ViewDataBinding.safeUnbox(controlsVisible != null ? controlsVisible.getValue() : null);
                if ((dirtyFlags & 0x61L) != 0) {
                    if(controlsVisibleValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read controlsVisible ? View.VISIBLE : View.GONE
                controlsVisibility = controlsVisibleValue ? View.VISIBLE : View.GONE;
            } else {
                // These defaults never reach a view, because the matching view update below is
                // guarded by the same mask.
                controlsVisibleValue = false;
                controlsVisibility = View.VISIBLE;
            }

            if ((dirtyFlags & 0x62L) != 0) {
                // read watchButtonText
                LiveData<String> watchButtonText = (discoverItem != null) ? discoverItem.getWatchButtonText() : null;
                updateLiveDataRegistration(1, watchButtonText);
                // read watchButtonText.getValue()
                watchButtonTextValue = watchButtonText != null ? watchButtonText.getValue() : null;
                boolean hasWatchButtonText = watchButtonTextValue != null;
                if ((dirtyFlags & 0x62L) != 0) {
                    if(hasWatchButtonText) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // the watch button is only shown when it has a text
                if (hasWatchButtonText) {
                    // Example: a null text leaves the button GONE with its text cleared; any
                    // non-null text shows it.
                    watchButtonVisibility = View.VISIBLE;
                }
            } else {
                watchButtonTextValue = null;
                watchButtonVisibility = View.VISIBLE;
            }

            if ((dirtyFlags & 0x64L) != 0) {
                // read isFavorite
                LiveData<Boolean> isFavorite = (discoverItem != null) ? discoverItem.getIsFavorite() : null;
                updateLiveDataRegistration(2, isFavorite);
                // read isFavorite.getValue()
                boolean isFavoriteValue = ViewDataBinding.safeUnbox(isFavorite != null ? isFavorite.getValue() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    if(isFavoriteValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                boolean notFavorite = !isFavoriteValue;
                // The drawable is resolved through the icon's own context.
                Context context = this.favoriteIcon.getContext();
                // read isFavorite.getValue() ? R.drawable.ic_vector_favorite_selected : R.drawable.ic_vector_favorite_default
                int favoriteIconResId = isFavoriteValue ? R.drawable.ic_vector_favorite_selected : R.drawable.ic_vector_favorite_default;
                favoriteIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, favoriteIconResId);
                // Clickable only while not a favourite. isFavorite true gives the selected
                // drawable and not clickable; false or null gives the default drawable and
                // clickable.
                favoriteIconClickable = ViewDataBinding.safeUnbox(notFavorite);
            } else {
                favoriteIconClickable = false;
                favoriteIconDrawable = null;
            }

            if ((dirtyFlags & 0x68L) != 0) {
                // read movieName
                LiveData<String> movieName = (discoverItem != null) ? discoverItem.getMovieName() : null;
                // Slot 3 follows the current movieName LiveData. A null value clears
                // movieNameText.
                updateLiveDataRegistration(3, movieName);
                // read movieName.getValue()
                movieNameValue = movieName != null ? movieName.getValue() : null;
            } else {
                movieNameValue = null;
            }

            if ((dirtyFlags & 0x70L) != 0) {
                // read shortLabel
                LiveData<String> shortLabel = (discoverItem != null) ? discoverItem.getShortLabel() : null;
                // Slot 4 follows the current shortLabel LiveData. A null value clears
                // shortLabelText.
                updateLiveDataRegistration(4, shortLabel);
                // read shortLabel.getValue()
                shortLabelValue = shortLabel != null ? shortLabel.getValue() : null;
            } else {
                shortLabelValue = null;
            }
        } else {
            // Placeholders for a pass with no input bits. Every view update below is skipped in
            // that case.
            shortLabelValue = null;
            controlsVisibleValue = false;
            controlsVisibility = View.VISIBLE;
            favoriteIconClickable = false;
            watchButtonTextValue = null;
            movieNameValue = null;
            watchButtonVisibility = View.VISIBLE;
            favoriteIconDrawable = null;
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The click listener is attached only on a full rebind (0x40), which in this file
            // comes only from invalidateAll.
            this.watchButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.watchButton, watchButtonTextValue);
            // Text and visibility are applied together, so clearing the text to null also hides
            // the button.
            this.watchButton.setVisibility(watchButtonVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Both icons and the card stack follow one controlsVisible value: true gives VISIBLE,
            // false gives GONE.
            ViewExtensionsKt.applyVisibility(this.closeIcon, controlsVisibility, 0);
            ViewExtensionsKt.applyVisibility(this.favoriteIcon, controlsVisibility, 0);
            ViewBindingsKt.setControlsVisible(this.cardStackView, controlsVisibleValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.favoriteIcon.setClickable(favoriteIconClickable);
            ImageViewBindingAdapter.setImageDrawable(this.favoriteIcon, favoriteIconDrawable);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.shortLabelText, shortLabelValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.movieNameText, movieNameValue);
        }
    }
}
