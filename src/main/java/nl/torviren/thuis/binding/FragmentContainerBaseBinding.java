/*
 * Base for layouts that hold a single FragmentContainerView. It stores that view in a public final
 * field after ViewDataBinding is set up with the given local field count.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBaseBinding extends ViewDataBinding {

    public final FragmentContainerView fragmentContainer;

    protected FragmentContainerBaseBinding(Object dataBindingComponent, View root, int localFieldCount, FragmentContainerView fragmentContainer) {
        super(dataBindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

}
