/*
 * Base binding that keeps the single title TextView a subclass passes in, alongside the state
 * ViewDataBinding already holds.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding extends ViewDataBinding {
    public final TextView titleText;

    protected TitleTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
}
