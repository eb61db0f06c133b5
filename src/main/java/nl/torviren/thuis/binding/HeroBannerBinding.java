/*
 * Binds one hero banner list row to a HeroViewModel. executeBindings reads about twenty LiveData
 * values from the model and pushes them into the row's buttons, texts, hero image and sizes, and
 * clicks on four views are routed back to model methods. Each LiveData is registered as a numbered
 * local field; when it emits, onFieldChange sets that field's bit in mDirtyFlags so that the next
 * executeBindings pass re-reads and re-applies only the views tied to the set bits. setListItem
 * and invalidateAll set two shared high bits that every block also checks, which forces a full
 * refresh. After its initial value, mDirtyFlags is read and written only under the lock on this
 * object.
 */
package nl.torviren.thuis.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.mediarouter.app.SchemeTintMediaRouteButton;

import com.airbnb.lottie.LottieAnimationView;

import nl.torviren.thuis.R;
import nl.torviren.thuis.click.ItemClickListener;
import nl.torviren.thuis.common.data.model.ColorScheme;
import nl.torviren.thuis.common.data.model.UserRating;
import nl.torviren.thuis.common.layout.ViewExtensionsKt;
import nl.torviren.thuis.di.provider.HeroViewModel;
import nl.torviren.thuis.adapters.ViewBindingsKt;

/**
 * The binding acts as the click handler for its own ItemClickListener instances. The view fields
 * and the listItem field it writes are declared in ListItemBinding.
 */
