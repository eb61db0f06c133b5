/*
 * Holds every view of a home item as final fields, including an ExoPlayer PlayerView, a SeekBar, a
 * media-route button, a Lottie animation, a ProgressWheel and a nested TagFlowBinding, plus a
 * nullable DiscoverViewModel slot that a subclass fills through setDiscoverItem. The constructor
 * passes the binding component, root and local field count to ViewDataBinding first, then copies
 * its 38 view arguments into fields. Argument order does not follow field order, and many
 * parameter names differ from the field they fill, so the assignments are the only guide to which
 * view lands where.
 */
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
    public final Button discoverBuyButton;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final SchemeTintMediaRouteButton castButton;

    @NonNull
    public final ImageView castingPlaceholder;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final Group detailsGroup;

    @NonNull
    public final TextView castingTo;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final RelativeLayout inlineControlBarWrapper;

    @NonNull
    public final TextView playerInfo;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final Space controlBarOffset;

    @NonNull
    public final LottieAnimationView loadingSpinner;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final MprsView kijkwijzerIcons;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ImageView favorite;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final ImageView inlineLanguages;

    @NonNull
    public final TextView positionText;

    @NonNull
    public final ImageView jumpBackward;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final TextView inlineTimeCurrent;

    @NonNull
    public final Button trailerBuyButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SeekBar inlineSeekbar;

    @NonNull
    public final TextView inlineTimeRemaining;

    @NonNull
    public final TextView kijkwijzerLabel;

    /**
     * Unlike the other fields this is a nested binding, not a View; the constructor argument named
     * itemViewModel is what fills it.
     */
    @NonNull
    public final TagFlowBinding languageAndSubtitleSelector;

    @NonNull
    public final TextView movieSubtitle;

    @NonNull
    public final ImageView jumpForward;

    @NonNull
    public final ImageView playPause;

    @NonNull
    public final ImageView stop;

    @NonNull
    public final TextView movieTitle;

    /**
     * Protected so the subclass setter can store the item; it starts null and has no getter in
     * this class.
     */
    protected DiscoverViewModel discoverItem;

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
        super(_bindingComponent, _root, _localFieldCount);
        // The Button parameter actionButton is stored as discoverBuyButton, while retryButton, the
        // other Button, becomes trailerBuyButton; both share one type, so swapping the two
        // arguments would compile and silently swap the buttons.
        this.discoverBuyButton = actionButton;
        this.backgroundImage = backgroundImage;
        this.badgeImage = badgeImage;
        this.castButton = castButton;
        // closeIcon fills castingPlaceholder and coverImage fills closeButton; both are ImageView,
        // so a mix-up here still compiles.
        this.castingPlaceholder = closeIcon;
        this.contentLayout = contentLayout;
        this.closeButton = coverImage;
        this.detailsGroup = detailsGroup;
        // The TextView arguments descriptionText, durationText and genreText become castingTo,
        // currentTime and playerInfo, and footerLayout becomes inlineControlBarWrapper.
        this.castingTo = descriptionText;
        this.currentTime = durationText;
        this.inlineControlBarWrapper = footerLayout;
        this.playerInfo = genreText;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.infoLayout = infoLayout;
        this.controlBarOffset = spacer;
        this.loadingSpinner = animationView;
        this.logoImage = logoImage;
        this.kijkwijzerIcons = mprsView;
        this.playerView = playerView;
        // pauseIcon is stored as favorite and playIcon as inlineLanguages, and the playerLayout
        // ConstraintLayout becomes header.
        this.favorite = pauseIcon;
        this.header = playerLayout;
        this.inlineLanguages = playIcon;
        this.positionText = positionText;
        // posterImage, thumbnailImage, avatarImage and overlayImage become jumpBackward,
        // jumpForward, playPause and stop respectively.
        this.jumpBackward = posterImage;
        this.progressWheel = progressWheel;
        // ratingText and subtitleText fill inlineTimeCurrent and inlineTimeRemaining, beside
        // inlineSeekbar, which is taken from seekBar.
        this.inlineTimeCurrent = ratingText;
        this.trailerBuyButton = retryButton;
        this.rootLayout = rootLayout;
        this.inlineSeekbar = seekBar;
        this.inlineTimeRemaining = subtitleText;
        // titleLabel becomes kijkwijzerLabel, while titleText and yearText become movieSubtitle
        // and movieTitle; all three are TextView, so argument position alone decides which label
        // shows what.
        this.kijkwijzerLabel = titleLabel;
        this.languageAndSubtitleSelector = itemViewModel;
        this.movieSubtitle = titleText;
        this.jumpForward = thumbnailImage;
        this.playPause = avatarImage;
        this.stop = overlayImage;
        this.movieTitle = yearText;
    }

    public abstract void setDiscoverItem(@Nullable DiscoverViewModel discoverItem);
}
