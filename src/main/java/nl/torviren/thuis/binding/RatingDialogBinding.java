/*
 * Concrete RatingPopupBinding for a dialog that includes the item_rating_popup layout three times
 * and holds each copy as a child binding. It binds nothing of its own. It forwards invalidateAll
 * and the lifecycle owner to the children, counts their pending work in hasPendingBindings, and
 * runs their bindings during its own pass. Changes inside a child arrive through three local field
 * slots, which set this binding's dirty bits.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class RatingDialogBinding extends nl.torviren.thuis.binding.RatingPopupBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_INDICES;
    static {
        // There are six slots: root 0, the three includes 1 to 3, background 4 and close_icon 5.
        // setIncludes places all three includes under the root view at slot 0.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(
            0
            ,new String[] {"item_rating_popup", "item_rating_popup", "item_rating_popup"}
            ,new int[] {1, 2, 3}
            ,new int[] {nl.torviren.thuis.R.layout.item_rating_popup,
                nl.torviren.thuis.R.layout.item_rating_popup,
                nl.torviren.thuis.R.layout.item_rating_popup});
        VIEW_INDICES = new SparseIntArray();
        VIEW_INDICES.put(nl.torviren.thuis.R.id.background, 4);
        VIEW_INDICES.put(nl.torviren.thuis.R.id.close_icon, 5);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RatingDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_INDICES));
    }
    private RatingDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field for each included binding gives the count of 3. Slots 3, 2 and 1 are
        // passed in the order the RatingPopupBinding constructor takes them.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (nl.torviren.thuis.binding.IconTextBaseBinding) bindings[3]
            , (nl.torviren.thuis.binding.IconTextBaseBinding) bindings[2]
            , (nl.torviren.thuis.binding.IconTextBaseBinding) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marks each included binding as contained by this one, so a rebind requested by a child
        // is handled through this binding.
        setContainedBinding(starOne);
        setContainedBinding(starTwo);
        setContainedBinding(starThree);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits above the three child bits, 0x1 to 0x4, and marks a full pass.
                dirtyFlags = 0x8L;
        }
        // The children are invalidated too, so a full refresh of the dialog also rebinds all three
        // popups.
        starThree.invalidateAll();
        starTwo.invalidateAll();
        starOne.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts as pending for the dialog, because the children are
        // bound during this binding's pass.
        if (starThree.hasPendingBindings()) {
            return true;
        }
        if (starTwo.hasPendingBindings()) {
            return true;
        }
        if (starOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Slots 0 to 2 stand for the three included bindings. fieldId 0 on one of them sets bit
        // 0x1, 0x2 or 0x4 and returns true, so a rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onFirstPopupChanged((nl.torviren.thuis.binding.IconTextBaseBinding) variable, fieldId);
            case 1 :
                return onSecondPopupChanged((nl.torviren.thuis.binding.IconTextBaseBinding) variable, fieldId);
            case 2 :
                return onThirdPopupChanged((nl.torviren.thuis.binding.IconTextBaseBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onFirstPopupChanged(nl.torviren.thuis.binding.IconTextBaseBinding FirstPopup, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSecondPopupChanged(nl.torviren.thuis.binding.IconTextBaseBinding SecondPopup, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onThirdPopupChanged(nl.torviren.thuis.binding.IconTextBaseBinding ThirdPopup, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the LiveData observed by the included bindings follows the same lifecycle
        // as the dialog.
        super.setLifecycleOwner(lifecycleOwner);
        starThree.setLifecycleOwner(lifecycleOwner);
        starTwo.setLifecycleOwner(lifecycleOwner);
        starOne.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The own bits are only cleared and never tested, so any dirty bit leads to the same
            // work below.
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings, in the order starThree, starTwo,
        // starOne.
        ViewDataBinding.executeBindingsOn(this.starThree);
        ViewDataBinding.executeBindingsOn(this.starTwo);
        ViewDataBinding.executeBindingsOn(this.starOne);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
