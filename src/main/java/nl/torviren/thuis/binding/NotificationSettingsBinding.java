/*
 * Binds the notification settings layout, which declares no variables. It maps ten views to slots,
 * passes them to SettingsSwitchBaseBinding and keeps the CoordinatorLayout root itself. The dirty
 * flag is set by invalidateAll, reported by hasPendingBindings and cleared by executeBindings, so
 * the switches get no state from this binding.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public class NotificationSettingsBinding extends SettingsSwitchBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index for mapBindings; indices 1 to 10 are used and 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guide_left, 1);
        sViewsWithIds.put(R.id.guide_right, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.top_separator, 4);
        sViewsWithIds.put(R.id.rental_reminder_switch, 5);
        sViewsWithIds.put(R.id.rental_reminder_new_releases_separator, 6);
        sViewsWithIds.put(R.id.new_releases_switch, 7);
        sViewsWithIds.put(R.id.new_releases_favorite_alerts_separator, 8);
        sViewsWithIds.put(R.id.favorite_alerts_switch, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout mRoot;

    public NotificationSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow SettingsSwitchBaseBinding's parameter order, not slot order. For
        // example, favoriteAlertsSwitch, the first, comes from slot 9, and topSeparator, the last,
        // comes from slot 4.
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[9]
            , (Guideline) bindings[1]
            , (Guideline) bindings[2]
            , (View) bindings[8]
            , (SwitchCompat) bindings[7]
            , (View) bindings[6]
            , (SwitchCompat) bindings[5]
            , (TextView) bindings[3]
            , (Toolbar) bindings[10]
            , (View) bindings[4]
            );
        // Slot 0 is the root; its layout tag is cleared before setRootTag puts this binding's tag
        // on it.
        this.mRoot = (CoordinatorLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This class uses bit 0x2 where the other no-variable bindings use 0x1; the
                // methods below only test zero against nonzero.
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
