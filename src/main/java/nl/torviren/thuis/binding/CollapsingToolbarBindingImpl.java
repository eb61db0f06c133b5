/*
 * Binds a PlayerViewModel to the collapsing-toolbar layout by observing three of its LiveData
 * values. setModel and the LiveData callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes those bits, re-reads the affected values, re-registers the observers
 * and pushes the results into the views. isLoading drives the content fade and the animation view,
 * isEmpty drives headerContainer, and isCollapsed drives the FrameLayout mboundView1.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import nl.torviren.thuis.R;
import nl.torviren.thuis.common.layout.ViewExtensionsKt;
import nl.torviren.thuis.adapters.ViewBindingsKt;
import nl.torviren.thuis.player2.PlayerViewModel;

@SuppressWarnings("unchecked")
public class CollapsingToolbarBindingImpl extends CollapsingToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, covering slots 5 to 15. Slots 0 to
        // 4 (the root, mboundView1, contentScroll, headerContainer and animationView) are located
        // by mapBindings without an id, which is why the array has 16 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.collapsing_toolbar, 6);
        sViewsWithIds.put(R.id.expanded_size, 7);
        sViewsWithIds.put(R.id.container_large, 8);
        sViewsWithIds.put(R.id.title_large, 9);
        sViewsWithIds.put(R.id.button_chromecast_large, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.title_small, 12);
        sViewsWithIds.put(R.id.button_chromecast_small, 13);
        sViewsWithIds.put(R.id.content, 14);
        sViewsWithIds.put(R.id.cast_mini_controller, 15);
    }
    // views
    private final FrameLayout mboundView1;

    // track dirty flags independently
    private long mDirtyFlags = -1L;

    public CollapsingToolbarBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // mapBindings walks the root view and fills a 16-element array indexed as in
        // sViewsWithIds. The private constructor then unpacks that array by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CollapsingToolbarBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 3 reserves three observer slots in the base class, one for each LiveData that
        // executeBindings registers (0, 1 and 2).
        super(bindingComponent, root, 3
            , (AppBarLayout) bindings[5]
            , (SchemeTintMediaRouteButton) bindings[10]
            , (SchemeTintMediaRouteButton) bindings[13]
            , (FragmentContainerView) bindings[15]
            , (CollapsingToolbarLayout) bindings[6]
            , (FrameLayout) bindings[8]
            , (LinearLayout) bindings[14]
            , (NestedScrollView) bindings[2]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayout) bindings[3]
            , (Space) bindings[7]
            , (LottieAnimationView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (Toolbar) bindings[11]
            );
        // Clears the tags on the views that were located by position rather than id, once mapping
        // is done with them.
        this.contentScroll.setTag(null);
        this.rootLayout.setTag(null);
        this.headerContainer.setTag(null);
        this.animationView.setTag(null);
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag ties this binding to its root view. invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 0x10 alone, which is part of every group mask (0x19, 0x1a,
     * 0x1c). The next executeBindings therefore recomputes all three groups of views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 is also in all three group masks. A new model, or null, therefore re-reads every
     * LiveData and moves each observer slot off the old model's values.
     */
    @Override
    public void setModel(PlayerViewModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only the model variable id and returns false for any other id. A value that is
        // not a PlayerViewModel fails the cast.
        if (nl.torviren.thuis.BR.model == variableId) {
            setModel((PlayerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is isEmpty, 1 is
        // isCollapsed and 2 is isLoading. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsPlaying((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeModelIsControlsVisible((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeModelIsFullscreen((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsPlaying(androidx.lifecycle.LiveData<Boolean> ModelIsPlaying, int fieldId) {
        // Only fieldId 0, which the base class reports when a LiveData value changes, sets bit
        // 0x1. Returning true lets the base class request a rebind; false means nothing is marked.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsControlsVisible(LiveData<Boolean> ModelIsControlsVisible, int fieldId) {
        // Marks bit 0x2, which only the 0x1a group in executeBindings reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsFullscreen(androidx.lifecycle.LiveData<Boolean> ModelIsFullscreen, int fieldId) {
        // Marks bit 0x4, which only the 0x1c group in executeBindings reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock. A change that arrives while the views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> modelIsPlaying = null;
        PlayerViewModel model = this.model;
        java.lang.Boolean modelIsControlsVisibleBoolean = null;
        LiveData<java.lang.Boolean> modelIsControlsVisible = null;
        LiveData<java.lang.Boolean> modelIsFullscreen = null;
        java.lang.Boolean modelIsFullscreenBoolean = null;
        java.lang.Boolean modelIsPlayingBoolean = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsFullscreen1 = false;
        boolean modelIsPlayingBooleanViewHeaderContainerJavaLangObjectNullHeaderContainer4 = false;
        boolean modelIsControlsVisibleBooleanViewContainerSmallJavaLangObjectNullContainerSmall4 = false;
        float modelIsFullscreenBooleanViewContentScrollJavaLangObjectNullContentScrollF1 = 0.0f;

        // 0x1f covers the three LiveData bits, the model bit and the invalidate bit. Example: if
        // only isEmpty changed, dirtyFlags is 0x1, so only the 0x19 test passes and only
        // headerContainer is updated.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (model != null) {
                        // read model.isEmpty()
                        modelIsPlaying = model.isEmpty();
                    }
                    // Points slot 0 at the current model's LiveData, dropping the previous
                    // registration when the model changed. With a null model it passes null, and
                    // the slot stops observing.
                    updateLiveDataRegistration(0, modelIsPlaying);


                    if (modelIsPlaying != null) {
                        // read model.isEmpty().getValue()
                        modelIsPlayingBoolean = modelIsPlaying.getValue();
                    }


                    // A null value counts as false, so setViewVisible gets false until isEmpty
                    // holds true.
                    if (modelIsPlayingBoolean != null) {
                        // read model.isEmpty().getValue().booleanValue()
                        modelIsPlayingBooleanViewHeaderContainerJavaLangObjectNullHeaderContainer4 = modelIsPlayingBoolean.booleanValue();
                    }
            }
            // Same chain for isCollapsed in slot 1: a null model, LiveData or value leaves the
            // flag false.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (model != null) {
                        // read model.isCollapsed()
                        modelIsControlsVisible = model.isCollapsed();
                    }
                    updateLiveDataRegistration(1, modelIsControlsVisible);


                    if (modelIsControlsVisible != null) {
                        // read model.isCollapsed().getValue()
                        modelIsControlsVisibleBoolean = modelIsControlsVisible.getValue();
                    }


                    if (modelIsControlsVisibleBoolean != null) {
                        // read model.isCollapsed().getValue().booleanValue()
                        modelIsControlsVisibleBooleanViewContainerSmallJavaLangObjectNullContainerSmall4 = modelIsControlsVisibleBoolean.booleanValue();
                    }


                if((dirtyFlags & 0x1aL) != 0) {
                    if(modelIsControlsVisibleBooleanViewContainerSmallJavaLangObjectNullContainerSmall4) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // isLoading in slot 2 feeds two outputs. True gives contentScroll alpha 0 and passes
            // true to setViewVisible for animationView. False or null gives alpha 1 and passes
            // false.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (model != null) {
                        // read model.isLoading()
                        modelIsFullscreen = model.isLoading();
                    }
                    updateLiveDataRegistration(2, modelIsFullscreen);


                    if (modelIsFullscreen != null) {
                        // read model.isLoading().getValue()
                        modelIsFullscreenBoolean = modelIsFullscreen.getValue();
                    }


                    if (modelIsFullscreenBoolean != null) {
                        // read model.isLoading().getValue().booleanValue()
                        androidxDatabindingViewDataBindingSafeUnboxModelIsFullscreen1 = modelIsFullscreenBoolean.booleanValue();
                    }


                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxModelIsFullscreen1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isLoading().getValue()) ? 0.0f : 1.0f
                    modelIsFullscreenBooleanViewContentScrollJavaLangObjectNullContentScrollF1 = ((androidxDatabindingViewDataBindingSafeUnboxModelIsFullscreen1) ? (0.0f) : (1.0f));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {
            ViewBindingsKt.animateAlpha(this.contentScroll, modelIsFullscreenBooleanViewContentScrollJavaLangObjectNullContentScrollF1);
            ViewBindingsKt.setViewVisible(this.animationView, androidxDatabindingViewDataBindingSafeUnboxModelIsFullscreen1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingsKt.setViewVisible(this.headerContainer, modelIsPlayingBooleanViewHeaderContainerJavaLangObjectNullHeaderContainer4);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE. When isCollapsed is false or
            // null, mboundView1 keeps its space in the layout but is not shown. The last argument
            // is a delay of 0.
            ViewExtensionsKt.setAnimatedVisibilityWithDelay(this.mboundView1, (modelIsControlsVisibleBooleanViewContainerSmallJavaLangObjectNullContainerSmall4) ? 0 : 4, 0);
        }
    }
}