public class HeroBannerBinding extends ListItemBinding implements ItemClickListener.ItemClickHandler {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
      null;
    /**
     * Maps the layout ids of views that carry no binding expressions to their slots in the
     * bindings array. These are the rental ViewStub and three guidelines, in slots 12 to 15, after
     * the twelve expression-bound views in slots 0 to 11.
     */
    private static final SparseIntArray sViewsWithIds =
      new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.movie_rental_viewstub, 12);
        sViewsWithIds.put(R.id.guideline_end, 13);
        sViewsWithIds.put(R.id.guideline_horizontal_132dp, 14);
        sViewsWithIds.put(R.id.guideline_horizontal_72dp, 15);
    }

    /**
     * Bits 0 to 21 mark which of the 22 observed LiveData slots changed. Bit 22 (0x400000) marks a
     * new listItem, and bit 23 (0x800000) marks a full invalidation. Starting at -1 sets every
     * bit; the constructor's invalidateAll then replaces it with bit 23 alone.
     */
    private long mDirtyFlags = -1L;
    /**
     * The four click listeners are created once in the constructor. They are attached to views
     * only on a pass where bit 23 is set, that is, after invalidateAll.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    /**
     * mapBindings walks the root view and fills a 16-slot array with the views it finds, by their
     * layout tags or by the ids in sViewsWithIds. The private constructor then casts each slot to
     * its view type.
     */
    public HeroBannerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 9, registered from getOpacity(); sets bit 0x200.
     */
    private boolean onChangeHeroFloat(androidx.lifecycle.LiveData<Float> HeroViewModelF, int fieldId) {
        // Only fieldId 0 marks the slot dirty. Any other value returns false, telling the base
        // class the change was not handled here.
        if (fieldId == 0) {
            // This lock pairs with the one in executeBindings. A bit set while a pass is running
            // is either taken by that pass's snapshot or kept for the next one, never dropped.
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6, registered from getPosterDrawable(); sets bit 0x40.
     */
    private boolean onChangeHeroDrawable(LiveData<Drawable> HeroViewModelN, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 10, registered from getButtonText(); sets bit 0x400. That bit is also part of
     * the 0xc00401 mask, which recomputes the open button's visibility.
     */
    private boolean onChangeHeroTitle(androidx.lifecycle.LiveData<CharSequence> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3, registered from getButtonAction(); sets bit 0x8.
     */
    private boolean onChangeHeroMinutes(androidx.lifecycle.LiveData<Integer> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4, registered from getButtonBackground(); sets bit 0x10, which re-applies one
     * background resource to three views.
     */
    private boolean onChangeHeroYear(androidx.lifecycle.LiveData<Integer> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 18, registered from getImageUrl(); sets bit 0x40000, which reloads the hero
     * image.
     */
    private boolean onChangeHeroSubtitle(androidx.lifecycle.LiveData<String> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 19, registered from getFavorite(); sets bit 0x80000.
     */
    private boolean onChangeHeroBadge(androidx.lifecycle.LiveData<Boolean> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2, registered from getPlayEnabled(); sets bit 0x4.
     */
    private boolean onChangeHeroFavorite(androidx.lifecycle.LiveData<Boolean> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 20, registered from getHasEditions(); sets bit 0x100000.
     */
    private boolean onChangeHeroWatched(androidx.lifecycle.LiveData<Boolean> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0, registered from isFavoriteState(); sets bit 0x1.
     */
    private boolean onChangeHeroPlaying(androidx.lifecycle.LiveData<Boolean> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 11, registered from getRatingBusy(); sets bit 0x800.
     */
    private boolean onChangeHeroRentable(androidx.lifecycle.LiveData<Boolean> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 14, registered from getErrorText(); sets bit 0x4000.
     */
    private boolean onChangeHeroSummary(androidx.lifecycle.LiveData<String> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 16, registered from getFavoriteVisible(); sets bit 0x10000.
     */
    private boolean onChangeHeroLoading(androidx.lifecycle.LiveData<Boolean> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5, registered from getRentedOrBought(); sets bit 0x20.
     */
    private boolean onChangeHeroVisible(androidx.lifecycle.LiveData<Boolean> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7, registered from getPlayEnabled(); sets bit 0x80.
     */
    private boolean onChangeHeroEnabled(androidx.lifecycle.LiveData<Boolean> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 8, registered from isLoggedInState(); sets bit 0x100.
     */
    private boolean onChangeHeroSelected(androidx.lifecycle.LiveData<Boolean> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 17, registered from getDetailVisible(); sets bit 0x20000.
     */
    private boolean onChangeHeroRating(LiveData<Boolean> HeroViewModelN, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 12, registered from getShowLongLabel(); sets bit 0x1000.
     */
    private boolean onChangeHeroCover(androidx.lifecycle.LiveData<Boolean> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 21, registered from getSubtitle(); sets bit 0x200000, which updates both the
     * subtitle text and its visibility.
     */
    private boolean onChangeHeroLogo(androidx.lifecycle.LiveData<String> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 13, registered from getTextColor(); sets bit 0x2000.
     */
    private boolean onChangeHeroColorScheme(androidx.lifecycle.LiveData<ColorScheme> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1, registered from getBannerName(); sets bit 0x2.
     */
    private boolean onChangeHeroTagline(androidx.lifecycle.LiveData<String> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 15, registered from getUserRating(); sets bit 0x8000. Together with bits 0x800
     * and 0x2000, it makes the pass re-read all three inputs of the rating icon.
     */
    private boolean onChangeHeroUserRating(androidx.lifecycle.LiveData<UserRating> HeroViewModelF, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because bit 23 alone is enough: every block's mask
            // contains 0x800000, so all values are re-read and all views re-applied. It is also
            // the only bit that re-attaches the click listeners.
            mDirtyFlags = 0x800000L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, so a single changed slot is enough to report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the listItem variable id is accepted. Passing an object of another type under that
        // id makes the cast throw ClassCastException.
        if (nl.torviren.thuis.BR.listItem == variableId) {
            setListItem((HeroViewModel) variable);
            return true;
        }
        // Other ids return false, so the caller learns that this layout has no such variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
        // and each case casts the object back to the LiveData type registered in that slot. The
        // handler names do not follow the getters; the comment on each handler names the getter
        // whose LiveData it watches.
        switch (localFieldId) {
            case 0 :
                return onChangeHeroPlaying((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeHeroTagline((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 2 :
                return onChangeHeroFavorite((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeHeroMinutes((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeHeroYear((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 5 :
                return onChangeHeroVisible((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeHeroDrawable((LiveData<Drawable>) object, fieldId);
            case 7 :
                return onChangeHeroEnabled((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeHeroSelected((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeHeroFloat((androidx.lifecycle.LiveData<Float>) object, fieldId);
            case 10 :
                return onChangeHeroTitle((androidx.lifecycle.LiveData<CharSequence>) object, fieldId);
            case 11 :
                return onChangeHeroRentable((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 12 :
                return onChangeHeroCover((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 13 :
                return onChangeHeroColorScheme((androidx.lifecycle.LiveData<ColorScheme>) object, fieldId);
            case 14 :
                return onChangeHeroSummary((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 15 :
                return onChangeHeroUserRating((androidx.lifecycle.LiveData<UserRating>) object, fieldId);
            case 16 :
                return onChangeHeroLoading((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 17 :
                return onChangeHeroRating((LiveData<Boolean>) object, fieldId);
            case 18 :
                return onChangeHeroSubtitle((androidx.lifecycle.LiveData<String>) object, fieldId);
            case 19 :
                return onChangeHeroBadge((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 20 :
                return onChangeHeroWatched((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 21 :
                return onChangeHeroLogo((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        // A slot outside 0 to 21 is not one of this binding's registrations, so it is reported as
        // unhandled.
        return false;
    }

    @Override
    public void setListItem(HeroViewModel listItem) {
        // The new model is stored first. Bit 0x400000 then makes every block in executeBindings
        // read from it, and moves each slot's registration from the old model's LiveData to the
        // new one's.
        this.listItem = listItem;
        synchronized (this) {
            mDirtyFlags |= 0x400000L;
        }
        // Notifies callbacks watching this binding under property id 8 before the rebind is
        // requested.
        notifyPropertyChanged(8);
        // The rebind is requested rather than run, so several setters called in a row lead to a
        // single pass.
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        // sourceId is the id each ItemClickListener was created with: 1 for animationView, 2 for posterImage,
        // 3 for titleText, 4 for closeIcon. With no list item set, the click does nothing.
        switch(sourceId) {
            // Source 4 comes from mCallback4, which is attached to buttonShare, and calls
            // shareMovie with the root view's context.
            case 4: {
                // Reading the field into a local keeps the null check and the call on the same
                // reference. A click that arrives before any model is set does nothing.
                HeroViewModel listItem = this.listItem;
                boolean listItemJavaLangObjectNull = (listItem) != (null);
                if (listItemJavaLangObjectNull) {
                    listItem.shareMovie(getRoot().getContext());
                }
                break;
            }
            // Source 2 comes from mCallback2 on buttonFavorite. The clicked view is passed to
            // toggleFavorite along with the context.
            case 2: {
                HeroViewModel listItem = this.listItem;
                boolean listItemJavaLangObjectNull = (listItem) != (null);
                if (listItemJavaLangObjectNull) {
                    listItem.toggleFavorite(getRoot().getContext(), view);
                }
                break;
            }
            // Source 3 comes from mCallback3 on rentalInfo. Note that onWatchClicked takes the
            // view first and the context second.
            case 3: {
                HeroViewModel listItem = this.listItem;
                boolean listItemJavaLangObjectNull = (listItem) != (null);
                if (listItemJavaLangObjectNull) {
                    listItem.onWatchClicked(view, getRoot().getContext());
                }
                break;
            }
            // Source 1 comes from mCallback1 on rateButton and calls rateMovie.
            case 1: {
                HeroViewModel listItem = this.listItem;
                boolean listItemJavaLangObjectNull = (listItem) != (null);
                if (listItemJavaLangObjectNull) {
                    listItem.rateMovie(getRoot().getContext(), view);
                }
                break;
            }
            default: {
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. The pass works on this snapshot,
        // and any bit that onFieldChange sets while views are being updated stays in mDirtyFlags
        // for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading listItem once keeps the whole pass on a single model, even if setListItem runs
        // meanwhile.
        HeroViewModel listItem = this.listItem;

        int labelVisibility;
        boolean buttonTextMissing;
        float titleTextSize;
        Drawable buttonIcon;
        Float imageAlpha;
        float heroHeight;
        CharSequence buttonText;
        String title;
        float ratingMargin;
        float toggleMargin;
        String subtitle;
        int subtitleVisibility;
        Integer buttonBackground;
        ColorScheme colorScheme;
        UserRating userRating;
        String labelText;
        int toggleVisibility;
        int infoVisibility;
        String imageUrl;
        boolean rated;
        boolean toggleSelected;
        Integer iconButtonBackground;
        int ratingVisibility;
        int overlayVisibility;

        // 0xffffff covers bits 0 to 23. Each block below tests 0xc00000 plus its own slot bit, so
        // it runs on a new item, on invalidateAll, or when its own LiveData emitted. For example,
        // a getBannerName emission sets 0x2; only 0xc00002 contains that bit, so only the title
        // block and the ratingText text step run.
        if ((dirtyFlags & 0xffffffL) != 0) {
            if ((dirtyFlags & 0xc00002L) != 0) {
                LiveData<String> titleData = listItem != null ? listItem.getBannerName() : null;
                // updateLiveDataRegistration moves slot 1's observer to the current LiveData, or
                // drops it when there is no model. A later emission from this LiveData therefore
                // comes back as onFieldChange(1, ...).
                updateLiveDataRegistration(1, titleData);
                // A missing LiveData and a null value both give a null title.
                title = titleData != null ? titleData.getValue() : null;
            } else {
                title = null;
            }
            if ((dirtyFlags & 0xc00004L) != 0) {
                LiveData<Boolean> isHomeData = listItem != null ? listItem.getPlayEnabled() : null;
                updateLiveDataRegistration(2, isHomeData);
                // safeUnbox turns a missing LiveData or a null value into false, so in that case
                // the movie-detail font size is picked.
                boolean isHome = ViewDataBinding.safeUnbox(isHomeData != null ? isHomeData.getValue() : null);
                // The high bits ORed here only record which branch was taken, and only on the
                // local copy; they are never written back to mDirtyFlags. Of all such bits, only
                // 0x10000000000, set in the button-text block, is read later in this pass.
                if ((dirtyFlags & 0xc00004L) != 0) {
                    if (isHome) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                // getDimension returns pixels. The resource lookup goes through ratingText's resources.
                titleTextSize = ratingText.getResources().getDimension(isHome ? R.dimen.hero_home_font_size : R.dimen.hero_movie_detail_font_size);
            } else {
                // This 0f never reaches the view: setTextSize is guarded by the same 0xc00004
                // mask, so the default exists only on passes that leave ratingText's size alone.
                titleTextSize = 0f;
            }
            if ((dirtyFlags & 0xc00008L) != 0) {
                LiveData<Integer> iconButtonBackgroundData = listItem != null ? listItem.getButtonAction() : null;
                updateLiveDataRegistration(3, iconButtonBackgroundData);
                iconButtonBackground = iconButtonBackgroundData != null ? iconButtonBackgroundData.getValue() : null;
            } else {
                iconButtonBackground = null;
            }
            if ((dirtyFlags & 0xc00010L) != 0) {
                LiveData<Integer> buttonBackgroundData = listItem != null ? listItem.getButtonBackground() : null;
                updateLiveDataRegistration(4, buttonBackgroundData);
                buttonBackground = buttonBackgroundData != null ? buttonBackgroundData.getValue() : null;
            } else {
                buttonBackground = null;
            }
            if ((dirtyFlags & 0xc00020L) != 0) {
                LiveData<Boolean> showOverlayData = listItem != null ? listItem.getRentedOrBought() : null;
                updateLiveDataRegistration(5, showOverlayData);
                boolean showOverlay = ViewDataBinding.safeUnbox(showOverlayData != null ? showOverlayData.getValue() : null);
                if ((dirtyFlags & 0xc00020L) != 0) {
                    if (showOverlay) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // A null or false value gives GONE, so the overlays take no layout space.
                overlayVisibility = showOverlay ? View.VISIBLE : View.GONE;
            } else {
                // 0 equals View.VISIBLE, but like the other defaults it reaches no view, because
                // playIcon and pauseIcon are updated only under the same 0xc00020 mask.
                overlayVisibility = 0;
            }
            if ((dirtyFlags & 0xc00040L) != 0) {
                LiveData<Drawable> buttonIconData = listItem != null ? listItem.getPosterDrawable() : null;
                updateLiveDataRegistration(6, buttonIconData);
                buttonIcon = buttonIconData != null ? buttonIconData.getValue() : null;
            } else {
                buttonIcon = null;
            }
            if ((dirtyFlags & 0xc00080L) != 0) {
                // getPlayEnabled is read again here under slot 7, separately from slot 2. This
                // keeps rentalInfo's visibility refresh keyed to bit 0x80, while the title font
                // size stays on bit 0x4.
                LiveData<Boolean> showLabelData = listItem != null ? listItem.getPlayEnabled() : null;
                updateLiveDataRegistration(7, showLabelData);
                boolean showLabel = ViewDataBinding.safeUnbox(showLabelData != null ? showLabelData.getValue() : null);
                if ((dirtyFlags & 0xc00080L) != 0) {
                    if (showLabel) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                labelVisibility = showLabel ? View.VISIBLE : View.GONE;
            } else {
                labelVisibility = 0;
            }
            if ((dirtyFlags & 0xc00100L) != 0) {
                // A false or null value from isLoggedInState hides rateButton with GONE.
                LiveData<Boolean> showRatingData = listItem != null ? listItem.isLoggedInState() : null;
                updateLiveDataRegistration(8, showRatingData);
                boolean showRating = ViewDataBinding.safeUnbox(showRatingData != null ? showRatingData.getValue() : null);
                if ((dirtyFlags & 0xc00100L) != 0) {
                    if (showRating) {
                        dirtyFlags |= 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000L;
                    }
                }
                ratingVisibility = showRating ? View.VISIBLE : View.GONE;
            } else {
                ratingVisibility = 0;
            }
            if ((dirtyFlags & 0xc00200L) != 0) {
                LiveData<Float> imageAlphaData = listItem != null ? listItem.getOpacity() : null;
                updateLiveDataRegistration(9, imageAlphaData);
                imageAlpha = imageAlphaData != null ? imageAlphaData.getValue() : null;
            } else {
                imageAlpha = null;
            }
            // The mask 0xc00401 includes bit 0 as well as 0x400. An emission from isFavoriteState
            // (slot 0) re-runs this block, so buttonTextMissing is known again before the hidden
            // flag is combined with it below.
            if ((dirtyFlags & 0xc00401L) != 0) {
                LiveData<CharSequence> buttonTextData = listItem != null ? listItem.getButtonText() : null;
                updateLiveDataRegistration(10, buttonTextData);
                buttonText = buttonTextData != null ? buttonTextData.getValue() : null;
                // Example: a button text of "Watch" gives missing false and sets bit
                // 0x10000000000, so isFavoriteState is read below. A null text sets 0x20000000000
                // instead, and the button is forced hidden. An empty string is not null, so it
                // counts as present text.
                buttonTextMissing = buttonText == null;
                if ((dirtyFlags & 0xc00401L) != 0) {
                    if (buttonTextMissing) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
            } else {
                buttonText = null;
                buttonTextMissing = false;
            }
            // The three rating inputs share one block and one mask (bits 0x800, 0x2000 and 0x8000)
            // because setRatingIcon takes all three. A change in any one re-reads and re-registers
            // all three. The colorScheme read here also feeds the colour step, which checks only
            // 0x2000.
            if ((dirtyFlags & 0xc0a800L) != 0) {
                LiveData<Boolean> isRatedData = listItem != null ? listItem.getRatingBusy() : null;
                LiveData<ColorScheme> colorSchemeData = listItem != null ? listItem.getTextColor() : null;
                LiveData<UserRating> userRatingData = listItem != null ? listItem.getUserRating() : null;
                updateLiveDataRegistration(11, isRatedData);
                updateLiveDataRegistration(13, colorSchemeData);
                updateLiveDataRegistration(15, userRatingData);
                Boolean isRatedValue = isRatedData != null ? isRatedData.getValue() : null;
                colorScheme = colorSchemeData != null ? colorSchemeData.getValue() : null;
                userRating = userRatingData != null ? userRatingData.getValue() : null;
                // A null value from getRatingBusy unboxes to false before it is handed to
                // setRatingIcon.
                rated = ViewDataBinding.safeUnbox(isRatedValue);
            } else {
                colorScheme = null;
                userRating = null;
                rated = false;
            }
            // One flag drives two margins, each resolved through its own view's resources. True
            // picks hero_button_spacing_small for both buttons; false or null picks
            // hero_button_spacing_default for both.
            if ((dirtyFlags & 0xc01000L) != 0) {
                LiveData<Boolean> compactSpacingData = listItem != null ? listItem.getShowLongLabel() : null;
                updateLiveDataRegistration(12, compactSpacingData);
                boolean compactSpacing = ViewDataBinding.safeUnbox(compactSpacingData != null ? compactSpacingData.getValue() : null);
                if ((dirtyFlags & 0xc01000L) != 0) {
                    if (compactSpacing) {
                        dirtyFlags |= 0x800000000L | 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x400000000L | 0x40000000000L;
                    }
                }
                toggleMargin = buttonFavorite.getResources().getDimension(compactSpacing ? R.dimen.hero_button_spacing_small : R.dimen.hero_button_spacing_default);
                ratingMargin = rateButton.getResources().getDimension(compactSpacing ? R.dimen.hero_button_spacing_small : R.dimen.hero_button_spacing_default);
            } else {
                ratingMargin = 0f;
                toggleMargin = 0f;
            }
            if ((dirtyFlags & 0xc04000L) != 0) {
                LiveData<String> labelTextData = listItem != null ? listItem.getErrorText() : null;
                updateLiveDataRegistration(14, labelTextData);
                labelText = labelTextData != null ? labelTextData.getValue() : null;
            } else {
                labelText = null;
            }
            // A false or null value from getFavoriteVisible hides buttonFavorite with GONE.
            if ((dirtyFlags & 0xc10000L) != 0) {
                LiveData<Boolean> showToggleData = listItem != null ? listItem.getFavoriteVisible() : null;
                updateLiveDataRegistration(16, showToggleData);
                boolean showToggle = ViewDataBinding.safeUnbox(showToggleData != null ? showToggleData.getValue() : null);
                if ((dirtyFlags & 0xc10000L) != 0) {
                    if (showToggle) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                toggleVisibility = showToggle ? View.VISIBLE : View.GONE;
            } else {
                toggleVisibility = 0;
            }
            // getDetailVisible controls buttonShare's visibility, not a text view's.
            if ((dirtyFlags & 0xc20000L) != 0) {
                LiveData<Boolean> showInfoData = listItem != null ? listItem.getDetailVisible() : null;
                updateLiveDataRegistration(17, showInfoData);
                boolean showInfo = ViewDataBinding.safeUnbox(showInfoData != null ? showInfoData.getValue() : null);
                if ((dirtyFlags & 0xc20000L) != 0) {
                    if (showInfo) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                infoVisibility = showInfo ? View.VISIBLE : View.GONE;
            } else {
                infoVisibility = 0;
            }
            if ((dirtyFlags & 0xc40000L) != 0) {
                LiveData<String> imageUrlData = listItem != null ? listItem.getImageUrl() : null;
                updateLiveDataRegistration(18, imageUrlData);
                imageUrl = imageUrlData != null ? imageUrlData.getValue() : null;
            } else {
                imageUrl = null;
            }
            if ((dirtyFlags & 0xc80000L) != 0) {
                LiveData<Boolean> toggleSelectedData = listItem != null ? listItem.getFavorite() : null;
                updateLiveDataRegistration(19, toggleSelectedData);
                toggleSelected = ViewDataBinding.safeUnbox(toggleSelectedData != null ? toggleSelectedData.getValue() : null);
            } else {
                toggleSelected = false;
            }
            // The mask 0xd00000 is 0xc00000 plus bit 0x100000 (slot 20). True selects
            // home_hero_height_large; false or null selects home_hero_height.
            if ((dirtyFlags & 0xd00000L) != 0) {
                LiveData<Boolean> largeHeightData = listItem != null ? listItem.getHasEditions() : null;
                updateLiveDataRegistration(20, largeHeightData);
                boolean largeHeight = ViewDataBinding.safeUnbox(largeHeightData != null ? largeHeightData.getValue() : null);
                if ((dirtyFlags & 0xd00000L) != 0) {
                    if (largeHeight) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                heroHeight = heroLayout.getResources().getDimension(largeHeight ? R.dimen.home_hero_height_large : R.dimen.home_hero_height);
            } else {
                heroHeight = 0f;
            }
            // The mask 0xe00000 is 0xc00000 plus bit 0x200000 (slot 21). Text and visibility come
            // from the same value, so a null subtitle hides subtitleText with GONE, while an empty
            // string still leaves it VISIBLE.
            if ((dirtyFlags & 0xe00000L) != 0) {
                LiveData<String> subtitleData = listItem != null ? listItem.getSubtitle() : null;
                updateLiveDataRegistration(21, subtitleData);
                subtitle = subtitleData != null ? subtitleData.getValue() : null;
                boolean hasSubtitle = subtitle != null;
                if ((dirtyFlags & 0xe00000L) != 0) {
                    if (hasSubtitle) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                subtitleVisibility = hasSubtitle ? View.VISIBLE : View.GONE;
            } else {
                subtitleVisibility = 0;
                subtitle = null;
            }
        } else {
            // None of these defaults is written to a view: every apply step below checks a mask
            // inside 0xffffff, which is zero on this branch.
            toggleVisibility = 0;
            colorScheme = null;
            toggleSelected = false;
            buttonText = null;
            labelText = null;
            ratingVisibility = 0;
            buttonIcon = null;
            toggleMargin = 0f;
            labelVisibility = 0;
            iconButtonBackground = null;
            ratingMargin = 0f;
            buttonBackground = null;
            title = null;
            subtitleVisibility = 0;
            buttonTextMissing = false;
            subtitle = null;
            imageUrl = null;
            infoVisibility = 0;
            userRating = null;
            rated = false;
            overlayVisibility = 0;
            imageAlpha = null;
            heroHeight = 0f;
            titleTextSize = 0f;
        }

        // The hidden flag is only observed while the button has text; a missing text always hides it.
        int buttonVisibility = 0;
        // buttonHidden starts false. It becomes true either from slot 0's value or from the forced
        // case when the button text is missing.
        boolean buttonHidden = false;
        if ((dirtyFlags & 0x10000000000L) != 0) {
            LiveData<Boolean> buttonHiddenData = listItem != null ? listItem.isFavoriteState() : null;
            // Slot 0 is the only registration made outside the 0xffffff block, because whether it
            // is needed depends on the button text computed above.
            updateLiveDataRegistration(0, buttonHiddenData);
            buttonHidden = ViewDataBinding.safeUnbox(buttonHiddenData != null ? buttonHiddenData.getValue() : null);
        }
        // Example outcomes: text "Watch" with isFavoriteState false gives VISIBLE; the same text
        // with true gives GONE; a null text gives GONE whatever slot 0 holds.
        if ((dirtyFlags & 0xc00401L) != 0) {
            if (buttonTextMissing) {
                buttonHidden = true;
            }
            if ((dirtyFlags & 0xc00401L) != 0) {
                if (buttonHidden) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            buttonVisibility = buttonHidden ? View.GONE : View.VISIBLE;
        }
        // In the apply phase, each view step re-checks the mask of the values it uses, so a pass
        // triggered by one slot touches only the views that depend on it. The same background id
        // from getButtonBackground goes to all three views, and a null id is passed through as is.
        if ((dirtyFlags & 0xc00010L) != 0) {
            ViewBindingsKt.setBackgroundResourceOrNull(buttonChromecast, buttonBackground);
            ViewBindingsKt.setBackgroundResourceOrNull(rentalInfo, buttonBackground);
            ViewBindingsKt.setBackgroundResourceOrNull(buttonShare, buttonBackground);
        }
        // Seven views take the scheme here. rateButton's icon also receives it separately, through
        // setRatingIcon below.
        if ((dirtyFlags & 0xc02000L) != 0) {
            buttonChromecast.setColorScheme(colorScheme);
            ViewExtensionsKt.setTintScheme(buttonFavorite, colorScheme);
            ViewExtensionsKt.setTextColorScheme(rentalInfo, colorScheme);
            ViewExtensionsKt.setTintScheme(rateButton, colorScheme);
            ViewExtensionsKt.setTintScheme(buttonShare, colorScheme);
            ViewExtensionsKt.setTextColorScheme(subtitleText, colorScheme);
            ViewExtensionsKt.setTextColorScheme(ratingText, colorScheme);
        }
        // Both margins come from getDimension, so they are pixel values, handed to setLeftMarginDp
        // unchanged.
        if ((dirtyFlags & 0xc01000L) != 0) {
            ViewBindingsKt.setLeftMarginDp(buttonFavorite, toggleMargin);
            ViewBindingsKt.setLeftMarginDp(rateButton, ratingMargin);
        }
        // Only bit 23 attaches the listeners. A new listItem (bit 22) keeps the existing ones;
        // they read this.listItem when clicked, so they already act on the new model.
        if ((dirtyFlags & 0x800000L) != 0) {
            buttonFavorite.setOnClickListener(mCallback2);
            rentalInfo.setOnClickListener(mCallback3);
            rateButton.setOnClickListener(mCallback1);
            buttonShare.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xc10000L) != 0) {
            buttonFavorite.setVisibility(toggleVisibility);
        }
        // buttonFavorite and rateButton share the background id from getButtonAction, which is
        // separate from the one used for the three views above.
        if ((dirtyFlags & 0xc00008L) != 0) {
            ViewBindingsKt.setBackgroundResourceOrNull(buttonFavorite, iconButtonBackground);
            ViewBindingsKt.setBackgroundResourceOrNull(rateButton, iconButtonBackground);
        }
        // getFavorite drives the selected state, and a null value leaves the button unselected.
        if ((dirtyFlags & 0xc80000L) != 0) {
            ViewBindingsKt.setSelectedState(buttonFavorite, toggleSelected);
        }
        // buttonOpen takes its start drawable from getPosterDrawable, and a null drawable is
        // passed on as is.
        if ((dirtyFlags & 0xc00040L) != 0) {
            TextViewBindingAdapter.setDrawableStart(buttonOpen, buttonIcon);
        }
        // This uses 0xc00400 rather than 0xc00401, so an isFavoriteState emission alone leaves the
        // text untouched and only changes the visibility on the next step.
        if ((dirtyFlags & 0xc00400L) != 0) {
            TextViewBindingAdapter.setText(buttonOpen, buttonText);
        }
        if ((dirtyFlags & 0xc00401L) != 0) {
            buttonOpen.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0xc04000L) != 0) {
            TextViewBindingAdapter.setText(rentalInfo, labelText);
        }
        if ((dirtyFlags & 0xc00080L) != 0) {
            rentalInfo.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0xc00100L) != 0) {
            rateButton.setVisibility(ratingVisibility);
        }
        // All three rating inputs are passed together, so the icon is recomputed when any of slots
        // 11, 13 or 15 emits, or on a full refresh.
        if ((dirtyFlags & 0xc0a800L) != 0) {
            ViewBindingsKt.setRatingIcon(rateButton, userRating, rated, colorScheme);
        }
        if ((dirtyFlags & 0xc20000L) != 0) {
            buttonShare.setVisibility(infoVisibility);
        }
        // animateAlpha receives the Float from getOpacity as is, including null when there is no
        // model or no value yet.
        if ((dirtyFlags & 0xc00200L) != 0) {
            ViewBindingsKt.animateAlpha(heroImage, imageAlpha);
        }
        if ((dirtyFlags & 0xc40000L) != 0) {
            // With no model, or no URL yet, loadHeroImage is called with null.
            ViewBindingsKt.loadHeroImage(heroImage, imageUrl);
        }
        if ((dirtyFlags & 0xd00000L) != 0) {
            ViewBindingsKt.setViewHeightDp(heroLayout, heroHeight);
        }
        if ((dirtyFlags & 0xe00000L) != 0) {
            TextViewBindingAdapter.setText(subtitleText, subtitle);
            subtitleText.setVisibility(subtitleVisibility);
        }
        // ratingText shows the getBannerName text, while its size comes from getPlayEnabled. The
        // two are refreshed independently, under bits 0x2 and 0x4.
        if ((dirtyFlags & 0xc00002L) != 0) {
            TextViewBindingAdapter.setText(ratingText, title);
        }
        if ((dirtyFlags & 0xc00004L) != 0) {
            TextViewBindingAdapter.setTextSize(ratingText, titleTextSize);
        }
        if ((dirtyFlags & 0xc00020L) != 0) {
            // Both icons share one visibility derived from getRentedOrBought.
            playIcon.setVisibility(overlayVisibility);
            pauseIcon.setVisibility(overlayVisibility);
        }
        // This runs on every pass, whatever the dirty bits. It is skipped while extraBinding returns
        // no binding.
        if (rentalStub.getBinding() != null) {
            // executeBindingsOn runs the inflated stub binding's pending work straight after this
            // binding's own updates, within the same pass.
            ViewDataBinding.executeBindingsOn(rentalStub.getBinding());
        }
    }

    /**
     * Receives the mapped views and passes them to ListItemBinding, together with the local field
     * count 22 that matches slots 0 to 21. The ViewStub in slot 12 is wrapped in a ViewStubProxy
     * so its layout can be inflated later.
     */
    private HeroBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 22, (SchemeTintMediaRouteButton) bindings[11], (ImageView) bindings[6]
            , (Button) bindings[4], (TextView) bindings[9], (LottieAnimationView) bindings[5]
            , (ImageView) bindings[10], (Guideline) bindings[13], (Guideline) bindings[14]
            , (Guideline) bindings[15], (ImageView) bindings[1], (ConstraintLayout) bindings[0]
            , (TextView) bindings[2], (TextView) bindings[3], new ViewStubProxy((ViewStub) bindings[12])
            , (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[8]
            );
        // setTag(null) clears the layout tags that mapBindings used to find each bound view, which
        // leaves the tag free for other uses.
        this.buttonChromecast.setTag(null);
        this.buttonFavorite.setTag(null);
        this.buttonOpen.setTag(null);
        this.rentalInfo.setTag(null);
        this.rateButton.setTag(null);
        this.buttonShare.setTag(null);
        this.heroImage.setTag(null);
        this.heroLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.ratingText.setTag(null);
        // Linking the proxy to this binding makes the binding created when the stub inflates
        // reachable through getBinding, which executeBindings uses on every pass.
        this.rentalStub.setContainingBinding(this);
        this.playIcon.setTag(null);
        this.pauseIcon.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the root later.
        setRootTag(root);
        // listeners
        mCallback4 = new ItemClickListener(this, 4);
        // Each listener carries the id that onItemClick switches on.
        mCallback2 = new ItemClickListener(this, 2);
        mCallback3 = new ItemClickListener(this, 3);
        // All four listeners exist before the invalidateAll call that follows, so they are in
        // place when the first pass attaches them under bit 23.
        mCallback1 = new ItemClickListener(this, 1);
        // invalidate target(s) to trigger first binding.
        invalidateAll();
    }
}
