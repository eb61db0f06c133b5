/*
 * Exposes the container, list and title views of the collection-slot layout, and inflates that
 * layout into a binding of this type by casting whatever inflateInternal builds for
 * home_slot_collection.
 */
package nl.torviren.thuis.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nl.torviren.thuis.R;

/**
 * Binding for a collection slot.
 */
public abstract class CollectionSlotBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView slotList;

    @NonNull
    public final TextView slotTitle;

    protected CollectionSlotBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout container, RecyclerView slotList, TextView slotTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.slotList = slotList;
        this.slotTitle = slotTitle;
    }

    /**
     * Convenience overload that passes the default binding component set on DataBindingUtil, which
     * is null if none was set.
     */
    @NonNull
    public static CollectionSlotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CollectionSlotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding created for home_slot_collection extends this class.
        // As with LayoutInflater.inflate, attachToRoot true adds the view to root, while false
        // uses root only for layout parameters.
        return (CollectionSlotBinding)ViewDataBinding.inflateInternal(inflater, R.layout.home_slot_collection, root, attachToRoot, bindingComponent);
    }

}
