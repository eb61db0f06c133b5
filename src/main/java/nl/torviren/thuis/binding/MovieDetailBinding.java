/*
 * Connects the movie detail screen's views to a MovieDetailViewModel and a HeroViewModel through
 * data binding. The constructor maps 47 views (tagged views, the included page_hero binding and
 * views found by id) and then calls invalidateAll. executeBindings registers 14 LiveData values of
 * the model under slots 1 to 14. When one of them changes, onFieldChange routes it to a handler
 * that ORs one bit into dirtyFlags. The next executeBindings snapshots and clears those flags
 * under the lock, re-reads only the values whose bit, model bit or invalidate bit is set, and
 * pushes them into the matching views before binding the included hero layout.
 */
package nl.torviren.thuis.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import java.util.List;

import nl.torviren.thuis.common.data.model.ColorScheme;
import nl.torviren.thuis.common.layout.ViewExtensionsKt;
import nl.torviren.thuis.di.provider.HeroViewModel;
import nl.torviren.thuis.misc.widget.FloatingMovieDetailsView;
import nl.torviren.thuis.misc.widget.MiniInfoIcon;
import nl.torviren.thuis.moviedetail.MovieDetailViewModel;
import nl.torviren.thuis.adapters.ViewBindingsKt;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Bit layout of dirtyFlags: 0x1 to 0x4000 are local fields 0 to 14, 0x8000 marks a new
 * movieDetailViewModel, 0x10000 a new detailsHandler and 0x20000 a full invalidate. Every mask
 * tested in executeBindings contains 0x20000, so an invalidate re-applies every block.
 */
public class MovieDetailBinding extends MovieDetailBaseBinding {

    /**
     * Include table sized for the same 47 slots that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids to array slots for views that mapBindings finds by id instead of by binding
     * tag.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(47);
        // The page_hero include sits inside the view at slot 1 (contentLayout), and its binding is
        // stored in slot 27, which the constructor casts to ListItemBinding.
        INCLUDES.setIncludes(1, new String[] {"page_hero"}, new int[] {27}, new int[] {nl.torviren.thuis.R.layout.page_hero});
        VIEW_IDS = new SparseIntArray();
        // Views located by id take the slots after the include, 28 to 46, and the constructor
        // reads them back from exactly these slots.
        VIEW_IDS.put(nl.torviren.thuis.R.id.scroll_view, 28);
        VIEW_IDS.put(nl.torviren.thuis.R.id.guideline_start, 29);
        VIEW_IDS.put(nl.torviren.thuis.R.id.guideline_end, 30);
        VIEW_IDS.put(nl.torviren.thuis.R.id.negative_margin_page_hero, 31);
        VIEW_IDS.put(nl.torviren.thuis.R.id.movie_data, 32);
        VIEW_IDS.put(nl.torviren.thuis.R.id.rating_barrier, 33);
        VIEW_IDS.put(nl.torviren.thuis.R.id.year_barrier, 34);
        VIEW_IDS.put(nl.torviren.thuis.R.id.top_bottom_barrier, 35);
        VIEW_IDS.put(nl.torviren.thuis.R.id.genre_barrier, 36);
        VIEW_IDS.put(nl.torviren.thuis.R.id.mprs_rating_ll, 37);
        VIEW_IDS.put(nl.torviren.thuis.R.id.mprs_rating, 38);
        VIEW_IDS.put(nl.torviren.thuis.R.id.mprs_classifications, 39);
        VIEW_IDS.put(nl.torviren.thuis.R.id.trailer_button, 40);
        VIEW_IDS.put(nl.torviren.thuis.R.id.actors_directors_holder, 41);
        VIEW_IDS.put(nl.torviren.thuis.R.id.actorsList, 42);
        VIEW_IDS.put(nl.torviren.thuis.R.id.directorsList, 43);
        VIEW_IDS.put(nl.torviren.thuis.R.id.recommended_items, 44);
        VIEW_IDS.put(nl.torviren.thuis.R.id.loading_icon_movie_detail, 45);
        VIEW_IDS.put(nl.torviren.thuis.R.id.cast_mini_controller, 46);
    }

    /**
     * Slot 1 view; it contains the hero include, and its alpha follows getRatingValue.
     */
    @NonNull
    private final ConstraintLayout contentLayout;
    /**
     * Slot 0, the root view; its background is painted from getBackgroundColor.
     */
    @NonNull
    private final ConstraintLayout mainLayout;
    /**
     * Slot 19 view, loaded from getImageUrl.
     */
    @NonNull
    private final ImageView backgroundImage;
    // One bit per observed value that still has to be bound
    private long dirtyFlags = -1L;

