/*
 * Binding for one rating popup row. It hands the root, icon and message views to
 * IconTextBaseBinding and keeps a single dirty bit. It declares no variables and observes no
 * fields, so executeBindings only clears the flag and all view content comes from code that holds
 * this binding.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

/**
 * One choice of the rating popup: an icon and its text, both set by RatingPopup.
 */
public class ItemRatingPopupBinding extends IconTextBaseBinding {

  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.icon, 1);
    viewsWithIds.put(R.id.message, 2);
  }

  private long dirtyFlags = -1L;

  public ItemRatingPopupBinding(DataBindingComponent bindingComponent, View root) {
    // 3 entries: the root at index 0, the icon at 1 and the message at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
  }
  private ItemRatingPopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ConstraintLayout) bindings[0]
      , (AppCompatImageView) bindings[1]
      , (TextView) bindings[2]
      );
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // 0x1 is the only flag this binding uses.
          dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id because the layout has no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
