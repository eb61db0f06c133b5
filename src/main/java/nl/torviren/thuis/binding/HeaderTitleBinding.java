/*
 * Binds two String variables, primaryText and secondaryText, to the primaryLabel and
 * secondaryLabel views it inherits from TwoLineBinding. Each setter stores the value, sets its own
 * dirty bit and requests a rebind. executeBindings then writes only the labels whose bit, or the
 * invalidateAll bit, is set.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class HeaderTitleBinding extends TwoLineBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_INDICES = new SparseIntArray();
    static {
        // Only the spacer and the fader are in VIEW_INDICES. Slots 1 and 2 are the two labels,
        // found through their binding tags, and slot 0 is the root.
        VIEW_INDICES.put(nl.torviren.thuis.R.id.extra_space_top, 3);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.title_fader, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public HeaderTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_INDICES));
    }
    private HeaderTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both variables are plain strings, so there are no observed fields. Slots 3, 2, 4 and 1
        // are passed in the order the TwoLineBinding constructor takes them.
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The labels were found by their binding tags, which are cleared once the views are in
        // fields.
        this.primaryLabel.setTag(null);
        this.secondaryLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only primaryText and secondaryText. A value of another type under these ids
        // fails at the String cast.
        if (nl.torviren.thuis.BR.primaryText == variableId) {
            setPrimaryText((java.lang.String) variable);
            return true;
        }
        if (nl.torviren.thuis.BR.secondaryText == variableId) {
            setSecondaryText((java.lang.String) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setPrimaryText(java.lang.String Value) {
        // The value is stored before the bit is set, so the pass that follows sees the new text.
        this.primaryText = Value;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Reports property id 6 to observers of this binding before a rebind is scheduled;
        // setSecondaryText does the same with id 7.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSecondaryText(java.lang.String Value) {
        this.secondaryText = Value;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String primaryTextGet = primaryText;
        java.lang.String secondaryTextGet = secondaryText;

        // 0x6 is the 0x2 bit set by setPrimaryText plus invalidateAll (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryLabel, primaryTextGet);
        }
        // Example: setSecondaryText alone leaves flags at 0x1, which passes this mask but not 0x6,
        // so only secondaryLabel is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryLabel, secondaryTextGet);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondaryText
        flag 1 (0x2L): primaryText
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
