/*
 * Keeps final references to an icon and a message inside a ConstraintLayout root, all supplied by
 * a subclass.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBaseBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final TextView message;
    public final ConstraintLayout root;
    /**
     * The root comes before the icon and the message in this parameter list, unlike the order of
     * the field declarations.
     */
    protected IconTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout root, AppCompatImageView icon, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.icon = icon;
        this.message = message;
    }
}
