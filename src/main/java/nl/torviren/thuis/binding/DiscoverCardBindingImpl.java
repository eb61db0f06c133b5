/*
 * Concrete binding for the discover-card layout that only resolves views. The root
 * CardStackCardView sits in slot 0 and the fifteen views with ids in slots 1 to 15. It declares no
 * variables and observes nothing, so setVariable and onFieldChange both return false, and
 * executeBindings has nothing to do but clear the dirty flags.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pnikosis.materialishprogress.ProgressWheel;

import nl.torviren.thuis.R;
import nl.torviren.thuis.misc.widget.CardStackCardView;

@SuppressWarnings("unchecked")
public class DiscoverCardBindingImpl extends DiscoverCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every child view listed here has an id, so only the root is located by position.
        // mapBindings therefore needs 16 slots: 15 ids plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumb_placeholder, 1);
        sViewsWithIds.put(R.id.player, 2);
        sViewsWithIds.put(R.id.black_fader, 3);
        sViewsWithIds.put(R.id.mute_container, 4);
        sViewsWithIds.put(R.id.button_mute, 5);
        sViewsWithIds.put(R.id.button_play_pause_toggle, 6);
        sViewsWithIds.put(R.id.button_skip_next, 7);
        sViewsWithIds.put(R.id.trailer_progress_mini, 8);
        sViewsWithIds.put(R.id.extra_option_skip, 9);
        sViewsWithIds.put(R.id.extra_option_skip_progress, 10);
        sViewsWithIds.put(R.id.extra_option_keep_watching, 11);
        sViewsWithIds.put(R.id.bottom_controls, 12);
        sViewsWithIds.put(R.id.controls_progress_text, 13);
        sViewsWithIds.put(R.id.controls_progress, 14);
        sViewsWithIds.put(R.id.controls_fullscreen, 15);
    }
    // views
    private final CardStackCardView mboundView0;

    // track dirty flags independently
    private long mDirtyFlags = -1L;

    public DiscoverCardBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DiscoverCardBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 means no observer slots are reserved, since this binding registers no LiveData or
        // observable.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (LinearLayout) bindings[12]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[15]
            , (SeekBar) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (ImageView) bindings[9]
            , (ProgressWheel) bindings[10]
            , (FrameLayout) bindings[4]
            , (PlayerView) bindings[2]
            , (ImageView) bindings[1]
            , (ProgressBar) bindings[8]
            );
        // The root card view is kept in this class rather than the base. Its tag is cleared
        // because it was located by position, not id.
        this.mboundView0 = (CardStackCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
