/*
 * Abstract holder for a selector sheet's views, set once by the constructor. These are a top part
 * with a close button and title, a RecyclerView of items, and a bottom part with a separator and a
 * close button.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectorBaseBinding extends ViewDataBinding {

    public final FrameLayout bottomPart;
    public final View bottomSeparator;
    public final Button closeButton;
    public final RecyclerView items;
    public final TextView selectorTitle;
    public final FrameLayout topCloseButton;
    public final FrameLayout topPart;

    /**
     * Views are stored in parameter order, and SelectorSheetBinding supplies them from its
     * id-mapped slots.
     */
    protected SelectorBaseBinding(Object dataBindingComponent, View root, int localFieldCount, FrameLayout bottomPart, View bottomSeparator, Button closeButton, RecyclerView items, TextView selectorTitle, FrameLayout topCloseButton, FrameLayout topPart) {
        super(dataBindingComponent, root, localFieldCount);
        this.bottomPart = bottomPart;
        this.bottomSeparator = bottomSeparator;
        this.closeButton = closeButton;
        this.items = items;
        this.selectorTitle = selectorTitle;
        this.topCloseButton = topCloseButton;
        this.topPart = topPart;
    }

}
