/*
 * Exposes a selector layout's views as public final fields, filled by a subclass through the
 * constructor after ViewDataBinding receives the component, root and observed-field count.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SelectorBaseBinding2 extends ViewDataBinding{
    public final TextView descriptionText;
    public final Button openButton;
    public final TextView selectorTitleText;
    public final FrameLayout topCloseButton;
    public final FrameLayout topPart;
    /**
     * description is stored as descriptionText and selector as selectorTitleText.
     */
    protected SelectorBaseBinding2(Object component, View root, int localFieldCount, TextView description, Button openButton, TextView selector, FrameLayout topCloseButton, FrameLayout topPart) {
        super(component, root, localFieldCount);
        this.descriptionText = description;
        this.openButton = openButton;
        this.selectorTitleText = selector;
        this.topCloseButton = topCloseButton;
        this.topPart = topPart;
    }
}
