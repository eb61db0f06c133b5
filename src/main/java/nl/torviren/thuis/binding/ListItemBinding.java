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

/**
 * Binds the list item layout to a HeroViewModel. The play and pause icons here are
 * AppCompatImageView, not the plain ImageView used in HomeItemBinding. Code shared between the two
 * bindings must therefore use the common ImageView type.
 */
public abstract class ListItemBinding extends ViewDataBinding {

    @NonNull
    public final SchemeTintMediaRouteButton castButton;

    @NonNull
    public final AppCompatImageView pauseIcon;

    @NonNull
    public final AppCompatImageView playIcon;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final Guideline guideLeft;

    @NonNull
    public final Guideline guideRight;

    @NonNull
    public final Guideline guideTop;

    @NonNull
    public final Button actionButton;

    /**
     * This is a ViewStubProxy, not a View. The stubbed layout and its binding exist only after the
     * stub is inflated, so check for inflation before using them.
     */
    @NonNull
    public final ViewStubProxy extraBinding;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView posterImage;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Null until setListItem is called.
     */
    protected HeroViewModel listItem;

    /**
     * The parameter order differs from the field order. The three Guidelines arrive as left, top,
     * right, and a swap binds the wrong guide without a compile error.
     */
    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SchemeTintMediaRouteButton castButton, ImageView posterImage, Button actionButton,
            TextView titleText, LottieAnimationView animationView, ImageView closeIcon,
            Guideline guideLeft, Guideline guideTop, Guideline guideRight, ImageView logoImage,
            ConstraintLayout contentLayout, TextView subtitleText, TextView ratingText,
            ViewStubProxy extraBinding, AppCompatImageView playIcon, AppCompatImageView pauseIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.castButton = castButton;
        this.posterImage = posterImage;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.animationView = animationView;
        this.closeIcon = closeIcon;
        this.guideLeft = guideLeft;
        this.guideTop = guideTop;
        this.guideRight = guideRight;
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.ratingText = ratingText;
        this.extraBinding = extraBinding;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
    }

    public abstract void setListItem(@Nullable HeroViewModel listItem);
}
