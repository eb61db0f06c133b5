/*
 * Keeps final references to a selector sheet's seven views: a top part with a title and a close
 * control, a RecyclerView of items, and a bottom part with a separator and a close button. A
 * subclass supplies them through the constructor.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectorSheetBaseBinding extends ViewDataBinding {
    public final FrameLayout bottomPart;
    public final View bottomSeparator;
    public final Button closeButton;
    public final RecyclerView items;
    public final TextView selectorTitle;
    public final FrameLayout topCloseButton;
    public final FrameLayout topPart;
    /**
     * The view parameters come in alphabetical order of field name, not layout order, and a
     * subclass must follow that order.
     */
    protected SelectorSheetBaseBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout bottomPart, View bottomSeparator, Button closeButton,
        RecyclerView items, TextView selectorTitle, FrameLayout topCloseButton, FrameLayout topPart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomPart = bottomPart;
        this.bottomSeparator = bottomSeparator;
        this.closeButton = closeButton;
        this.items = items;
        this.selectorTitle = selectorTitle;
        this.topCloseButton = topCloseButton;
        this.topPart = topPart;
    }
}
