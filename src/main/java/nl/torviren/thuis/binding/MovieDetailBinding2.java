/*
 * Binds a movie detail screen: the constructor finds 48 views, and executeBindings reads fourteen
 * LiveData values from the stored MovieDetailViewModel and writes text, colors, visibility, images
 * and alpha onto those views. The shared state is the dirtyFlags bitmask: the two variable
 * setters, invalidateAll and LiveData changes (routed by onFieldChange to one onChange method per
 * slot) OR in bits and request a rebind. executeBindings snapshots and clears the mask, recomputes
 * and applies only the blocks whose bits are set, then runs the included hero binding. Every read
 * or write of the mask is synchronized on this.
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

import com.airbnb.lottie.LottieAnimationView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import java.util.List;

import nl.torviren.thuis.R;
import nl.torviren.thuis.common.data.model.ColorScheme;
import nl.torviren.thuis.common.layout.ViewExtensionsKt;
import nl.torviren.thuis.di.provider.HeroViewModel;
import nl.torviren.thuis.misc.widget.FloatingMovieDetailsView;
import nl.torviren.thuis.misc.widget.MiniInfoIcon;
import nl.torviren.thuis.moviedetail.MovieDetailViewModel;
import nl.torviren.thuis.adapters.ViewBindingsKt;

import org.apmem.tools.layouts.FlowLayout;

public class MovieDetailBinding2 extends MovieDetailBaseBinding {
  /**
   * Sized to the same 48 slots that mapBindings fills; its only entry is the page_hero include
   * registered in the static block.
   */
  private static final IncludedLayouts INCLUDES = new IncludedLayouts(48);

  /**
   * Maps view ids that carry no binding tag to slots 27 to 47, so mapBindings can still place
   * those views in the array and the constructor can pass them to the base class.
   */
  private static final SparseIntArray VIEWS = new SparseIntArray();

  /**
   * Pending-work bitmask. Bit 0x1 is the hero binding, bits 0x2 to 0x4000 are observed LiveData
   * slots 1 to 14 (slot n sets bit 1<<n), 0x8000 is the view model, 0x10000 the details handler,
   * 0x20000 a full invalidation, and bits from 0x40000 up record which branch a conditional took.
   * Starts at -1 (every bit set) and is narrowed to 0x20000 by the constructor's invalidateAll.
   */
  private long dirtyFlags = -1L;

  /**
   * Slot 0, the root view; its background comes from the background color LiveData.
   */
  private final ConstraintLayout infoLayout;

  /**
   * Slot 1, the view that holds the page_hero include; its alpha comes from the rating value
   * LiveData.
   */
  private final ConstraintLayout scrollContainerLayout;

  /**
   * Slot 19; loaded from the image URL LiveData.
   */
  private final ImageView backdropImage;

  static {
    // The page_hero layout is included inside slot 1 (the scroll container) and lands in slot 26.
    // The constructor casts slot 26 to ListItemBinding.
    INCLUDES.setIncludes(1, new String[] {"page_hero"}, new int[] {26}, new int[] {R.layout.page_hero});
    VIEWS.put(R.id.scroll_view, 27);
    VIEWS.put(R.id.guideline_start, 28);
    VIEWS.put(R.id.guideline_end, 29);
    VIEWS.put(R.id.negative_margin_page_hero, 30);
    VIEWS.put(R.id.mprs_rating_ll, 31);
    VIEWS.put(R.id.mprs_rating, 32);
    VIEWS.put(R.id.mprs_classifications, 33);
    VIEWS.put(R.id.movie_data, 34);
    VIEWS.put(R.id.rating_barrier, 35);
    VIEWS.put(R.id.year_barrier, 36);
    VIEWS.put(R.id.top_bottom_barrier, 37);
    VIEWS.put(R.id.trailer_button, 38);
    VIEWS.put(R.id.actors_and_directors, 39);
    VIEWS.put(R.id.actorsList, 40);
    VIEWS.put(R.id.directorsList, 41);
    VIEWS.put(R.id.also_popular_barrier, 42);
    VIEWS.put(R.id.recommended_items_scroller, 43);
    VIEWS.put(R.id.recommended_items, 44);
    VIEWS.put(R.id.guideline_trailer_width, 45);
    VIEWS.put(R.id.loading_icon_movie_detail, 46);
    VIEWS.put(R.id.cast_mini_controller, 47);
  }

  /**
   * mapBindings walks root once and returns a 48-entry array: tagged views by their tag index, the
   * page_hero binding at 26 and the VIEWS ids at 27 to 47.
   */
  public MovieDetailBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, INCLUDES, VIEWS));
  }

  private MovieDetailBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 15 is the number of observable slots, 0 to 14, matching the cases in onFieldChange; the
    // two null arguments leave those base-class views unset.
    super(bindingComponent, root, 15
        , (TextView) bindings[20]
        , (LinearLayout) bindings[39]
        , null
        , (FlowLayout) bindings[40]
        , (TextView) bindings[22]
        , (Barrier) bindings[42]
        , (ImageView) bindings[25]
        , (FragmentContainerView) bindings[47]
        , (ImageView) bindings[23]
        , (TextView) bindings[21]
        , (FlowLayout) bindings[41]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[2]
        , (FloatingMovieDetailsView) bindings[24]
        , null
        , (TextView) bindings[12]
        , (TextView) bindings[11]
        , (Guideline) bindings[29]
        , (Guideline) bindings[28]
        , (Guideline) bindings[45]
        , (ListItemBinding) bindings[26]
        , (TextView) bindings[16]
        , (MiniInfoIcon) bindings[15]
        , (TextView) bindings[14]
        , (TextView) bindings[13]
        , (LottieAnimationView) bindings[46]
        , (ConstraintLayout) bindings[34]
        , (LinearLayout) bindings[33]
        , (ImageView) bindings[32]
        , (LinearLayout) bindings[31]
        , (Space) bindings[30]
        , (Barrier) bindings[35]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (LinearLayout) bindings[44]
        , (HorizontalScrollView) bindings[43]
        , (ObservableScrollView) bindings[27]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (Barrier) bindings[37]
        , (CardView) bindings[18]
        , (ImageView) bindings[38]
        , (TextView) bindings[17]
        , (Barrier) bindings[36]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        );
    // Clearing each tag removes the marker mapBindings used to find the view, leaving the tag free
    // for other code.
    this.genreValue.setTag(null);
    this.ratingText.setTag(null);
    this.posterImage.setTag(null);
    this.mprsRating.setTag(null);
    this.durationText.setTag(null);
    this.directors.setTag(null);
    this.directorText.setTag(null);
    this.summaryText.setTag(null);
    this.floatingMovieDetails.setTag(null);
    this.ageRatingText.setTag(null);
    this.infoText.setTag(null);
    // Registers the hero binding as a child so its changes and rebind requests go through this
    // binding.
    setContainedBinding(this.hero);
    this.priceText.setTag(null);
    this.infoIconView.setTag(null);
    this.genresText.setTag(null);
    this.yearText.setTag(null);
    this.infoLayout = (ConstraintLayout) bindings[0];
    this.infoLayout.setTag(null);
    this.scrollContainerLayout = (ConstraintLayout) bindings[1];
    this.scrollContainerLayout.setTag(null);
    this.backdropImage = (ImageView) bindings[19];
    this.backdropImage.setTag(null);
    this.reviewsTitle.setTag(null);
    this.reviewsCount.setTag(null);
    this.trailerText.setTag(null);
    this.actors.setTag(null);
    this.trailer.setTag(null);
    this.cardText.setTag(null);
    this.cardTitle.setTag(null);
    this.cardSubtitle.setTag(null);
    // Stores this binding on the root view, which is how DataBindingUtil.getBinding finds it
    // later.
    setRootTag(root);
    // Starts with a full pass pending so the first executeBindings writes every view.
    invalidateAll();
  }

  /**
   * Slot 0 is the included hero binding; only a whole-object change (field id 0) sets bit 0x1 and
   * returns true, while any other field id returns false and leaves the mask alone.
   */
  private boolean onChangePageHero(ListItemBinding pageHero, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 6, registered with the view model's background color LiveData. Bit 0x40 reruns the color
   * block (mask 0x28240), the floating details color scheme and the infoLayout background (mask
   * 0x28040).
   */
  private boolean onChangeViewModelColorSchemeId(androidx.lifecycle.LiveData<Integer> colorSchemeId, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 10, registered with the cancel icon LiveData; bit 0x400 rereads that drawable and sets it
   * on posterImage.
   */
  private boolean onChangeViewModelBackground(androidx.lifecycle.LiveData<Drawable> background, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x400L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 8, registered with the capabilities list; bit 0x100 rereads the list and redraws the
   * three capability texts and their visibility.
   */
  private boolean onChangeViewModelGenres(androidx.lifecycle.LiveData<List<String>> genres, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 5, registered with the rating value LiveData; bit 0x20 rereads the float and reapplies it
   * as the scroll container's alpha.
   */
  private boolean onChangeViewModelRatingValue(androidx.lifecycle.LiveData<Float> ratingValue, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 14, registered with the subtitles flag; bit 0x4000 reselects the language label string
   * shown in genresText.
   */
  private boolean onChangeViewModelFavorite(androidx.lifecycle.LiveData<Boolean> favorite, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 7, registered with the has-trailer flag; bit 0x80 recomputes the visibility shared by
   * trailer and cardText.
   */
  private boolean onChangeViewModelTrailerVisible(androidx.lifecycle.LiveData<Boolean> trailerVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 11, registered with the languages LiveData; bit 0x800 rebinds that string into yearText.
   */
  private boolean onChangeViewModelDirectors(androidx.lifecycle.LiveData<String> directors, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 1, registered with the duration LiveData; bit 0x2 rereads it and sets it on directorText.
   */
  private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<String> title, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 4, registered with the rating string; bit 0x10 rebinds it into reviewsCount.
   */
  private boolean onChangeViewModelTagline(androidx.lifecycle.LiveData<String> tagline, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 3, registered with the year LiveData; bit 0x8 sets it on cardSubtitle.
   */
  private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<String> subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 2, registered with the scroll-action-visible flag; bit 0x4 updates whether
   * floatingMovieDetails is expanded.
   */
  private boolean onChangeViewModelLoading(LiveData<Boolean> loading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 13, registered with the multi-language flag; bit 0x2000 toggles infoIconView's
   * visibility.
   */
  private boolean onChangeViewModelLanguage(androidx.lifecycle.LiveData<Boolean> language, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 9, registered with the text color scheme; bit 0x200 reapplies text colors, tints and
   * themes on twenty views (mask 0x28200) and the floating details color scheme.
   */
  private boolean onChangeViewModelColorScheme(androidx.lifecycle.LiveData<ColorScheme> colorScheme, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 12, registered with the image URL LiveData; bit 0x1000 reloads backdropImage.
   */
  private boolean onChangeViewModelYear(androidx.lifecycle.LiveData<String> year, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1000L;
      }
      return true;
    }
    return false;
  }

  /**
   * Assigns rather than ORs: 0x20000 is part of every block mask in executeBindings (0x2fffe, each
   * 0x28xxx mask and the handler mask 0x30000), so this one bit already forces every block to run.
   * The hero is invalidated too, since it keeps its own flags.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x20000L;
    }
    this.hero.invalidateAll();
    requestRebind();
  }

  /**
   * Pending if this binding has any bit set or the included hero still has work; the hero check
   * runs outside the lock.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (hero.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Accepts only the two declared variables and returns false for any other id; the argument is
   * cast without a check, so an object of the wrong type throws ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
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

  /**
   * localFieldId is the slot passed to updateLiveDataRegistration, or 0 for the hero; each case
   * casts the object to that slot's type and forwards it, and an unknown slot returns false so no
   * rebind is requested.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePageHero((ListItemBinding) object, fieldId);
      case 1 :
        return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModelTagline((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeViewModelRatingValue((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
      case 6 :
        return onChangeViewModelColorSchemeId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
      case 7 :
        return onChangeViewModelTrailerVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 8 :
        return onChangeViewModelGenres((androidx.lifecycle.LiveData<java.util.List<java.lang.String>>) object, fieldId);
      case 9 :
        return onChangeViewModelColorScheme((androidx.lifecycle.LiveData<nl.torviren.thuis.common.data.model.ColorScheme>) object, fieldId);
      case 10 :
        return onChangeViewModelBackground((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
      case 11 :
        return onChangeViewModelDirectors((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 12 :
        return onChangeViewModelYear((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 13 :
        return onChangeViewModelLanguage((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 14 :
        return onChangeViewModelFavorite((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }

  /**
   * Passes the owner to the hero as well, so LiveData observed in the included layout follows the
   * same lifecycle.
   */
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.hero.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Bit 0x10000 appears only in the handler mask 0x30000, so this change reruns hero.setListItem
   * but recomputes none of the view-model blocks.
   */
  @Override
  public void setDetailsHandler(HeroViewModel detailsHandler) {
    this.detailsHandler = detailsHandler;
    synchronized(this) {
        dirtyFlags |= 0x10000L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  /**
   * Bit 0x8000 is in every view-model mask, so a new model reruns all fourteen blocks and moves
   * each slot's registration to the new model's LiveData; with a null model every slot is
   * unregistered and each block falls back to its null, false or zero value.
   */
  @Override
  public void setMovieDetailViewModel(MovieDetailViewModel movieDetailViewModel) {
    this.movieDetailViewModel = movieDetailViewModel;
    synchronized(this) {
        dirtyFlags |= 0x8000L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the mask under one lock, so a change that arrives while views are being
    // written sets fresh bits and schedules another pass instead of being lost.
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // The two variables are read once so every block in this pass works from the same objects even
    // if a setter runs meanwhile.
    MovieDetailViewModel movieDetailViewModel = this.movieDetailViewModel;
    HeroViewModel detailsHandler = this.detailsHandler;
    String languageLabel = null;
    boolean scrollActionVisible;
    ColorScheme textColor;
    int backgroundColorValue;
    int thirdCapabilityVisibility;
    String year;
    String rating;
    int secondCapabilityVisibility;
    int firstCapabilityVisibility;
    String firstCapability;
    String languages;
    String imageUrl;
    Integer backgroundColor;
    String duration;
    float ratingValue;
    String thirdCapability;
    Drawable cancelIconDrawable;
    String secondCapability;
    boolean multiLanguage;
    int trailerVisibility;

    // 0x2fffe covers slots 1 to 14, the view model bit and full invalidation; of the low bits it
    // leaves out only the hero bit 0x1 and the handler bit 0x10000, which need none of the values
    // computed here.
    if ((dirtyFlags & 0x2fffeL) != 0) {
        // Each block mask is full invalidation plus view model plus its own slot bit: 0x28002 =
        // 0x20000 | 0x8000 | 0x2, so duration is reread when any of the three is set and left null
        // otherwise.
        if ((dirtyFlags & 0x28002L) != 0) {
            LiveData durationData;
            if (movieDetailViewModel != null) {
                durationData = movieDetailViewModel.getDuration();
            } else {
                durationData = null;
            }
            // Moves slot 1's observer to this LiveData, or removes it when null; a later value
            // change comes back through onFieldChange case 1.
            updateLiveDataRegistration(1, durationData);
            if (durationData != null) {
                duration = (String) durationData.getValue();
            } else {
                duration = null;
            }
        } else {
            duration = null;
        }
        if ((dirtyFlags & 0x28004L) != 0) {
            LiveData<Boolean> scrollActionVisibleData;
            if (movieDetailViewModel != null) {
                scrollActionVisibleData = movieDetailViewModel.getScrollActionVisible();
            } else {
                scrollActionVisibleData = null;
            }
            updateLiveDataRegistration(2, scrollActionVisibleData);
            // safeUnbox turns a missing value into false, which is then passed as not expanded.
            scrollActionVisible = ViewDataBinding.safeUnbox(scrollActionVisibleData != null ? scrollActionVisibleData.getValue() : null);
        } else {
            scrollActionVisible = false;
        }
        if ((dirtyFlags & 0x28008L) != 0) {
            LiveData yearData;
            if (movieDetailViewModel != null) {
                yearData = movieDetailViewModel.getYear();
            } else {
                yearData = null;
            }
            updateLiveDataRegistration(3, yearData);
            if (yearData != null) {
                // The LiveData is raw, so its value must be a String or null.
                year = (String) yearData.getValue();
            } else {
                year = null;
            }
        } else {
            year = null;
        }
        if ((dirtyFlags & 0x28010L) != 0) {
            LiveData ratingData;
            if (movieDetailViewModel != null) {
                ratingData = movieDetailViewModel.getRating();
            } else {
                ratingData = null;
            }
            updateLiveDataRegistration(4, ratingData);
            if (ratingData != null) {
                rating = (String) ratingData.getValue();
            } else {
                rating = null;
            }
        } else {
            rating = null;
        }
        if ((dirtyFlags & 0x28020L) != 0) {
            LiveData ratingValueData;
            if (movieDetailViewModel != null) {
                ratingValueData = movieDetailViewModel.getRatingValue();
            } else {
                ratingValueData = null;
            }
            updateLiveDataRegistration(5, ratingValueData);
            // A null rating value becomes 0f, which later sets the scroll container's alpha to 0,
            // fully transparent; a value of 0.5 would make it half transparent.
            ratingValue = ViewDataBinding.safeUnbox(ratingValueData != null ? (Float) ratingValueData.getValue() : null);
        } else {
            ratingValue = 0f;
        }
        // Background and text color share one block, so a change to either slot 6 or slot 9
        // rereads both; setMovieDetailsColorScheme needs the pair.
        if ((dirtyFlags & 0x28240L) != 0) {
            LiveData backgroundColorData;
            LiveData textColorData;
            if (movieDetailViewModel != null) {
                backgroundColorData = movieDetailViewModel.getBackgroundColor();
                textColorData = movieDetailViewModel.getTextColor();
            } else {
                backgroundColorData = null;
                textColorData = null;
            }
            updateLiveDataRegistration(6, backgroundColorData);
            updateLiveDataRegistration(9, textColorData);
            if (backgroundColorData != null) {
                backgroundColor = (Integer) backgroundColorData.getValue();
            } else {
                backgroundColor = null;
            }
            if (textColorData != null) {
                textColor = (ColorScheme) textColorData.getValue();
            } else {
                textColor = null;
            }
            // A null background color unboxes to 0 for setMovieDetailsColorScheme.
            backgroundColorValue = ViewDataBinding.safeUnbox(backgroundColor);
        } else {
            backgroundColor = null;
            textColor = null;
            backgroundColorValue = 0;
        }
        long trailerFlags = dirtyFlags & 0x28080L;
        if (trailerFlags != 0) {
            LiveData hasTrailerData;
            if (movieDetailViewModel != null) {
                hasTrailerData = movieDetailViewModel.getHasTrailer();
            } else {
                hasTrailerData = null;
            }
            updateLiveDataRegistration(7, hasTrailerData);
            boolean hasTrailer = ViewDataBinding.safeUnbox(hasTrailerData != null ? (Boolean) hasTrailerData.getValue() : null);
            if (trailerFlags != 0) {
                // Records the branch taken in the local copy of the mask only; the field is not
                // touched.
                dirtyFlags |= hasTrailer ? 0x2000000L : 0x1000000L;
            }
            // 8 is View.GONE and 0 is View.VISIBLE: without a trailer, both trailer and cardText
            // drop out of the layout.
            if (!hasTrailer) {
                trailerVisibility = 8;
            } else {
                trailerVisibility = 0;
            }
        } else {
            trailerVisibility = 0;
        }
        long capabilitiesFlags = dirtyFlags & 0x28100L;
        if (capabilitiesFlags != 0) {
            LiveData capabilitiesData;
            if (movieDetailViewModel != null) {
                capabilitiesData = movieDetailViewModel.getCapabilities();
            } else {
                capabilitiesData = null;
            }
            updateLiveDataRegistration(8, capabilitiesData);
            List capabilities;
            if (capabilitiesData != null) {
                capabilities = (List) capabilitiesData.getValue();
            } else {
                capabilities = null;
            }
            if (capabilities != null) {
                // getFromList returns null when the index is past the end, so a two-entry list
                // such as ["HD", "5.1"] gives a null third entry; a null list skips the lookups
                // entirely.
                thirdCapability = (String) ViewDataBinding.getFromList(capabilities, 2);
                secondCapability = (String) ViewDataBinding.getFromList(capabilities, 1);
                firstCapability = (String) ViewDataBinding.getFromList(capabilities, 0);
            } else {
                firstCapability = null;
                thirdCapability = null;
                secondCapability = null;
            }
            boolean hasThirdCapability = thirdCapability != null;
            boolean hasSecondCapability = secondCapability != null;
            boolean hasFirstCapability = firstCapability != null;
            if (capabilitiesFlags != 0) {
                dirtyFlags |= hasThirdCapability ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x28100L) != 0) {
                dirtyFlags |= hasSecondCapability ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0x28100L) != 0) {
                dirtyFlags |= hasFirstCapability ? 0x8000000L : 0x4000000L;
            }
            // A present entry shows (0) and a missing one hides (8): with ["HD", "5.1"]
            // summaryText and trailerText show and actors is hidden, and an empty list hides all
            // three.
            thirdCapabilityVisibility = hasThirdCapability ? 0 : 8;
            secondCapabilityVisibility = hasSecondCapability ? 0 : 8;
            if (!hasFirstCapability) {
                firstCapabilityVisibility = 8;
            } else {
                firstCapabilityVisibility = 0;
            }
        } else {
            firstCapability = null;
            thirdCapability = null;
            secondCapability = null;
            thirdCapabilityVisibility = 0;
            secondCapabilityVisibility = 0;
            firstCapabilityVisibility = 0;
        }
        if ((dirtyFlags & 0x28400L) != 0) {
            LiveData cancelIconData;
            if (movieDetailViewModel != null) {
                cancelIconData = movieDetailViewModel.getCancelIcon();
            } else {
                cancelIconData = null;
            }
            updateLiveDataRegistration(10, cancelIconData);
            if (cancelIconData != null) {
                cancelIconDrawable = (Drawable) cancelIconData.getValue();
            } else {
                cancelIconDrawable = null;
            }
        } else {
            cancelIconDrawable = null;
        }
        if ((dirtyFlags & 0x28800L) != 0) {
            LiveData languagesData;
            if (movieDetailViewModel != null) {
                languagesData = movieDetailViewModel.getLanguages();
            } else {
                languagesData = null;
            }
            updateLiveDataRegistration(11, languagesData);
            if (languagesData != null) {
                languages = (String) languagesData.getValue();
            } else {
                languages = null;
            }
        } else {
            languages = null;
        }
        if ((dirtyFlags & 0x29000L) != 0) {
            LiveData imageUrlData;
            if (movieDetailViewModel != null) {
                imageUrlData = movieDetailViewModel.getImageUrl();
            } else {
                imageUrlData = null;
            }
            updateLiveDataRegistration(12, imageUrlData);
            if (imageUrlData != null) {
                imageUrl = (String) imageUrlData.getValue();
            } else {
                imageUrl = null;
            }
        } else {
            imageUrl = null;
        }
        if ((dirtyFlags & 0x2a000L) != 0) {
            LiveData multiLanguageData;
            if (movieDetailViewModel != null) {
                multiLanguageData = movieDetailViewModel.getMultiLanguage();
            } else {
                multiLanguageData = null;
            }
            updateLiveDataRegistration(13, multiLanguageData);
            multiLanguage = ViewDataBinding.safeUnbox(multiLanguageData != null ? (Boolean) multiLanguageData.getValue() : null);
        } else {
            multiLanguage = false;
        }
        long subtitlesFlags = dirtyFlags & 0x2c000L;
        if (subtitlesFlags != 0) {
            LiveData hasSubtitlesData;
            if (movieDetailViewModel != null) {
                hasSubtitlesData = movieDetailViewModel.getHasSubtitles();
            } else {
                hasSubtitlesData = null;
            }
            updateLiveDataRegistration(14, hasSubtitlesData);
            boolean hasSubtitles = ViewDataBinding.safeUnbox(hasSubtitlesData != null ? (Boolean) hasSubtitlesData.getValue() : null);
            if (subtitlesFlags != 0) {
                dirtyFlags |= hasSubtitles ? 0x200000L : 0x100000L;
            }
            Resources resources;
            int stringId;
            // Both branches read resources from genresText because that is where the label goes;
            // with no subtitles value, safeUnbox gives false and the plain language string is
            // used.
            if (hasSubtitles) {
                resources = this.genresText.getResources();
                stringId = R.string.movie_languages_subtitles;
            } else {
                resources = this.genresText.getResources();
                stringId = R.string.movie_language;
            }
            languageLabel = resources.getString(stringId);
        }
    } else {
        thirdCapability = null;
        cancelIconDrawable = null;
        secondCapability = null;
        duration = null;
        firstCapability = null;
        textColor = null;
        backgroundColor = null;
        languageLabel = null;
        languages = null;
        imageUrl = null;
        rating = null;
        year = null;
        secondCapabilityVisibility = 0;
        multiLanguage = false;
        firstCapabilityVisibility = 0;
        scrollActionVisible = false;
        backgroundColorValue = 0;
        thirdCapabilityVisibility = 0;
        trailerVisibility = 0;
        ratingValue = 0f;
    }
    // Set by full invalidation or a new details handler.
    long handlerFlags = dirtyFlags & 0x30000L;
    // Runs on a text color change (0x200) but not on a background-only change, since these views
    // use only textColor.
    if ((dirtyFlags & 0x28200L) != 0) {
        ViewExtensionsKt.applyTextColor(this.genreValue, textColor);
        ViewExtensionsKt.applyTextColor(this.ratingText, textColor);
        ViewExtensionsKt.applyTint(this.mprsRating, textColor);
        ViewExtensionsKt.applyTextColor(this.durationText, textColor);
        ViewExtensionsKt.applyTextColor(this.directors, textColor);
        ViewExtensionsKt.applyTextColor(this.directorText, textColor);
        ViewBindingsKt.setCapabilityButtonTheme(this.summaryText, textColor);
        ViewExtensionsKt.applyTextColor(this.ageRatingText, textColor);
        ViewExtensionsKt.applyTextColor(this.infoText, textColor);
        ViewExtensionsKt.applyTextColor(this.priceText, textColor);
        ViewBindingsKt.setIconColorScheme(this.infoIconView, textColor);
        ViewExtensionsKt.applyTextColor(this.genresText, textColor);
        ViewExtensionsKt.applyTextColor(this.yearText, textColor);
        ViewExtensionsKt.applyTextColor(this.reviewsTitle, textColor);
        ViewExtensionsKt.applyTextColor(this.reviewsCount, textColor);
        ViewBindingsKt.setCapabilityButtonTheme(this.trailerText, textColor);
        ViewBindingsKt.setCapabilityButtonTheme(this.actors, textColor);
        ViewExtensionsKt.applyTextColor(this.cardText, textColor);
        ViewExtensionsKt.applyTextColor(this.cardTitle, textColor);
        ViewExtensionsKt.applyTextColor(this.cardSubtitle, textColor);
    }
    if ((dirtyFlags & 0x28400L) != 0) {
        // A null drawable clears posterImage.
        ImageViewBindingAdapter.setImageDrawable(this.posterImage, cancelIconDrawable);
    }
    if ((dirtyFlags & 0x28002L) != 0) {
        // directorText displays the duration string from slot 1.
        TextViewBindingAdapter.setText(this.directorText, duration);
    }
    if ((dirtyFlags & 0x28100L) != 0) {
        // Entries 0, 1 and 2 of the capabilities list go to summaryText, trailerText and actors,
        // each hidden when its entry is missing.
        TextViewBindingAdapter.setText(this.summaryText, firstCapability);
        this.summaryText.setVisibility(firstCapabilityVisibility);
        TextViewBindingAdapter.setText(this.trailerText, secondCapability);
        this.trailerText.setVisibility(secondCapabilityVisibility);
        TextViewBindingAdapter.setText(this.actors, thirdCapability);
        this.actors.setVisibility(thirdCapabilityVisibility);
    }
    if ((dirtyFlags & 0x28004L) != 0) {
        ViewBindingsKt.setMovieDetailsExpanded(this.floatingMovieDetails, scrollActionVisible);
    }
    if ((dirtyFlags & 0x28240L) != 0) {
        // Runs when either color slot changes (0x40 or 0x200) so the floating details view always
        // receives a matching pair.
        ViewBindingsKt.setMovieDetailsColorScheme(this.floatingMovieDetails, textColor, backgroundColorValue);
    }
    if (handlerFlags != 0) {
        // The included hero receives the details handler as its list item.
        this.hero.setListItem(detailsHandler);
    }
    if ((dirtyFlags & 0x2a000L) != 0) {
        ViewBindingsKt.setViewVisible(this.infoIconView, multiLanguage);
    }
    if ((dirtyFlags & 0x2c000L) != 0) {
        // genresText shows the label chosen from the subtitles flag.
        TextViewBindingAdapter.setText(this.genresText, languageLabel);
    }
    if ((dirtyFlags & 0x28800L) != 0) {
        // yearText shows the languages string from slot 11.
        ViewExtensionsKt.bindText(this.yearText, languages);
    }
    if ((dirtyFlags & 0x28040L) != 0) {
        // Turns the background color integer into a color drawable for infoLayout.
        ViewBindingAdapter.setBackground(this.infoLayout, Converters.convertColorToDrawable(backgroundColor));
    }
    if ((dirtyFlags & 0x28020L) != 0) {
        // setAlpha exists only from API 11, so older runtimes skip the alpha change.
        if (ViewDataBinding.getBuildSdkInt() >= 11) {
            this.scrollContainerLayout.setAlpha(ratingValue);
        }
    }
    if ((dirtyFlags & 0x29000L) != 0) {
        // backdropImage is loaded from imageUrl with both boolean options off.
        ViewBindingsKt.loadImageWithOptions(this.backdropImage, imageUrl, false, false);
    }
    if ((dirtyFlags & 0x28010L) != 0) {
        // reviewsCount shows the rating string from slot 4.
        ViewExtensionsKt.bindText(this.reviewsCount, rating);
    }
    if ((dirtyFlags & 0x28080L) != 0) {
        // trailer and cardText share the visibility derived from the trailer flag.
        this.trailer.setVisibility(trailerVisibility);
        this.cardText.setVisibility(trailerVisibility);
    }
    if ((dirtyFlags & 0x28008L) != 0) {
        // cardSubtitle shows the year string from slot 3.
        TextViewBindingAdapter.setText(this.cardSubtitle, year);
    }
    // Runs the hero's own pending bindings in the same pass, after setListItem, and does so on
    // every pass whatever this binding's flags are.
    ViewDataBinding.executeBindingsOn(this.hero);
  }
}
