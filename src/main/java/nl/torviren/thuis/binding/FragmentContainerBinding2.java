/*
 * Binding base for a layout holding a single fragment container view, castMiniController, which
 * subclasses pass in through the protected constructor.
 */
package nl.torviren.thuis.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentContainerBinding2 extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView castMiniController;

    protected FragmentContainerBinding2(Object object, View view, int localFieldCount,
            @NonNull FragmentContainerView fragmentContainerView) {
        super(object, view, localFieldCount);
        castMiniController = fragmentContainerView;
    }
}
