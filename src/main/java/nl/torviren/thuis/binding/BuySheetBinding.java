/*
 * Binds a TermsViewModel to a sheet with three text views, two buttons and a progress animation.
 * Six LiveData values from the view model are observed in local slots 0 to 5, and a change in slot
 * n sets bit 2^n in dirtyFlags. Bit 64 means a new view model and bit 128 a full refresh.
 * executeBindings tests one mask per value, made of that value's bit plus 64 and 128. It fetches
 * and re-registers only the LiveData whose mask matches, then writes the matching views. The
 * loading value drives both the animation's visibility and whether the buttons are enabled.
 */
package nl.torviren.thuis.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.R;
import nl.torviren.thuis.adapters.ViewBindingsKt;
import nl.torviren.thuis.terms.TermsViewModel;

public class BuySheetBinding extends ContentScrollBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_left, 7);
        sViewsWithIds.put(R.id.guide_right, 8);
        sViewsWithIds.put(R.id.container_close_button, 9);
        sViewsWithIds.put(R.id.title_content_separator, 10);
        sViewsWithIds.put(R.id.content_scroller, 11);
        sViewsWithIds.put(R.id.content_buttons_separator, 12);
    }

    public BuySheetBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: slot 0 is the root ConstraintLayout, slots 1 to 6 are the views the
        // bindings write, and slots 7 to 12 are the views mapped by id above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private BuySheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one for each observed LiveData slot.
        super(bindingComponent, root, 6
                , (FrameLayout) bindings[9]
                , (TextView) bindings[3]
                , (View) bindings[12]
                , (NestedScrollView) bindings[11]
                , (Guideline) bindings[7]
                , (Guideline) bindings[8]
                , (LottieAnimationView) bindings[5]
                , (Button) bindings[6]
                , (Button) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (View) bindings[10]
        );
        this.dirtyFlags = -1;
        this.titleText.setTag(null);
        this.progressAnimation.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 128, which is in every mask in executeBindings, so the first pass
        // fetches all six values.
        invalidateAll();
    }

    /**
     * Handles slot 0, which executeBindings registers with the body LiveData. A value change sets
     * bit 1; any field id other than 0 is ignored.
     */
    private boolean onChangeTitle(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeSubtitle(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangePrimaryButtonText(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeSecondaryButtonText(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 4 holds the view model's loading LiveData. Its change sets bit 16, which re-runs the
     * visibility and enabled-state updates.
     */
    private boolean onChangeVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeLinkText(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (nl.torviren.thuis.BR.viewModel == variableId) {
            setViewModel((TermsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeTitle((LiveData<String>) object, fieldId);
            case 1:
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 2:
                return onChangePrimaryButtonText((LiveData<String>) object, fieldId);
            case 3:
                return onChangeSecondaryButtonText((LiveData<String>) object, fieldId);
            case 4:
                return onChangeVisible((LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeLinkText((LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(TermsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 64 is in every mask, so a new view model re-reads and re-registers all six
            // LiveData.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        LiveData<String> subtitleData;
        LiveData<String> positiveButtonData;
        LiveData<Boolean> visibleData;
        String string = null;
        LiveData<String> negativeButtonData = null;
        String negativeButtonTitle = null;
        String positiveButtonTitle = null;
        String subtitle = null;
        boolean isVisibleValue = false;
        LiveData<String> titleData = null;
        String title = null;
        LiveData<String> bodyData = null;
        int visibilityValue = 0;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TermsViewModel viewModel = this.viewModel;
        // 255 is the union of all eight bits. The masks below are 193 (body, bit 1), 194 (title,
        // bit 2), 196 (negative button title, bit 4), 200 (subtitle, bit 8), 208 (loading, bit 16)
        // and 224 (positive button title, bit 32), each plus 64 and 128. Example: when the loading
        // LiveData emits, flags is 16 and only 16 & 208 is nonzero, so only the visibility and
        // enabled states are rewritten.
        if ((255 & flags) != 0) {
            if ((flags & 193) != 0) {
                if (viewModel != null) {
                    bodyData = viewModel.getBody();
                }
                // Passing null when there is no view model drops the earlier registration in slot
                // 0 and leaves the text null.
                updateLiveDataRegistration(0, bodyData);
                if (bodyData != null) {
                    string = bodyData.getValue();
                }
            }
            if ((flags & 194) != 0) {
                if (viewModel != null) {
                    titleData = viewModel.getTitle();
                }
                updateLiveDataRegistration(1, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                }
            }
            if ((flags & 196) != 0) {
                if (viewModel != null) {
                    negativeButtonData = viewModel.getNegativeButtonTitle();
                }
                updateLiveDataRegistration(2, negativeButtonData);
                if (negativeButtonData != null) {
                    negativeButtonTitle = negativeButtonData.getValue();
                }
            }
            if ((flags & 200) != 0) {
                if (viewModel != null) {
                    subtitleData = viewModel.getSubtitle();
                } else {
                    subtitleData = null;
                }
                updateLiveDataRegistration(3, subtitleData);
                if (subtitleData != null) {
                    subtitle = subtitleData.getValue();
                }
            }
            if ((flags & 208) != 0) {
                if (viewModel != null) {
                    visibleData = viewModel.getLoading();
                } else {
                    visibleData = null;
                }
                updateLiveDataRegistration(4, visibleData);
                // safeUnbox turns a null LiveData or a null value into false, so an unknown
                // loading state counts as not loading.
                boolean visibleDataValue = ViewDataBinding.safeUnbox(visibleData != null ? visibleData.getValue() : null);
                if ((flags & 208) != 0) {
                    if (visibleDataValue) {
                        flags |= 512;
                    } else {
                        flags |= 256;
                    }
                }
                // Loading true gives 0 (View.VISIBLE) and disabled buttons. Loading false gives 8
                // (View.GONE) and enabled buttons, so the buttons are disabled while the animation
                // shows.
                visibilityValue = visibleDataValue ? 0 : 8;
                visibleDataValue = ViewDataBinding.safeUnbox(!visibleDataValue);
                isVisibleValue = visibleDataValue;
            }
            if ((flags & 224) != 0) {
                if (viewModel != null) {
                    positiveButtonData = viewModel.getPositiveButtonTitle();
                } else {
                    positiveButtonData = null;
                }
                updateLiveDataRegistration(5, positiveButtonData);
                if (positiveButtonData != null) {
                    positiveButtonTitle = positiveButtonData.getValue();
                }
            }
        }
        if ((flags & 193) != 0) {
            // The body value reaches titleText through setHtmlText rather than plain setText.
            ViewBindingsKt.setHtmlText(this.titleText, string, false);
        }
        // This uses the same mask 208 as the fetch above, so visibilityValue and isVisibleValue
        // are applied only when they were computed. Otherwise they would still hold their defaults
        // of 0 and false.
        if ((208 & flags) != 0) {
            this.progressAnimation.setVisibility(visibilityValue);
            this.primaryButton.setEnabled(isVisibleValue);
            this.secondaryButton.setEnabled(isVisibleValue);
        }
        // primaryButton shows the negative button title and secondaryButton the positive one.
        // Further down, footerText shows the title value.
        if ((196 & flags) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, negativeButtonTitle);
        }
        if ((flags & 224) != 0) {
            TextViewBindingAdapter.setText(this.secondaryButton, positiveButtonTitle);
        }
        if ((200 & flags) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((flags & 194) != 0) {
            TextViewBindingAdapter.setText(this.footerText, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
