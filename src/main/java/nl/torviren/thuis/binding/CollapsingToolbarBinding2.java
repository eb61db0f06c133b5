/*
 * Holds typed references to the views of a screen with a collapsing app bar over a content area,
 * for a data-bound layout whose concrete subclass builds it. The subclass finds each view, hands
 * them in through the constructor and implements setViewModel. This class keeps them in final
 * fields once ViewDataBinding has taken the root and the count of observed fields. Two of the
 * references are bindings of included layouts rather than views, so their views are reached one
 * level down.
 */
package nl.torviren.thuis.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import nl.torviren.thuis.discover.DiscoverViewModel;

public abstract class CollapsingToolbarBinding2 extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final SchemeTintMediaRouteButton mediaRouteButton;

    @NonNull
    public final SchemeTintMediaRouteButton secondaryMediaRouteButton;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final FrameLayout bottomFrame;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final Guideline guideStart;

    @NonNull
    public final Guideline guideMiddle;

    @NonNull
    public final Guideline guideEnd;

    /**
     * A nested binding for an included layout, not a view; its own views and variables belong to
     * that binding.
     */
    @NonNull
    public final DiscoverCardStackBinding2 stateLayout;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    /**
     * Also a nested binding of an included layout, reached the same way as stateLayout.
     */
    @NonNull
    public final TitleTextBinding headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * View model the subclass binds from; it stays null until assigned, so binding code that reads
     * it has to allow for null.
     */
    protected DiscoverViewModel viewModel;

    /**
     * Views are matched to fields by argument position. Arguments of the same type, such as the
     * two media route buttons or the three guidelines, would still compile if swapped.
     */
    protected CollapsingToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar,
            SchemeTintMediaRouteButton mediaRouteButton,
            SchemeTintMediaRouteButton secondaryMediaRouteButton,
            FragmentContainerView fragmentContainer, CollapsingToolbarLayout collapsingToolbar, FrameLayout topFrame,
            FrameLayout bottomFrame, ConstraintLayout contentLayout, CoordinatorLayout coordinatorLayout,
            Space spacer, Guideline guideStart, Guideline guideMiddle, Guideline guideEnd,
            DiscoverCardStackBinding2 stateLayout, LottieAnimationView loadingAnimation,
            TitleTextBinding headerLayout, TextView titleText, TextView subtitleText,
            Toolbar toolbar) {
        // The superclass is set up first; _localFieldCount tells it how many observable fields the
        // subclass will register.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.mediaRouteButton = mediaRouteButton;
        this.secondaryMediaRouteButton = secondaryMediaRouteButton;
        this.fragmentContainer = fragmentContainer;
        this.collapsingToolbar = collapsingToolbar;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.spacer = spacer;
        this.guideStart = guideStart;
        this.guideMiddle = guideMiddle;
        this.guideEnd = guideEnd;
        this.stateLayout = stateLayout;
        this.loadingAnimation = loadingAnimation;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Lets callers that hold only this abstract type bind a DiscoverViewModel; the subclass
     * decides how it is stored and applied.
     */
    public abstract void setViewModel(DiscoverViewModel viewModel);

}
