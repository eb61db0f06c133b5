/*
 * Exposes the title and radio button of the add-credit voucher item and inflates
 * R.layout.item_voucher_add_credit into a binding of this type.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import nl.torviren.thuis.R;

public abstract class VoucherAddCreditItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final MaterialRadioButton radioButton;

    /**
     * Views are stored as passed, after the superclass has taken the root and the observed-field
     * count.
     */
    protected VoucherAddCreditItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, MaterialRadioButton radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.radioButton = radioButton;
    }

    /**
     * Delegates with the default component from DataBindingUtil, so callers need not pass one.
     */
    @NonNull
    public static VoucherAddCreditItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VoucherAddCreditItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Returns the cast result of inflateInternal. With attachToRoot false, root only supplies
        // layout parameters, as with LayoutInflater.
        return (VoucherAddCreditItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_voucher_add_credit, root, attachToRoot, bindingComponent);
    }

}
