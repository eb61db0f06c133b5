package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import nl.torviren.thuis.adapters.ViewBindingsKt;

/**
 * Binding for the onboarding layout. It has no variables or observed fields and only sets fixed
 * indicator dot margins.
 */
public class OnboardingBinding2 extends OnboardingBaseBinding  {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        // No included layouts. Slot 0 is the root, slots 1 to 7 are the tagged indicator dots, and
        // 8 to 30 are id-mapped views.
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.background, 8);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_1_container, 9);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_1, 10);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_2_container, 11);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_2, 12);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_3_container, 13);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_3, 14);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_4_container, 15);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_4, 16);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_5_container, 17);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_5, 18);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_6_container, 19);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_6, 20);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_7_container, 21);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_7, 22);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_8_container, 23);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.poster_8, 24);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.pager, 25);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.indicator, 26);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.button_register, 27);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.button_look_around, 28);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.button_login, 29);
        VIEW_ID_MAP.put(nl.torviren.thuis.R.id.guide_horizontal_center, 30);
    }

    public OnboardingBinding2(DataBindingComponent bindingComponent, View root) {
        // 31 slots, from index 0 through 30, the highest index in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, INCLUDES, VIEW_ID_MAP));
    }
    private OnboardingBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order, not slot order. The dots map as One=7, Two=6,
        // Three=1, Four=5, Five=4, Six=2, Seven=3, so each view is matched by position.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.Button) bindings[27]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            , (com.pixelcan.inkpageindicator.InkPageIndicator) bindings[26]
            , (android.widget.ImageView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[25]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.ImageView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (android.widget.ImageView) bindings[22]
            , (androidx.cardview.widget.CardView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (android.widget.ImageView) bindings[3]
            );
        // Only the tagged views, the dots and the root, have their locating tag cleared; the
        // id-mapped views have none.
        this.indicatorDotFive.setTag(null);
        this.indicatorDotFour.setTag(null);
        this.indicatorDotOne.setTag(null);
        this.indicatorDotSeven.setTag(null);
        this.indicatorDotSix.setTag(null);
        this.indicatorDotThree.setTag(null);
        this.indicatorDotTwo.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1, the only bit executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With no observed fields, this is the only way bit 0x1 gets set after construction.
            mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears under the lock, so a call to invalidateAll during the run schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The margins are constants. They are applied on the first bind and again only after
        // invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            // Fractions used: 0.2 for One, Two, Three and Seven, 0.4 for Four and Five, 0.39
            // for Six.
            ViewBindingsKt.setLeftMarginFraction(this.indicatorDotFive, 0.4f);
            ViewBindingsKt.setLeftMarginFraction(this.indicatorDotFour, 0.4f);
            ViewBindingsKt.setLeftMarginFraction(this.indicatorDotOne, 0.2f);
            ViewBindingsKt.setLeftMarginFraction(this.indicatorDotSeven, 0.2f);
            ViewBindingsKt.setLeftMarginFraction(this.indicatorDotSix, 0.39f);
            ViewBindingsKt.setLeftMarginFraction(this.indicatorDotThree, 0.2f);
            ViewBindingsKt.setLeftMarginFraction(this.indicatorDotTwo, 0.2f);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