    public MovieDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree once and fills a 47-entry array by tag, include and id,
        // which the private constructor then unpacks.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 47, INCLUDES, VIEW_IDS));
    }

    private MovieDetailBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View view,
            @NonNull Object[] objects) {
        // Each slot is cast to the type the base constructor expects at that position, so a slot
        // number here must match the layout and the id table above. The 15 is the count of
        // observed local fields, matching cases 0 to 14 of onFieldChange. Three base parameters
        // receive null.
        super(bindingComponent, view, 15, (TextView) objects[20], null, (LinearLayout) objects[41],
                (FlowLayout) objects[42], (TextView) objects[22], null, (ImageView) objects[26],
                (FragmentContainerView) objects[46], (ImageView) objects[23],
                (TextView) objects[21], (FlowLayout) objects[43], (TextView) objects[7],
                (TextView) objects[6], (TextView) objects[14],
                (FloatingMovieDetailsView) objects[25], (Barrier) objects[36],
                (TextView) objects[9], (TextView) objects[8], (Guideline) objects[30],
                (Guideline) objects[29], null, (ListItemBinding) objects[27],
                (TextView) objects[13], (MiniInfoIcon) objects[12], (TextView) objects[11],
                (TextView) objects[10], (LottieAnimationView) objects[45],
                (ConstraintLayout) objects[32], (LinearLayout) objects[39],
                (ImageView) objects[38], (LinearLayout) objects[37], (Space) objects[31],
                (Barrier) objects[33], (TextView) objects[3], (TextView) objects[2],
                (LinearLayout) objects[44], (HorizontalScrollView) objects[24],
                (ObservableScrollView) objects[28], (TextView) objects[15], (TextView) objects[16],
                (Barrier) objects[35], (CardView) objects[18], (ImageView) objects[40],
                (TextView) objects[17], (Barrier) objects[34], (TextView) objects[5],
                (TextView) objects[4]);
        // Clears the tags mapBindings used to locate views, so the views are left without binding
        // tags once their references are held.
        genreValue.setTag(null);
        ratingText.setTag(null);
        posterImage.setTag(null);
        mprsRating.setTag(null);
        durationText.setTag(null);
        directors.setTag(null);
        directorText.setTag(null);
        summaryText.setTag(null);
        floatingMovieDetails.setTag(null);
        ageRatingText.setTag(null);
        infoText.setTag(null);
        // Registers hero as a contained binding, so a rebind requested by hero is routed to this
        // binding.
        setContainedBinding(hero);
        priceText.setTag(null);
        infoIconView.setTag(null);
        genresText.setTag(null);
        yearText.setTag(null);
        // The root and the other two views held only by this class are taken from their slots and
        // untagged like the rest.
        mainLayout = (ConstraintLayout) objects[0];
        mainLayout.setTag(null);
        contentLayout = (ConstraintLayout) objects[1];
        contentLayout.setTag(null);
        backgroundImage = (ImageView) objects[19];
        backgroundImage.setTag(null);
        reviewsTitle.setTag(null);
        reviewsCount.setTag(null);
        trailersScroll.setTag(null);
        trailerText.setTag(null);
        actors.setTag(null);
        trailer.setTag(null);
        cardText.setTag(null);
        cardTitle.setTag(null);
        cardSubtitle.setTag(null);
        // Tags the root view with this binding so it can be looked up from the view later.
        setRootTag(view);
        // Schedules the first full bind; this replaces the field's initial -1 with the single
        // invalidate bit.
        invalidateAll();
    }

    /**
     * Slot 0 holds the included hero binding. Only fieldId 0, the whole-object change, sets a bit;
     * other ids return false, so the base class schedules no rebind. Bit 0x1 appears in no mask of
     * executeBindings, so it only keeps hasPendingBindings true until the next pass, where
     * executeBindingsOn(hero) runs anyway.
     */
    private boolean onChangePageHero(@Nullable ListItemBinding listItemBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Reached for slot 6, which executeBindings registers to getBackgroundColor. Bit 0x40 re-reads
     * both colors and repaints mainLayout, trailersScroll and the floating details.
     */
    private boolean onChangeSelectedIndex(@Nullable MutableLiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Local field 10 is getCancelIcon. Bit 0x400 resets posterImage.
     */
    private boolean onChangeBackgroundDrawable(@Nullable MutableLiveData<Drawable> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        return true;
    }

    /**
     * Slot 8 is getCapabilities; bit 0x100 re-splits the list into the three capability texts and
     * their visibilities.
     */
    private boolean onChangeGenreList(@Nullable MutableLiveData<List<String>> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        return true;
    }

    /**
     * Slot 5 is getRatingValue; bit 0x20 re-applies the alpha of contentLayout.
     */
    private boolean onChangeRatingFloat(@Nullable MutableLiveData<Float> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * Slot 14 is getHasSubtitles; bit 0x4000 reselects the label string set on genresText.
     */
    private boolean onChangeSubtitlesFlag(@Nullable MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4000L;
        }
        return true;
    }

    /**
     * Slot 7 is getHasTrailer; bit 0x80 re-applies the visibility of trailer and cardText.
     */
    private boolean onChangeTrailerFlag(@Nullable MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        return true;
    }

    /**
     * Slot 11 is getLanguages; bit 0x800 re-applies the HTML text of yearText.
     */
    private boolean onChangeTitleText(@Nullable MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        return true;
    }

    /**
     * Slot 1 is getDuration; bit 0x2 re-sets the text of directorText.
     */
    private boolean onChangeYearText(@Nullable MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Slot 4 is getRating; bit 0x10 re-applies the HTML text of reviewsCount.
     */
    private boolean onChangeDirectorText(@Nullable MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Slot 3 is getYear; bit 0x8 re-sets the text of cardSubtitle.
     */
    private boolean onChangeActorText(@Nullable MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        return true;
    }

    /**
     * Slot 2 is getScrollActionVisible; bit 0x4 re-sets the expanded state of
     * floatingMovieDetails.
     */
    private boolean onChangeLoadingState(@Nullable LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        return true;
    }

    /**
     * Local field 13 is getMultiLanguage. Bit 0x2000 shows or hides infoIconView.
     */
    private boolean onChangeRecommendedFlag(@Nullable MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2000L;
        }
        return true;
    }

    /**
     * Slot 9 is getTextColor; bit 0x200 recolors the twenty text and icon views and, together with
     * the background color, the floating details.
     */
    private boolean onChangeColorScheme(@Nullable MutableLiveData<ColorScheme> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        return true;
    }

    /**
     * Slot 12 is getImageUrl; bit 0x1000 reloads backgroundImage from the URL.
     */
    private boolean onChangeGenreText(@Nullable MutableLiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough here, because 0x20000 alone satisfies every
            // mask in executeBindings.
            dirtyFlags = 0x00020000L;
        }
        // Hero is invalidated too, so both layouts bind fully on the next pass.
        hero.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the two variables of this layout are accepted; any other id returns false, and a
        // value of the wrong type for a known id fails the cast.
        if (nl.torviren.thuis.BR.detailsHandler == variableId) {
            setDetailsHandler((HeroViewModel) variable);
            return true;
        }
        if (nl.torviren.thuis.BR.movieDetailViewModel == variableId) {
            setMovieDetailViewModel((MovieDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, with
        // slot 0 routed as hero; each case casts the observed object back to its type. An id
        // outside 0 to 14 returns false and sets nothing.
        switch (localFieldId) {
            case 0: {
                return onChangePageHero((ListItemBinding) object, fieldId);
            }
            case 1: {
                return onChangeYearText((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return onChangeLoadingState((LiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return onChangeActorText((MutableLiveData<String>) object, fieldId);
            }
            case 4: {
                return onChangeDirectorText((MutableLiveData<String>) object, fieldId);
            }
            case 5: {
                return onChangeRatingFloat((MutableLiveData<Float>) object, fieldId);
            }
            case 6: {
                return onChangeSelectedIndex((MutableLiveData<Integer>) object, fieldId);
            }
            case 7: {
                return onChangeTrailerFlag((MutableLiveData<Boolean>) object, fieldId);
            }
            case 8: {
                return onChangeGenreList((MutableLiveData<List<String>>) object, fieldId);
            }
            case 9: {
                return onChangeColorScheme((MutableLiveData<ColorScheme>) object, fieldId);
            }
            case 10: {
                return onChangeBackgroundDrawable((MutableLiveData<Drawable>) object, fieldId);
            }
            case 11: {
                return onChangeTitleText((MutableLiveData<String>) object, fieldId);
            }
            case 12: {
                return onChangeGenreText((MutableLiveData<String>) object, fieldId);
            }
            case 13: {
                return onChangeRecommendedFlag((MutableLiveData<Boolean>) object, fieldId);
            }
            case 14: {
                return onChangeSubtitlesFlag((MutableLiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Hero receives the same owner, so the LiveData inside the included layout is observed
        // under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        hero.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setDetailsHandler(@Nullable HeroViewModel heroViewModel) {
        this.detailsHandler = heroViewModel;
        synchronized (this) {
            // Bit 0x10000 is tested only by the hero mask 0x30000, so a new handler re-sets hero's
            // list item without re-reading any movie LiveData.
            dirtyFlags |= 0x00010000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setMovieDetailViewModel(@Nullable MovieDetailViewModel movieDetailViewModel) {
        this.movieDetailViewModel = movieDetailViewModel;
        synchronized (this) {
            // Bit 0x8000 is part of every movie mask (0x28xxx), so a new model re-reads all 14
            // values and re-registers each slot, replacing the observers held on the previous
            // model's LiveData.
            dirtyFlags |= 0x00008000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // being set marks the field again and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MovieDetailViewModel movieDetailViewModel = this.movieDetailViewModel;
        HeroViewModel heroViewModel = this.detailsHandler;
        String languageLabel = null;
        boolean detailsExpanded;
        ColorScheme colorScheme;
        int backgroundColorInt;
        int thirdCapabilityVisibility;
        String yearValue;
        String ratingValue;
        int secondCapabilityVisibility;
        int firstCapabilityVisibility;
        String firstCapability;
        String languagesValue;
        String imageUrl;
        Integer backgroundColor;
        String durationValue;
        float contentAlpha;
        String thirdCapability;
        Drawable posterDrawable;
        String secondCapability;
        boolean infoIconVisible;
        int trailerVisibility;
        // Skips every LiveData read when only the hero bit or the handler bit is set. The defaults
        // filled in by the else branch are never applied, because each apply block below tests the
        // same mask as the block that computes its value.
        if ((0x0002fffeL & dirtyFlags) != 0) {
            // Each group tests its own bit plus 0x8000 and 0x20000. For example, a duration change
            // sets only 0x2, so only this group re-reads, and the others fall back to defaults
            // whose apply blocks are skipped.
            if ((0x00028002L & dirtyFlags) != 0) {
                LiveData<String> movieDetailDurationLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getDuration()
                        : null;
                // Registering under slot 1 routes later changes of this LiveData to case 1 of
                // onFieldChange. Passing null when there is no model drops the observer held for
                // that slot.
                updateLiveDataRegistration(1, movieDetailDurationLiveData);
                if (movieDetailDurationLiveData != null) {
                    durationValue = movieDetailDurationLiveData.getValue();
                } else {
                    durationValue = null;
                }
            } else {
                durationValue = null;
            }
            if ((0x00028004L & dirtyFlags) != 0) {
                LiveData<Boolean> scrollActionVisibleFlag = movieDetailViewModel != null
                        ? movieDetailViewModel.getScrollActionVisible()
                        : null;
                updateLiveDataRegistration(2, scrollActionVisibleFlag);
                // safeUnbox maps a missing model or an unset value to false.
                detailsExpanded = ViewDataBinding.safeUnbox(scrollActionVisibleFlag != null
                        ? scrollActionVisibleFlag.getValue()
                        : null);
            } else {
                detailsExpanded = false;
            }
            if ((0x00028008L & dirtyFlags) != 0) {
                LiveData<String> movieYearLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getYear()
                        : null;
                updateLiveDataRegistration(3, movieYearLiveData);
                if (movieYearLiveData != null) {
                    yearValue = movieYearLiveData.getValue();
                } else {
                    yearValue = null;
                }
            } else {
                yearValue = null;
            }
            if ((0x00028010L & dirtyFlags) != 0) {
                LiveData<String> ratingFormattedLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getRating()
                        : null;
                updateLiveDataRegistration(4, ratingFormattedLiveData);
                if (ratingFormattedLiveData != null) {
                    ratingValue = ratingFormattedLiveData.getValue();
                } else {
                    ratingValue = null;
                }
            } else {
                ratingValue = null;
            }
            if ((0x00028020L & dirtyFlags) != 0) {
                LiveData<Float> ratingFloatLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getRatingValue()
                        : null;
                updateLiveDataRegistration(5, ratingFloatLiveData);
                // safeUnbox maps null to 0.0F, which, applied as alpha below, leaves contentLayout
                // fully transparent.
                contentAlpha = ViewDataBinding.safeUnbox(ratingFloatLiveData != null
                        ? ratingFloatLiveData.getValue()
                        : null);
            } else {
                contentAlpha = 0.0F;
            }
            // Background color and text color form one group: either bit, 0x40 or 0x200, re-reads
            // both, because the floating details take the pair together.
            if ((0x00028240L & dirtyFlags) != 0) {
                LiveData<Integer> backgroundColorLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getBackgroundColor()
                        : null;
                LiveData<ColorScheme> textColorLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getTextColor()
                        : null;
                updateLiveDataRegistration(6, backgroundColorLiveData);
                updateLiveDataRegistration(9, textColorLiveData);
                if (backgroundColorLiveData != null) {
                    backgroundColor = backgroundColorLiveData.getValue();
                } else {
                    backgroundColor = null;
                }
                if (textColorLiveData != null) {
                    colorScheme = textColorLiveData.getValue();
                } else {
                    colorScheme = null;
                }
                // A null color unboxes to 0, which converts to a fully transparent color drawable.
                backgroundColorInt = ViewDataBinding.safeUnbox(backgroundColor);
            } else {
                backgroundColor = null;
                colorScheme = null;
                backgroundColorInt = 0;
            }
            if ((0x00028080L & dirtyFlags) != 0) {
                LiveData<Boolean> hasTrailerLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getHasTrailer()
                        : null;
                updateLiveDataRegistration(7, hasTrailerLiveData);
                boolean hasTrailer = ViewDataBinding.safeUnbox(hasTrailerLiveData != null
                        ? hasTrailerLiveData.getValue()
                        : null);
                if ((0x00028080L & dirtyFlags) != 0) {
                    // Records the chosen branch in the local copy of the flags only; the field is
                    // not touched.
                    dirtyFlags |= hasTrailer ? 0x02000000L : 0x01000000L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                if (hasTrailer) {
                    trailerVisibility = 0;
                } else {
                    trailerVisibility = 8;
                }
            } else {
                trailerVisibility = 0;
            }
            if ((0x00028100L & dirtyFlags) != 0) {
                LiveData<List<String>> capabilitiesLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getCapabilities()
                        : null;
                updateLiveDataRegistration(8, capabilitiesLiveData);
                List<String> list;
                if (capabilitiesLiveData != null) {
                    list = capabilitiesLiveData.getValue();
                } else {
                    list = null;
                }
                // getFromList returns null for an index past the end. A two-entry list therefore
                // fills the first and second capability and leaves the third null: actors is
                // hidden (8) while summaryText and trailerText stay visible (0). A null list hides
                // all three.
                if (list != null) {
                    thirdCapability = getFromList(list, 2);
                    secondCapability = getFromList(list, 1);
                    firstCapability = getFromList(list, 0);
                } else {
                    firstCapability = null;
                    thirdCapability = null;
                    secondCapability = null;
                }
                boolean hasThirdCapability = thirdCapability != null;
                boolean hasSecondCapability = secondCapability != null;
                boolean hasFirstCapability = firstCapability != null;
                if ((0x00028100L & dirtyFlags) != 0) {
                    dirtyFlags |= hasThirdCapability ? 0x00080000L : 0x00040000L;
                }
                if ((0x00028100L & dirtyFlags) != 0) {
                    dirtyFlags |= hasSecondCapability ? 0x00800000L : 0x00400000L;
                }
                if ((0x00028100L & dirtyFlags) != 0) {
                    dirtyFlags |= hasFirstCapability ? 0x08000000L : 0x04000000L;
                }
                thirdCapabilityVisibility = hasThirdCapability ? 0 : 8;
                secondCapabilityVisibility = hasSecondCapability ? 0 : 8;
                if (hasFirstCapability) {
                    firstCapabilityVisibility = 0;
                } else {
                    firstCapabilityVisibility = 8;
                }
            } else {
                firstCapability = null;
                thirdCapability = null;
                secondCapability = null;
                // These visibilities are never applied here, because the apply block uses the same
                // mask 0x28100.
                thirdCapabilityVisibility = 0;
                secondCapabilityVisibility = 0;
                firstCapabilityVisibility = 0;
            }
            if ((0x00028400L & dirtyFlags) != 0) {
                LiveData<Drawable> posterDrawableLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getCancelIcon()
                        : null;
                updateLiveDataRegistration(10, posterDrawableLiveData);
                if (posterDrawableLiveData != null) {
                    posterDrawable = posterDrawableLiveData.getValue();
                } else {
                    posterDrawable = null;
                }
            } else {
                posterDrawable = null;
            }
            if ((0x00028800L & dirtyFlags) != 0) {
                LiveData<String> languageLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getLanguages()
                        : null;
                updateLiveDataRegistration(11, languageLiveData);
                if (languageLiveData != null) {
                    languagesValue = languageLiveData.getValue();
                } else {
                    languagesValue = null;
                }
            } else {
                languagesValue = null;
            }
            if ((0x00029000L & dirtyFlags) != 0) {
                LiveData<String> imageLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getImageUrl()
                        : null;
                updateLiveDataRegistration(12, imageLiveData);
                if (imageLiveData != null) {
                    imageUrl = imageLiveData.getValue();
                } else {
                    imageUrl = null;
                }
            } else {
                imageUrl = null;
            }
            // getMultiLanguage drives the visibility of infoIconView.
            if ((0x0002a000L & dirtyFlags) != 0) {
                LiveData<Boolean> infoIconVisibleLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getMultiLanguage()
                        : null;
                updateLiveDataRegistration(13, infoIconVisibleLiveData);
                infoIconVisible = ViewDataBinding.safeUnbox(infoIconVisibleLiveData != null
                        ? infoIconVisibleLiveData.getValue()
                        : null);
            } else {
                infoIconVisible = false;
            }
            if ((0x0002c000L & dirtyFlags) != 0) {
                LiveData<Boolean> subtitlesFlagLiveData = movieDetailViewModel != null
                        ? movieDetailViewModel.getHasSubtitles()
                        : null;
                updateLiveDataRegistration(14, subtitlesFlagLiveData);
                boolean hasSubtitles = ViewDataBinding.safeUnbox(subtitlesFlagLiveData != null
                        ? subtitlesFlagLiveData.getValue()
                        : null);
                if ((0x0002c000L & dirtyFlags) != 0) {
                    dirtyFlags |= hasSubtitles ? 0x00200000L : 0x00100000L;
                }
                Resources resources;
                int labelRes;
                // The label string is chosen by the subtitles flag and resolved through
                // genresText's resources. languageLabel stays null when this group is skipped, but
                // its apply block is skipped with it.
                if (hasSubtitles) {
                    resources = genresText.getResources();
                    labelRes = nl.torviren.thuis.R.string.movie_languages_subtitles;
                } else {
                    resources = genresText.getResources();
                    labelRes = nl.torviren.thuis.R.string.movie_language;
                }
                languageLabel = resources.getString(labelRes);
            }
        } else {
            thirdCapability = null;
            posterDrawable = null;
            secondCapability = null;
            durationValue = null;
            firstCapability = null;
            colorScheme = null;
            backgroundColor = null;
            languageLabel = null;
            languagesValue = null;
            imageUrl = null;
            ratingValue = null;
            yearValue = null;
            secondCapabilityVisibility = 0;
            infoIconVisible = false;
            firstCapabilityVisibility = 0;
            detailsExpanded = false;
            backgroundColorInt = 0;
            thirdCapabilityVisibility = 0;
            trailerVisibility = 0;
            contentAlpha = 0.0F;
        }
        // Recoloring runs on 0x200 but not on 0x40, since these views take only the text color
        // scheme. A null scheme from a missing model or value is passed on unchanged.
        if ((0x00028200L & dirtyFlags) != 0) {
            ViewExtensionsKt.setTextColorScheme(genreValue, colorScheme);
            ViewExtensionsKt.setTextColorScheme(ratingText, colorScheme);
            ViewExtensionsKt.setTintScheme(mprsRating, colorScheme);
            ViewExtensionsKt.setTextColorScheme(durationText, colorScheme);
            ViewExtensionsKt.setTextColorScheme(directors, colorScheme);
            ViewExtensionsKt.setTextColorScheme(directorText, colorScheme);
            ViewBindingsKt.setCapabilityButtonTheme(summaryText, colorScheme);
            ViewExtensionsKt.setTextColorScheme(ageRatingText, colorScheme);
            ViewExtensionsKt.setTextColorScheme(infoText, colorScheme);
            ViewExtensionsKt.setTextColorScheme(priceText, colorScheme);
            ViewBindingsKt.setIconColorScheme(infoIconView, colorScheme);
            ViewExtensionsKt.setTextColorScheme(genresText, colorScheme);
            ViewExtensionsKt.setTextColorScheme(yearText, colorScheme);
            ViewExtensionsKt.setTextColorScheme(reviewsTitle, colorScheme);
            ViewExtensionsKt.setTextColorScheme(reviewsCount, colorScheme);
            ViewBindingsKt.setCapabilityButtonTheme(trailerText, colorScheme);
            ViewBindingsKt.setCapabilityButtonTheme(actors, colorScheme);
            ViewExtensionsKt.setTextColorScheme(cardText, colorScheme);
            ViewExtensionsKt.setTextColorScheme(cardTitle, colorScheme);
            ViewExtensionsKt.setTextColorScheme(cardSubtitle, colorScheme);
        }
        if ((0x00028400L & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(posterImage, posterDrawable);
        }
        if ((0x00028002L & dirtyFlags) != 0) {
            // The getDuration value is shown in directorText.
            TextViewBindingAdapter.setText(directorText, durationValue);
        }
        if ((0x00028100L & dirtyFlags) != 0) {
            // Each capability text is set together with its visibility, so an absent entry is both
            // emptied and hidden.
            TextViewBindingAdapter.setText(summaryText, firstCapability);
            summaryText.setVisibility(firstCapabilityVisibility);
            TextViewBindingAdapter.setText(trailerText, secondCapability);
            trailerText.setVisibility(secondCapabilityVisibility);
            TextViewBindingAdapter.setText(actors, thirdCapability);
            actors.setVisibility(thirdCapabilityVisibility);
        }
        if ((0x00028004L & dirtyFlags) != 0) {
            ViewBindingsKt.setMovieDetailsExpanded(floatingMovieDetails, detailsExpanded);
        }
        if ((0x00028240L & dirtyFlags) != 0) {
            // Uses the colors computed under 0x28240, so a change of either color re-applies the
            // pair.
            ViewBindingsKt.setMovieDetailsColorScheme(floatingMovieDetails, colorScheme, backgroundColorInt);
        }
        if ((0x00030000L & dirtyFlags) != 0) {
            // Mask 0x30000 is the handler bit plus invalidate, so a new model alone does not touch
            // hero.
            hero.setListItem(heroViewModel);
        }
        if ((0x0002a000L & dirtyFlags) != 0) {
            ViewBindingsKt.setViewVisible(infoIconView, infoIconVisible);
        }
        if ((0x0002c000L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(genresText, languageLabel);
        }
        if ((0x00028800L & dirtyFlags) != 0) {
            ViewExtensionsKt.setHtmlText(yearText, languagesValue);
        }
        if ((0x00028040L & dirtyFlags) != 0) {
            // One color feeds both backgrounds, each through its own drawable.
            ViewBindingAdapter.setBackground(mainLayout, Converters.convertColorToDrawable(backgroundColorInt));
            ViewBindingAdapter.setBackground(trailersScroll, Converters.convertColorToDrawable(backgroundColorInt));
        }
        if ((0x00028020L & dirtyFlags) != 0) {
            // View.setAlpha exists only from API 11, so older builds keep the previous alpha.
            if (getBuildSdkInt() >= 11) {
                contentLayout.setAlpha(contentAlpha);
            }
        }
        if ((0x00029000L & dirtyFlags) != 0) {
            // The two boolean options are passed as false on every call.
            ViewBindingsKt.loadImageWithOptions(backgroundImage, imageUrl, false, false);
        }
        if ((0x00028010L & dirtyFlags) != 0) {
            ViewExtensionsKt.setHtmlText(reviewsCount, ratingValue);
        }
        if ((0x00028080L & dirtyFlags) != 0) {
            // trailer and cardText share the visibility derived from getHasTrailer.
            trailer.setVisibility(trailerVisibility);
            cardText.setVisibility(trailerVisibility);
        }
        if ((0x00028008L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(cardSubtitle, yearValue);
        }
        // Runs hero's own pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(hero);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported when any bit is set here or when hero has its own pending
        // bindings, so a change confined to the included layout still counts.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (hero.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
