/*
 * Abstract holder for a top dialog's views: a top part with a close button, a title, a description
 * and an open button. The constructor stores each one once for subclasses such as
 * InfoDialogBinding to supply.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TopDialogBaseBinding extends ViewDataBinding {

    public final TextView description;
    public final Button openButton;
    public final TextView title;
    public final FrameLayout topCloseButton;
    public final FrameLayout topPart;

    /**
     * Views are assigned by position, so subclasses must pass them in this order.
     */
    protected TopDialogBaseBinding(Object dataBindingComponent, View root, int localFieldCount, TextView description, Button openButton, TextView title, FrameLayout topCloseButton, FrameLayout topPart) {
        super(dataBindingComponent, root, localFieldCount);
        this.description = description;
        this.openButton = openButton;
        this.title = title;
        this.topCloseButton = topCloseButton;
        this.topPart = topPart;
    }

}
