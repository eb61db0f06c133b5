/*
 * Binds a language picker overlay with audio and subtitle labels, their flow-layout containers and
 * a close icon, without any data variables. mapBindings fills six slots using the id table. The
 * constructor passes slots 1 to 5 to TagFlowBinding in the order that constructor expects and
 * keeps the root FrameLayout from slot 0 privately. The dirty flag only tracks whether the first,
 * empty rebind has run.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.torviren.thuis.R;

import org.apmem.tools.layouts.FlowLayout;

public class LanguageSelectorBinding extends TagFlowBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;
  /**
   * Ids map to slots 1 to 5. The size 6 given to mapBindings includes slot 0 for the root.
   */
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.audio_label, 1);
    viewsWithIds.put(R.id.audio_container, 2);
    viewsWithIds.put(R.id.subtitles_label, 3);
    viewsWithIds.put(R.id.subtitles_container, 4);
    viewsWithIds.put(R.id.close_language_subtitle_selector, 5);
  }

  private long dirtyFlags = -1L;
  // views
  private final FrameLayout rootLayout;

  public LanguageSelectorBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
            includes, viewsWithIds));
  }
  private LanguageSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order here follows the parent's parameter list, not the table. For example,
    // audio_container is slot 2 yet is passed first, ahead of audio_label in slot 1.
    super(bindingComponent, root, 0
      , (FlowLayout) bindings[2]
      , (TextView) bindings[1]
      , (ImageView) bindings[5]
      , (FlowLayout) bindings[4]
      , (TextView) bindings[3]
      );
    this.rootLayout =  (FrameLayout) bindings[0];
    // Removes the layout tag once the root has been mapped; the root is then tagged with this
    // binding.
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
    // No variables exist for this layout, so any id is refused.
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
