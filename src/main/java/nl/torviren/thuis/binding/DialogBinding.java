/*
 * Binds a dialog layout that has a close button, a title, a message and positive and negative
 * buttons between two guidelines, with no data variables. mapBindings walks the inflated view tree
 * into an eight-slot array using the id-to-index table. The private constructor then casts each
 * slot into the ButtonFrameBinding parent, and invalidateAll schedules a rebind. Because nothing
 * is bound, the dirty flag only records that a rebind is pending: executeBindings clears it, and
 * hasPendingBindings reports false after that.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

public class DialogBinding extends ButtonFrameBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Maps each view id to its slot in the array built by mapBindings. Slot 0 is left for the root
   * view, so the size 8 passed below covers slots 0 to 7.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.guide_left, 1);
    viewsWithIds.put(R.id.guide_right, 2);
    viewsWithIds.put(R.id.button_close, 3);
    viewsWithIds.put(R.id.title, 4);
    viewsWithIds.put(R.id.message, 5);
    viewsWithIds.put(R.id.button_positive, 6);
    viewsWithIds.put(R.id.button_negative, 7);
  }

  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private long dirtyFlags = -1L;
  // views
  private final ConstraintLayout rootLayout;

  public DialogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
            includes, viewsWithIds));
  }
  private DialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (FrameLayout) bindings[3]
      , (Button) bindings[7]
      , (Button) bindings[6]
      , (Guideline) bindings[1]
      , (Guideline) bindings[2]
      , (TextView) bindings[5]
      , (TextView) bindings[4]
      );
    this.rootLayout =  (ConstraintLayout) bindings[0];
    // Clears the tag the layout used to locate the root during mapping, before the root is tagged
    // with this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          dirtyFlags = 0x1L;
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
    // The layout declares no variables, so every id is rejected with false.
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
