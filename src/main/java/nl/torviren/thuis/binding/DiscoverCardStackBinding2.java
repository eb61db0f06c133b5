/*
 * Holds the views of one card-stack screen as final fields, plus a nullable DiscoverViewModel slot
 * that a concrete subclass fills through setDiscoverItem. The constructor hands the binding
 * component, root view and local field count to ViewDataBinding, then stores each view once, so
 * the view references never change after construction.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.yuyakaido.android.cardstackview.CardStackView;

import nl.torviren.thuis.discover.DiscoverViewModel;

public abstract class DiscoverCardStackBinding2 extends ViewDataBinding {

    @NonNull
    public final Button watchButton;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final CardStackView cardStackView;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView movieNameText;

    @NonNull
    public final TextView shortLabelText;

    /**
     * Protected so a subclass's setDiscoverItem can store the item; it starts null, and this class
     * offers no getter for it.
     */
    protected DiscoverViewModel discoverItem;

    protected DiscoverCardStackBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            Button watchButton, ImageView backgroundImage, ImageView posterImage,
            CardStackView cardStack, Guideline startGuideline, Guideline endGuideline,
            TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.watchButton = watchButton;
        // Parameter names differ from the fields they fill: backgroundImage is stored as
        // favoriteIcon, posterImage as closeIcon, cardStack as cardStackView and titleText and
        // subtitleText as movieNameText and shortLabelText, so callers must pass views by
        // position, not by name.
        this.favoriteIcon = backgroundImage;
        this.closeIcon = posterImage;
        this.cardStackView = cardStack;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.movieNameText = titleText;
        this.shortLabelText = subtitleText;
    }

    public abstract void setDiscoverItem(@Nullable DiscoverViewModel discoverItem);
}
