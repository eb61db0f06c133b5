/*
 * Connects the player screen's views to a DiscoverViewModel. The favorite state drives the image,
 * clickability and enabled state of backgroundImage, and the watch button text drives the text and
 * visibility of discoverBuyButton. setDiscoverItem and changes reported by the two observed
 * LiveData values set dirty bits and request a rebind. executeBindings then takes the bits under
 * the lock, re-registers the observers on the current item's LiveData, and updates only the views
 * whose bits are set. The included language selector is a child binding: invalidation, pending
 * checks, the lifecycle owner and each binding pass are passed on to it.
 */
package nl.torviren.thuis.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pnikosis.materialishprogress.ProgressWheel;

import nl.torviren.thuis.common.widget.MprsView;
import nl.torviren.thuis.adapters.ViewBindingsKt;

/**
 * Binding for the player activity. Dirty bits: 0x1 favorite data, 0x2 language selector, 0x4
 * message data, 0x8 discoverItem, and 0x10 a full rebind set by invalidateAll().
 */
public class ActivityPlayerBinding extends HomeItemBinding  {

    /**
     * Describes the single included layout: player_language_selector sits inside the view in slot
     * 0, and its binding is stored in slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsIdMap;
    
    static {
        // Sized to the 38 slots that mapBindings fills. Slots 0 to 3 come from tagged views and
        // the include, and slots 4 to 37 come from the id map below.
        includes = new ViewDataBinding.IncludedLayouts(38);
        includes.setIncludes(0, new String[]{"player_language_selector"}, new int[]{3}, new int[]{nl.torviren.thuis.R.layout.player_language_selector});
        // Views found by their id rather than by a binding tag, each paired with its slot in the
        // bindings array; the private constructor reads the array by these slot numbers.
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(nl.torviren.thuis.R.id.video_frame_wrapper, 4);
        viewsIdMap.put(nl.torviren.thuis.R.id.discover_placeholder, 5);
        viewsIdMap.put(nl.torviren.thuis.R.id.player_view, 6);
        viewsIdMap.put(nl.torviren.thuis.R.id.casting_placeholder, 7);
        viewsIdMap.put(nl.torviren.thuis.R.id.jump_backward, 8);
        viewsIdMap.put(nl.torviren.thuis.R.id.play_pause, 9);
        viewsIdMap.put(nl.torviren.thuis.R.id.stop, 10);
        viewsIdMap.put(nl.torviren.thuis.R.id.jump_forward, 11);
        viewsIdMap.put(nl.torviren.thuis.R.id.loading_spinner, 12);
        viewsIdMap.put(nl.torviren.thuis.R.id.casting_to, 13);
        viewsIdMap.put(nl.torviren.thuis.R.id.header, 14);
        viewsIdMap.put(nl.torviren.thuis.R.id.kijkwijzer_label, 15);
        viewsIdMap.put(nl.torviren.thuis.R.id.kijkwijzer_icons, 16);
        viewsIdMap.put(nl.torviren.thuis.R.id.close_button, 17);
        viewsIdMap.put(nl.torviren.thuis.R.id.movie_title, 18);
        viewsIdMap.put(nl.torviren.thuis.R.id.movie_subtitle, 19);
        viewsIdMap.put(nl.torviren.thuis.R.id.discover_options, 20);
        viewsIdMap.put(nl.torviren.thuis.R.id.control_bar_offset, 21);
        viewsIdMap.put(nl.torviren.thuis.R.id.discover_extra_options, 22);
        viewsIdMap.put(nl.torviren.thuis.R.id.discover_extra_option_skip, 23);
        viewsIdMap.put(nl.torviren.thuis.R.id.discover_extra_option_skip_progress, 24);
        viewsIdMap.put(nl.torviren.thuis.R.id.discover_extra_option_keep_watching, 25);
        viewsIdMap.put(nl.torviren.thuis.R.id.button_discover_dismiss, 26);
        viewsIdMap.put(nl.torviren.thuis.R.id.inline_control_bar_wrapper, 27);
        viewsIdMap.put(nl.torviren.thuis.R.id.inline_control_bar, 28);
        viewsIdMap.put(nl.torviren.thuis.R.id.inline_time_current, 29);
        viewsIdMap.put(nl.torviren.thuis.R.id.inline_seekbar, 30);
        viewsIdMap.put(nl.torviren.thuis.R.id.inline_time_remaining, 31);
        viewsIdMap.put(nl.torviren.thuis.R.id.inlineLanguages, 32);
        viewsIdMap.put(nl.torviren.thuis.R.id.trailer_buy_button, 33);
        viewsIdMap.put(nl.torviren.thuis.R.id.favorite, 34);
        viewsIdMap.put(nl.torviren.thuis.R.id.currentTime, 35);
        viewsIdMap.put(nl.torviren.thuis.R.id.debug, 36);
        viewsIdMap.put(nl.torviren.thuis.R.id.cast_button, 37);
    }

    /**
     * Walks the inflated view tree once and collects the 38 views and the included binding into an
     * array, which the private constructor then casts into typed fields.
     */
    public ActivityPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, includes, viewsIdMap));
    }
    private ActivityPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching observer ids 0, 1 and 2 in onFieldChange. The slot order must match the
        // parent constructor's parameter order.
        super(bindingComponent, root, 3
            , (ImageView) bindings[2]
            , (ImageView) bindings[26]
            , (SchemeTintMediaRouteButton) bindings[37]
            , (ImageView) bindings[7]
            , (TextView) bindings[13]
            , (ImageView) bindings[17]
            , (Space) bindings[21]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (Button) bindings[1]
            , (TextView) bindings[25]
            , (ImageView) bindings[23]
            , (ProgressWheel) bindings[24]
            , (Group) bindings[22]
            , (ConstraintLayout) bindings[20]
            , (ImageView) bindings[5]
            , (ImageView) bindings[34]
            , (ConstraintLayout) bindings[14]
            , (LinearLayout) bindings[28]
            , (RelativeLayout) bindings[27]
            , (ImageView) bindings[32]
            , (SeekBar) bindings[30]
            , (TextView) bindings[29]
            , (TextView) bindings[31]
            , (ImageView) bindings[8]
            , (ImageView) bindings[11]
            , (MprsView) bindings[16]
            , (TextView) bindings[15]
            , (TagFlowBinding) bindings[3]
            , (LottieAnimationView) bindings[12]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (ImageView) bindings[9]
            , (PlayerView) bindings[6]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[10]
            , (Button) bindings[33]
            , (ConstraintLayout) bindings[4]
            );
        // Clears the tag that mapBindings used to find each expression-bound view, which frees the
        // view's tag for normal use.
        this.backgroundImage.setTag(null);
        this.discoverBuyButton.setTag(null);
        // Registers the included selector binding as a child, so its pending bindings run as part
        // of this binding.
        setContainedBinding(this.languageAndSubtitleSelector);
        this.infoLayout.setTag(null);
        // Stores this binding on the root view, so a lookup from the view finds it.
        setRootTag(root);
        // Marks everything dirty so the first binding pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        languageAndSubtitleSelector.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (languageAndSubtitleSelector.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (nl.torviren.thuis.BR.discoverItem == variableId) {
            setDiscoverItem((nl.torviren.thuis.discover.DiscoverViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFavoriteData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLanguageSelector((TagFlowBinding) object, fieldId);
            case 2 :
                return onChangeMessageData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageData(androidx.lifecycle.LiveData<java.lang.String> MessageData, int fieldId) {
        // LiveData observers report a change with field id 0, meaning the whole value changed.
        // That sets bit 0x4, so only the button views are recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFavoriteData(androidx.lifecycle.LiveData<java.lang.Boolean> FavoriteData, int fieldId) {
        // Same pattern as for the message data, but it sets bit 0x1, which only the favorite
        // branch of executeBindings tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLanguageSelector(TagFlowBinding LanguageSelector, int fieldId) {
        // A whole-object change on this slot sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.languageAndSubtitleSelector.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setDiscoverItem(nl.torviren.thuis.discover.DiscoverViewModel DiscoverItem) {
        this.discoverItem = DiscoverItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. A change that arrives while views are
        // being set then leaves a new bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        nl.torviren.thuis.discover.DiscoverViewModel discoverItem = this.discoverItem;
        boolean favoriteClickable = false;
        String messageDataValue = null;
        Drawable favoriteDrawable = null;
        // Starts at 0, which is View.VISIBLE. Only a null text changes it, so an empty string
        // still leaves the button shown.
        int messageVisibility = 0;
        // 0x1d joins the favorite (0x1), message (0x4), item (0x8) and full-rebind (0x10) bits.
        // Example: if only the message LiveData changed, flags are 0x4, so 0x4 & 0x19 is 0 and the
        // favorite branch is skipped, while 0x4 & 0x1c runs the button branch.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> favoriteData = null;
                if (discoverItem != null) {
                    favoriteData = discoverItem.getIsFavorite();
                }
                // Moves observer slot 0 to the current item's favorite LiveData. With a null item
                // the slot is cleared, so an old item's changes no longer reach this binding.
                updateLiveDataRegistration(0, favoriteData);
                // A missing LiveData or a null value unboxes to false, so the item counts as not a
                // favorite.
                boolean isFavorite = ViewDataBinding.safeUnbox(favoriteData != null ? favoriteData.getValue() : null);
                dirtyFlags |= isFavorite ? 0x100L : 0x80L;
                // Example: a favorite gives the selected drawable and a clickable value of false,
                // while a null item gives the default drawable with the icon clickable.
                favoriteDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.backgroundImage.getContext(),
                        isFavorite ? nl.torviren.thuis.R.drawable.ic_vector_favorite_selected
                        : nl.torviren.thuis.R.drawable.ic_vector_favorite_default);
                // only a not yet favorited item can be tapped
                favoriteClickable = ViewDataBinding.safeUnbox(!isFavorite);
            }
            // Runs for a message change, a new item or a full rebind, all carried by 0x1c.
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<String> messageData = null;
                if (discoverItem != null) {
                    messageData = discoverItem.getWatchButtonText();
                }
                // Slot 2 follows the current item's button text LiveData, so later text changes
                // arrive through onChangeMessageData.
                updateLiveDataRegistration(2, messageData);
                if (messageData != null) {
                    messageDataValue = messageData.getValue();
                }
                dirtyFlags |= messageDataValue != null ? 0x40L : 0x20L;
                // the button is hidden while there is no text
                if (messageDataValue == null) {
                    messageVisibility = View.GONE;
                }
            }
        }
        // Views are set only after both values are computed, and each group only when its own mask
        // matched, so a button-only change leaves the favorite icon untouched.
        if ((dirtyFlags & 0x19L) != 0) {
            // Clickable and enabled both follow the favorite state, so a favorite item neither
            // takes taps nor shows as enabled.
            this.backgroundImage.setClickable(favoriteClickable);
            this.backgroundImage.setEnabled(favoriteClickable);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.backgroundImage, favoriteDrawable);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Visibility is set before the text. With a null text the button is gone, and the null
            // is still handed to setTextIfNotNull.
            this.discoverBuyButton.setVisibility(messageVisibility);
            ViewBindingsKt.setTextIfNotNull(this.discoverBuyButton, messageDataValue);
        }
        // Runs the selector's own pending bindings in the same pass, after this binding's views
        // are set.
        executeBindingsOn(this.languageAndSubtitleSelector);
    }
    /**
     * Guarded by this object's monitor. The all-ones start value is overwritten with 0x10 when the
     * constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
