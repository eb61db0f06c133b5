/*
 * Base binding that exposes a frame, two buttons, two guidelines and a title and subtitle text as
 * public final fields. A subclass passes the views it found to the constructor, which hands the
 * binding component, root and observer count to ViewDataBinding and stores each view once.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonFrameBinding extends ViewDataBinding {
    public final FrameLayout buttonFrame;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Views are stored in the order given, and every field is final, so a subclass must supply all
     * seven views at construction.
     */
    protected ButtonFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout buttonFrame,
                                 Button primaryButton, Button secondaryButton, Guideline startGuideline,
                                 Guideline endGuideline, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonFrame = buttonFrame;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
