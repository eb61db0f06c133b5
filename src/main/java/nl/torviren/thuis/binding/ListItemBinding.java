/*
 * Holds the views of a list item as final fields, together with a nullable HeroViewModel slot that
 * a subclass fills through setListItem. The constructor forwards the binding component, root and
 * local field count to ViewDataBinding, then stores each view argument. Several parameter names
 * differ from the field they fill, so the assignments, not the names, show which view goes where.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.di.provider.HeroViewModel;

public abstract class ListItemBinding extends ViewDataBinding {

    @NonNull
    public final SchemeTintMediaRouteButton buttonChromecast;

    @NonNull
    public final AppCompatImageView pauseIcon;

    @NonNull
    public final AppCompatImageView playIcon;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final ImageView buttonShare;

    @NonNull
    public final ConstraintLayout heroLayout;

    @NonNull
    public final Guideline guideLeft;

    @NonNull
    public final Guideline guideRight;

    @NonNull
    public final Guideline guideTop;

    @NonNull
    public final Button buttonOpen;

    /**
     * A ViewStubProxy rather than a view: its binding is null until the stub is inflated, so code
     * reading rentalStub must handle the not-yet-inflated case. The constructor argument named
     * extraBinding is what fills it.
     */
    @NonNull
    public final ViewStubProxy rentalStub;

    @NonNull
    public final ImageView heroImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView rentalInfo;

    @NonNull
    public final ImageView buttonFavorite;

    @NonNull
    public final LottieAnimationView rateButton;

    /**
     * Protected so the subclass setter can store the item; it starts null and has no getter in
     * this class.
     */
    protected HeroViewModel listItem;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SchemeTintMediaRouteButton castButton, ImageView posterImage, Button actionButton,
            TextView titleText, LottieAnimationView animationView, ImageView closeIcon,
            Guideline guideLeft, Guideline guideTop, Guideline guideRight, ImageView logoImage,
            ConstraintLayout contentLayout, TextView subtitleText, TextView ratingText,
            ViewStubProxy extraBinding, AppCompatImageView playIcon, AppCompatImageView pauseIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonChromecast = castButton;
        // posterImage is stored as buttonFavorite, titleText as rentalInfo, animationView as
        // rateButton, closeIcon as buttonShare and logoImage as heroImage; the types match, so
        // swapped arguments would still compile.
        this.buttonFavorite = posterImage;
        this.buttonOpen = actionButton;
        this.rentalInfo = titleText;
        this.rateButton = animationView;
        this.buttonShare = closeIcon;
        this.guideLeft = guideLeft;
        this.guideTop = guideTop;
        this.guideRight = guideRight;
        this.heroImage = logoImage;
        this.heroLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.ratingText = ratingText;
        this.rentalStub = extraBinding;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
    }

    public abstract void setListItem(@Nullable HeroViewModel listItem);
}
