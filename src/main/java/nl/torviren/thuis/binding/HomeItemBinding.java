package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pnikosis.materialishprogress.ProgressWheel;

import nl.torviren.thuis.common.widget.MprsView;
import nl.torviren.thuis.discover.DiscoverViewModel;

public abstract class HomeItemBinding extends ViewDataBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final SchemeTintMediaRouteButton castButton;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final Group detailsGroup;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView genreText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final MprsView mprsView;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ImageView pauseIcon;

    @NonNull
    public final ConstraintLayout playerLayout;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final TextView positionText;

    @NonNull
    public final ImageView posterImage;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleLabel;

    /**
     * Unlike the other fields, this holds a nested TagFlowBinding rather than a View. Reach its
     * views through that binding.
     */
    @NonNull
    public final TagFlowBinding itemViewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView overlayImage;

    @NonNull
    public final TextView yearText;

    /**
     * Null until setDiscoverItem is called. The setter also takes null, so code reading this field
     * must handle null.
     */
    protected DiscoverViewModel discoverItem;

    /**
     * The parameter order differs from the field order, so callers must pass views in this
     * parameter order. Many parameters share a type, such as the ImageViews and TextViews.
     * Swapping two of them still compiles but binds the wrong view.
     */
    protected HomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backgroundImage, ImageView badgeImage, SchemeTintMediaRouteButton castButton,
            ImageView closeIcon, TextView descriptionText, ImageView coverImage, Space spacer,
            TextView durationText, TextView genreText, Button actionButton, TextView positionText,
            ImageView iconImage, ProgressWheel progressWheel, Group detailsGroup,
            ConstraintLayout contentLayout, ImageView logoImage, ImageView pauseIcon,
            ConstraintLayout playerLayout, LinearLayout headerLayout, RelativeLayout footerLayout,
            ImageView playIcon, SeekBar seekBar, TextView ratingText, TextView subtitleText,
            ImageView posterImage, ImageView thumbnailImage, MprsView mprsView,
            TextView titleLabel, TagFlowBinding itemViewModel, LottieAnimationView animationView,
            TextView titleText, TextView yearText, ImageView avatarImage, PlayerView playerView,
            RelativeLayout infoLayout, ImageView overlayImage, Button retryButton,
            ConstraintLayout rootLayout) {
        // The three leading arguments pass to ViewDataBinding unchanged. The local field count
        // must match the number of observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.backgroundImage = backgroundImage;
        this.badgeImage = badgeImage;
        this.castButton = castButton;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.coverImage = coverImage;
        this.detailsGroup = detailsGroup;
        this.descriptionText = descriptionText;
        this.durationText = durationText;
        this.footerLayout = footerLayout;
        this.genreText = genreText;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.infoLayout = infoLayout;
        this.spacer = spacer;
        this.animationView = animationView;
        this.logoImage = logoImage;
        this.mprsView = mprsView;
        this.playerView = playerView;
        this.pauseIcon = pauseIcon;
        this.playerLayout = playerLayout;
        this.playIcon = playIcon;
        this.positionText = positionText;
        this.posterImage = posterImage;
        this.progressWheel = progressWheel;
        this.ratingText = ratingText;
        this.retryButton = retryButton;
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
        this.subtitleText = subtitleText;
        this.titleLabel = titleLabel;
        this.itemViewModel = itemViewModel;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.avatarImage = avatarImage;
        this.overlayImage = overlayImage;
        this.yearText = yearText;
    }

    public abstract void setDiscoverItem(@Nullable DiscoverViewModel discoverItem);
}
