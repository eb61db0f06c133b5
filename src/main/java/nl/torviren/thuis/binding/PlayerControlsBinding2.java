/*
 * Binds a player control overlay with a fader, expand icon, play and pause buttons, spinner
 * animation, title, progress bar and jump-back button, and no data variables. mapBindings fills
 * nine slots from the id table. The constructor passes them to LoadingOverlayBinding, using the
 * root in slot 0 as its container. Since nothing is bound, the rebind requested at construction
 * only clears the dirty flag.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.R;

public class PlayerControlsBinding2 extends LoadingOverlayBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Ids take slots 1 to 8, leaving slot 0 for the root ConstraintLayout, which is why mapBindings
   * is asked for 9 slots.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.extra_fader, 1);
    viewsWithIds.put(R.id.expand_icon, 2);
    viewsWithIds.put(R.id.play_button, 3);
    viewsWithIds.put(R.id.pause_button, 4);
    viewsWithIds.put(R.id.spinner, 5);
    viewsWithIds.put(R.id.title, 6);
    viewsWithIds.put(R.id.progress, 7);
    viewsWithIds.put(R.id.jump_backward, 8);
  }

  private long dirtyFlags = -1L;

  public PlayerControlsBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
            includes, viewsWithIds));
  }
  private PlayerControlsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ConstraintLayout) bindings[0]
      , (ImageView) bindings[2]
      , (View) bindings[1]
      , (ImageView) bindings[8]
      , (ImageView) bindings[4]
      , (ImageView) bindings[3]
      , (ProgressBar) bindings[7]
      , (LottieAnimationView) bindings[5]
      , (TextView) bindings[6]
      );
    // Clears the mapping tag on the root, which the parent received as container.
    this.container.setTag(null);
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
    // No variable ids are known here, so every call returns false.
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
