/*
 * Holds the views of a player-controls layout with no bound variables and no observed values. The
 * constructor maps the root and 24 id-bearing views into a 25-slot array and passes 24 of them to
 * PlayerBindingBase by index. After that the binding only tracks whether its single empty pass is
 * still pending. setVariable and onFieldChange reject everything, and executeBindings only clears
 * the flag.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.R;

import org.apmem.tools.layouts.FlowLayout;

public class PlayerControlsBinding extends PlayerBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Each id gets a fixed slot from 1 to 24, and slot 0 is the root. The casts in the private
     * constructor pick views by these slots, so moving an id to another slot means changing both
     * places.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controls, 1);
        sViewsWithIds.put(R.id.guide_left, 2);
        sViewsWithIds.put(R.id.guide_right, 3);
        sViewsWithIds.put(R.id.language_and_subtitles, 4);
        sViewsWithIds.put(R.id.close_arrow, 5);
        sViewsWithIds.put(R.id.button_cast, 6);
        sViewsWithIds.put(R.id.poster_container, 7);
        sViewsWithIds.put(R.id.poster, 8);
        sViewsWithIds.put(R.id.movie_title, 9);
        sViewsWithIds.put(R.id.casting_to, 10);
        sViewsWithIds.put(R.id.play_pause_toggle, 11);
        sViewsWithIds.put(R.id.jump_backward, 12);
        sViewsWithIds.put(R.id.stop, 13);
        sViewsWithIds.put(R.id.position_text, 14);
        sViewsWithIds.put(R.id.duration_text, 15);
        sViewsWithIds.put(R.id.seekbar, 16);
        sViewsWithIds.put(R.id.current_seek_position, 17);
        sViewsWithIds.put(R.id.loading_spinner, 18);
        sViewsWithIds.put(R.id.language_and_subtitle_selector, 19);
        sViewsWithIds.put(R.id.audio_label, 20);
        sViewsWithIds.put(R.id.audio_container, 21);
        sViewsWithIds.put(R.id.subtitles_label, 22);
        sViewsWithIds.put(R.id.subtitles_container, 23);
        sViewsWithIds.put(R.id.close_language_subtitle_selector, 24);
    }
    private final FrameLayout rootLayout;
    /**
     * Starts at -1, so hasPendingBindings is true before invalidateAll runs. After that only bit
     * 0x1 is ever set.
     */
    private long dirtyFlags = -1L;

    public PlayerControlsBinding(DataBindingComponent bindingComponent, View view) {
        // 25 slots: the root plus the 24 entries of sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 25, INCLUDES, sViewsWithIds));
    }
    private PlayerControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observer slots are reserved, matching onFieldChange,
        // which handles nothing.
        super(bindingComponent, root, 0
, (FlowLayout) bindings[21]
, (TextView) bindings[20]
, (SchemeTintMediaRouteButton) bindings[6]
, (TextView) bindings[10]
, (ImageView) bindings[5]
, (ImageView) bindings[24]
, (ConstraintLayout) bindings[1]
, (TextView) bindings[17]
, (TextView) bindings[15]
, (Guideline) bindings[2]
, (Guideline) bindings[3]
, (AppCompatImageView) bindings[12]
, (ConstraintLayout) bindings[19]
, (ImageView) bindings[4]
, (LottieAnimationView) bindings[18]
, (TextView) bindings[9]
, (ImageView) bindings[11]
, (TextView) bindings[14]
, (ImageView) bindings[8]
, (CardView) bindings[7]
, (SeekBar) bindings[16]
, (AppCompatImageView) bindings[13]
, (FlowLayout) bindings[23]
, (TextView) bindings[22]
        );

        // initialize views
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's binding tag once it is held in rootLayout.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Schedules one pass whose only effect is to reset dirtyFlags, after which
        // hasPendingBindings returns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // this layout has no bound variables, so only the dirty flags are reset
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
