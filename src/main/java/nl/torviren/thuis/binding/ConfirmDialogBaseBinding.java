/*
 * Exposes the views of a confirm dialog layout as public final fields, so code can reach its
 * buttons, close-button container, texts and guidelines directly. A concrete subclass finds the
 * views and passes them in, and the constructor forwards component, root and observed-field count
 * to ViewDataBinding before storing them.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ConfirmDialogBaseBinding extends ViewDataBinding{
    public final Button cancelButton;
    public final Button confirmButton;
    public final FrameLayout containerCloseButton;
    public final Guideline leftGuideline;
    public final Guideline rightGuideline;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Parameter names differ from field names, so buttonCancel lands in cancelButton; a caller
     * that swaps two arguments of the same type still compiles but wires the wrong view.
     */
    protected ConfirmDialogBaseBinding(Object component, View root, int localFieldCount, Button buttonCancel, Button buttonConfirm, FrameLayout containerCloseButton, Guideline guideLeft, Guideline guideRight, TextView subtitle, TextView title) {
        super(component, root, localFieldCount);
        this.cancelButton = buttonCancel;
        this.confirmButton = buttonConfirm;
        this.containerCloseButton = containerCloseButton;
        this.leftGuideline = guideLeft;
        this.rightGuideline = guideRight;
        this.subtitleText = subtitle;
        this.titleText = title;
    }
}
