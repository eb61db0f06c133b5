/*
 * Maps this module's 68 Android layout resource ids, and the tag strings on their root views, to
 * data binding objects. A getDataBinder call first turns the resource id into a local index from 1
 * to 68 through INTERNAL_LAYOUT_ID_LOOKUP. It then picks createBindingsFirstHalf or
 * createBindingsSecondHalf from that index, and the chosen method checks the root view's tag
 * before building the matching binding class. getLayoutId goes the other way, from a tag string
 * back to a resource id, through the map in TagLookup, and convertBrIdToString turns binding
 * variable ids into names from BR_NAMES. All tables are static and filled once. The local indices,
 * the switch cases and both maps therefore have to change together when a layout is added or
 * removed.
 */
package nl.torviren.thuis;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.torviren.thuis.binding.AccountSettingsBindingImpl;
import nl.torviren.thuis.binding.ActionButtonBinding;
import nl.torviren.thuis.binding.ActivityPlayerBinding;
import nl.torviren.thuis.binding.ActivityTransactionBinding;
import nl.torviren.thuis.binding.BannerCardBinding;
import nl.torviren.thuis.binding.BuyDialogBinding;
import nl.torviren.thuis.binding.BuyOptionsBindingImpl;
import nl.torviren.thuis.binding.BuySheetBinding;
import nl.torviren.thuis.binding.BundleSlotBinding;
import nl.torviren.thuis.binding.CastIntroOverlayBindingImpl;
import nl.torviren.thuis.binding.CloseDialogBinding;
import nl.torviren.thuis.binding.CollapsingToolbarBindingImpl;
import nl.torviren.thuis.binding.CollectionBinding2;
import nl.torviren.thuis.binding.ComingSoonMovieBinding;
import nl.torviren.thuis.binding.ConfirmDialogBinding;
import nl.torviren.thuis.binding.ContentProgressBinding;
import nl.torviren.thuis.binding.ContinueWatchingBinding;
import nl.torviren.thuis.binding.CreditItemBinding;
import nl.torviren.thuis.binding.DialogBinding;
import nl.torviren.thuis.binding.DialogPlayerPopupBinding;
import nl.torviren.thuis.binding.DiscoverBinding;
import nl.torviren.thuis.binding.DiscoverCardBindingImpl;
import nl.torviren.thuis.binding.DiscoverCardStackBinding;
import nl.torviren.thuis.binding.DropdownBinding;
import nl.torviren.thuis.binding.EditConnectionBindingImpl;
import nl.torviren.thuis.binding.ErrorDialogBinding;
import nl.torviren.thuis.binding.ForgotPasswordBindingImpl;
import nl.torviren.thuis.binding.FragmentContainerBinding;
import nl.torviren.thuis.binding.FragmentLanguageAndSubBinding;
import nl.torviren.thuis.binding.FragmentVoucherPincodeBinding;
import nl.torviren.thuis.binding.GenreChooserBindingImpl;
import nl.torviren.thuis.binding.GenreHeaderBinding;
import nl.torviren.thuis.binding.GenreItemBinding2;
import nl.torviren.thuis.binding.HeaderTitleBinding;
import nl.torviren.thuis.binding.HeroBannerBinding;
import nl.torviren.thuis.binding.HomeFragmentBinding;
import nl.torviren.thuis.binding.HomeSlotCollectionBinding;
import nl.torviren.thuis.binding.InfoDialogBinding;
import nl.torviren.thuis.binding.ItemRatingPopupBinding;
import nl.torviren.thuis.binding.LabelBinding;
import nl.torviren.thuis.binding.LanguageSelectorBinding;
import nl.torviren.thuis.binding.LoginBinding;
import nl.torviren.thuis.binding.LoginRegisterBindingImpl;
import nl.torviren.thuis.binding.LottieIconsBinding;
import nl.torviren.thuis.binding.MovieCardBinding;
import nl.torviren.thuis.binding.MovieDetailBinding;
import nl.torviren.thuis.binding.MovieDetailBinding2;
import nl.torviren.thuis.binding.MoviePosterBinding;
import nl.torviren.thuis.binding.NotificationSettingsBinding;
import nl.torviren.thuis.binding.OnboardingBinding;
import nl.torviren.thuis.binding.OnboardingBinding2;
import nl.torviren.thuis.binding.OpenPlayerLoadingBinding;
import nl.torviren.thuis.binding.PaymentOptionsBinding;
import nl.torviren.thuis.binding.PlayerControlsBinding;
import nl.torviren.thuis.binding.PlayerControlsBinding2;
import nl.torviren.thuis.binding.PosterBinding;
import nl.torviren.thuis.binding.PromoBinding;
import nl.torviren.thuis.binding.PromoItemBinding;
import nl.torviren.thuis.binding.RadioOptionBinding;
import nl.torviren.thuis.binding.RatingDialogBinding;
import nl.torviren.thuis.binding.RegistrationBinding2;
import nl.torviren.thuis.binding.SearchBinding;
import nl.torviren.thuis.binding.SelectorBinding;
import nl.torviren.thuis.binding.SelectorSheetBinding;
import nl.torviren.thuis.binding.SelectorSheetBinding2;
import nl.torviren.thuis.binding.SimpleContainerBinding;
import nl.torviren.thuis.binding.VoucherBinding;
import nl.torviren.thuis.binding.VoucherFragmentBindingImpl;
import nl.torviren.thuis.binding.VoucherRedeemBinding;

/**
 * Has no instance fields. Every method reads only the static tables filled while the class is
 * initialised, so any two instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run without gaps from 1 to 68. The value 0 is never used because
   * INTERNAL_LAYOUT_ID_LOOKUP returns 0 for a missing key, and getDataBinder treats anything not
   * above 0 as a layout this module does not own. The numbering also decides dispatch: indices
   * 1–50 go to createBindingsFirstHalf and 51–68 to createBindingsSecondHalf, so renumbering means
   * moving cases between those methods.
   */
  private static final int LAYOUT_ACTIVITYCASTFULLREMOTE = 1;

  private static final int LAYOUT_ACTIVITYCOLLECTION = 2;

  private static final int LAYOUT_ACTIVITYEDITCONNECTION = 3;

  private static final int LAYOUT_ACTIVITYEDITIONCHOOSER = 4;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 5;

  private static final int LAYOUT_ACTIVITYGENRE = 6;

  private static final int LAYOUT_ACTIVITYLOAD = 7;

  private static final int LAYOUT_ACTIVITYLOGIN = 8;

  /**
   * This single index serves two layout variants of activity_movie_detail, the default folder and
   * the smallest-width 600dp folder. createBindingsFirstHalf tells them apart only by the tag
   * string.
   */
  private static final int LAYOUT_ACTIVITYMOVIEDETAIL = 9;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONSETTINGS = 10;

  private static final int LAYOUT_ACTIVITYONBOARDING = 11;

  private static final int LAYOUT_ACTIVITYPAYMENTOPTIONS = 12;

  private static final int LAYOUT_ACTIVITYPLAYER = 13;

  private static final int LAYOUT_ACTIVITYREGISTRATION = 14;

  private static final int LAYOUT_ACTIVITYTRANSACTION = 15;

  private static final int LAYOUT_ACTIVITYVOUCHER = 16;

  private static final int LAYOUT_CASTINTROOVERLAY = 17;

  private static final int LAYOUT_DIALOGCONFIRMORDER = 18;

  private static final int LAYOUT_DIALOGENABLESYSTEMNOTIFICATIONS = 19;

  private static final int LAYOUT_DIALOGMOBILEINTERNETPOPUP = 20;

  private static final int LAYOUT_DIALOGMYMOVIEOPTIONS = 21;

  private static final int LAYOUT_DIALOGNESTINGBOTTOMSHEET = 22;

  private static final int LAYOUT_DIALOGNESTINGDROPDOWN = 23;

  private static final int LAYOUT_DIALOGNOCONNECTIONPOPUP = 24;

  private static final int LAYOUT_DIALOGPAYMENTOPTIONSDISABLED = 25;

  private static final int LAYOUT_DIALOGPLAYERPOPUP = 26;

  private static final int LAYOUT_DIALOGPOPUP = 27;

  private static final int LAYOUT_DIALOGREGISTRATIONDISABLED = 28;

  private static final int LAYOUT_DIALOGREGISTRATIONPOPUP = 29;

  private static final int LAYOUT_DIALOGSETTINGS = 30;

  private static final int LAYOUT_DIALOGTERMS = 31;

  private static final int LAYOUT_DIALOGTRANSACTIONCHOOSER = 32;

  private static final int LAYOUT_DIALOGVOUCHERMISMATCH = 33;

  private static final int LAYOUT_DIALOGVOUCHERSELECTAMOUNT = 34;

  /**
   * This is one of only two layouts, along with LAYOUT_ITEMMOVIE, that the View-array
   * getDataBinder accepts. Its binding is always built from an array of views, even on the
   * single-view path.
   */
  private static final int LAYOUT_FLOATINGMOVIEDETAILS = 35;

  private static final int LAYOUT_FRAGMENTDISCOVER = 36;

  private static final int LAYOUT_FRAGMENTGENRES = 37;

  private static final int LAYOUT_FRAGMENTHOME = 38;

  private static final int LAYOUT_FRAGMENTLANGUAGEANDSUB = 39;

  private static final int LAYOUT_FRAGMENTMINICONTROLLER = 40;

  private static final int LAYOUT_FRAGMENTMYMOVIES = 41;

  private static final int LAYOUT_FRAGMENTONBOARDING = 42;

  private static final int LAYOUT_FRAGMENTOPENPLAYER = 43;

  private static final int LAYOUT_FRAGMENTORDEREDITION = 44;

  private static final int LAYOUT_FRAGMENTSEARCH = 45;

  private static final int LAYOUT_FRAGMENTVOUCHERADDCREDIT = 46;

  private static final int LAYOUT_FRAGMENTVOUCHERPINCODE = 47;

  private static final int LAYOUT_FRAGMENTVOUCHERVALIDATION = 48;

  private static final int LAYOUT_HOMESLOTCOLLECTION = 49;

  /**
   * This is the last index of the first block, since (50 - 1) / 50 = 0 selects
   * createBindingsFirstHalf. Adding a layout anywhere before it pushes home_slot_movie_bundle to
   * index 51, and its case would then have to move to the second method.
   */
  private static final int LAYOUT_HOMESLOTMOVIEBUNDLE = 50;

  /**
   * This is the first index handled by createBindingsSecondHalf, since (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_HOMESLOTPROMO = 51;

  private static final int LAYOUT_INCLUDEDISCOVERINTERACTIVECARDS = 52;

  private static final int LAYOUT_INCLUDEDISCOVERNONOTIFICATIONS = 53;

  private static final int LAYOUT_ITEMDISCOVERCARD = 54;

  private static final int LAYOUT_ITEMGENRE = 55;

  /**
   * This is the second layout, with LAYOUT_FLOATINGMOVIEDETAILS, whose binding takes a View array
   * and which the multi-view getDataBinder supports.
   */
  private static final int LAYOUT_ITEMMOVIE = 56;

  private static final int LAYOUT_ITEMMOVIEBUNDLE = 57;

  private static final int LAYOUT_ITEMMOVIEGRID = 58;

  private static final int LAYOUT_ITEMPROMO = 59;

  private static final int LAYOUT_ITEMRATINGPOPUP = 60;

  private static final int LAYOUT_ITEMTRANSACTIONOPTIONCHOOSER = 61;

  private static final int LAYOUT_ITEMVOUCHERADDCREDIT = 62;

  private static final int LAYOUT_MOVIECREWBUTTON = 63;

  private static final int LAYOUT_MOVIERENTALPURCHASEHEADER = 64;

  private static final int LAYOUT_PAGEHERO = 65;

  private static final int LAYOUT_PLAYERLANGUAGESELECTOR = 66;

  private static final int LAYOUT_POPUPGENREGCHOOSER = 67;

  /**
   * This is the highest index. It matches the lookup's capacity of 68 and gives (68 - 1) / 50 = 1.
   * An index of 101 or more would give method index 2, which getDataBinder has no case for, so it
   * would return null.
   */
  private static final int LAYOUT_RATINGPOPUP = 68;

  /**
   * Keys are R.layout resource ids and values are the local indices above. It is sized for the 68
   * entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(68);

  static {
    // Runs once at class initialisation, so the table is full before any getDataBinder call reads
    // it. Each resource id is put exactly once. The two activity_movie_detail variants share one
    // resource id and so share one entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cast_full_remote, LAYOUT_ACTIVITYCASTFULLREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection, LAYOUT_ACTIVITYCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_connection, LAYOUT_ACTIVITYEDITCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edition_chooser, LAYOUT_ACTIVITYEDITIONCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_genre, LAYOUT_ACTIVITYGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_load, LAYOUT_ACTIVITYLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_movie_detail, LAYOUT_ACTIVITYMOVIEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_settings, LAYOUT_ACTIVITYNOTIFICATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_options, LAYOUT_ACTIVITYPAYMENTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration, LAYOUT_ACTIVITYREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction, LAYOUT_ACTIVITYTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voucher, LAYOUT_ACTIVITYVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cast_intro_overlay, LAYOUT_CASTINTROOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm_order, LAYOUT_DIALOGCONFIRMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_enable_system_notifications, LAYOUT_DIALOGENABLESYSTEMNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_mobile_internet_popup, LAYOUT_DIALOGMOBILEINTERNETPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_my_movie_options, LAYOUT_DIALOGMYMOVIEOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nesting_bottomsheet, LAYOUT_DIALOGNESTINGBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nesting_dropdown, LAYOUT_DIALOGNESTINGDROPDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_no_connection_popup, LAYOUT_DIALOGNOCONNECTIONPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_payment_options_disabled, LAYOUT_DIALOGPAYMENTOPTIONSDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_player_popup, LAYOUT_DIALOGPLAYERPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pop_up, LAYOUT_DIALOGPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_registration_disabled, LAYOUT_DIALOGREGISTRATIONDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_registration_popup, LAYOUT_DIALOGREGISTRATIONPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_settings, LAYOUT_DIALOGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_terms, LAYOUT_DIALOGTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transaction_chooser, LAYOUT_DIALOGTRANSACTIONCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voucher_mismatch, LAYOUT_DIALOGVOUCHERMISMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voucher_select_amount, LAYOUT_DIALOGVOUCHERSELECTAMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.floating_movie_details, LAYOUT_FLOATINGMOVIEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discover, LAYOUT_FRAGMENTDISCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_genres, LAYOUT_FRAGMENTGENRES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language_and_sub, LAYOUT_FRAGMENTLANGUAGEANDSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mini_controller, LAYOUT_FRAGMENTMINICONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_movies, LAYOUT_FRAGMENTMYMOVIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding, LAYOUT_FRAGMENTONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_player, LAYOUT_FRAGMENTOPENPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_edition, LAYOUT_FRAGMENTORDEREDITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voucher_add_credit, LAYOUT_FRAGMENTVOUCHERADDCREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voucher_pincode, LAYOUT_FRAGMENTVOUCHERPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voucher_validation, LAYOUT_FRAGMENTVOUCHERVALIDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_slot_collection, LAYOUT_HOMESLOTCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_slot_movie_bundle, LAYOUT_HOMESLOTMOVIEBUNDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_slot_promo, LAYOUT_HOMESLOTPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_discover_interactive_cards, LAYOUT_INCLUDEDISCOVERINTERACTIVECARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_discover_no_notifications, LAYOUT_INCLUDEDISCOVERNONOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_card, LAYOUT_ITEMDISCOVERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_genre, LAYOUT_ITEMGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie, LAYOUT_ITEMMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_bundle, LAYOUT_ITEMMOVIEBUNDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_grid, LAYOUT_ITEMMOVIEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_promo, LAYOUT_ITEMPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rating_popup, LAYOUT_ITEMRATINGPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transaction_option_chooser, LAYOUT_ITEMTRANSACTIONOPTIONCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voucher_add_credit, LAYOUT_ITEMVOUCHERADDCREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.movie_crew_button, LAYOUT_MOVIECREWBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.movie_rental_purchase_header, LAYOUT_MOVIERENTALPURCHASEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.page_hero, LAYOUT_PAGEHERO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.player_language_selector, LAYOUT_PLAYERLANGUAGESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_genre_chooser, LAYOUT_POPUPGENREGCHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_popup, LAYOUT_RATINGPOPUP);
  }

  /**
   * Lists the other mappers that bind layouts this module does not own. This one covers the base
   * adapters library and the nl.torviren.thuis.common module.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the two mappers added below, and the list keeps them in the order they are added.
    // Each call builds new mapper objects instead of handing out shared ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new nl.torviren.thuis.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout with a single root view. The resource id becomes a local
   * index, the view must carry a tag, and the index picks one of the two creation methods. Those
   * methods return the binding or throw on a wrong tag. A layout id this module does not own gives
   * null, not an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put, such as a layout owned by another
    // module. The > 0 test then skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names which layout variant the view was inflated from, for example
      // "layout/fragment_home_0". With no tag the variant cannot be told apart, so this is treated
      // as an error rather than a null result. The check comes after the ownership test, so
      // untagged views from other modules' layouts do not throw here.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into blocks of 50 per creation method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked example: fragment_home has local index 38, and (38 - 1) / 50 = 0 selects the first
      // method. item_rating_popup has index 60, and (60 - 1) / 50 = 1 selects the second. Indices
      // 1–68 only ever give 0 or 1, so the missing default case is not reached for any index put
      // in the lookup.
      switch(methodIndex) {
        case 0: {
          return createBindingsFirstHalf(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingsSecondHalf(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the lookup has no entry for layoutId, or when the method index has no case. A
    // null returned by a creation method is passed back directly by the return statements above
    // and never gets here.
    return null;
  }

  /**
   * Builds a binding whose layout has several root views. Only floating_movie_details and
   * item_movie are handled. Any other layout, even one this module owns, yields null here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before anything else so that views[0] below cannot throw on an empty array. A null
    // or empty array returns null even for a known layout id.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and checked. The other views in the array are passed to
      // the binding without inspection.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Switches directly on the local index, with no split into blocks, because only two cases
      // exist. Every other owned layout falls out of the switch and reaches the null return.
      switch(localizedLayoutId) {
        case  LAYOUT_FLOATINGMOVIEDETAILS: {
          // Uses the same tag test and binding class as the single-view path. Both entry points
          // therefore build ComingSoonMovieBinding for this layout; here it gets the caller's
          // whole array.
          if ("layout/floating_movie_details_0".equals(tag)) {
            return new ComingSoonMovieBinding(component, views);
          }
          // A known layout with an unexpected tag throws instead of returning null, the same as in
          // the single-view path.
          throw new IllegalArgumentException("The tag for floating_movie_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVIE: {
          // Same pairing as the single-view path for item_movie: the tag "layout/item_movie_0"
          // always yields MoviePosterBinding.
          if ("layout/item_movie_0".equals(tag)) {
            return new MoviePosterBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for item_movie is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids not in the lookup and for owned layouts other than the two handled
    // above.
    return null;
  }

  /**
   * Turns a root view's tag string back into its layout resource id, the reverse of getDataBinder.
   * Returns 0 for a null or unknown tag. For example, both
   * "layout-sw600dp/activity_movie_detail_0" and "layout/activity_movie_detail_0" resolve to
   * R.layout.activity_movie_detail.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns the same 0 as an unknown tag, so callers see a single "not found" value.
    // It also skips the map lookup entirely.
    if (tag == null) {
      return 0;
    }
    // Reading TagLookup here is what first initialises that nested class. Its 69-entry map is
    // therefore built only on the first lookup with a non-null tag, not when the outer class
    // loads.
    Integer tmpVal = TagLookup.TAG_TO_LAYOUT.get(tag);
    // The null check is needed because unboxing a null Integer to int would throw
    // NullPointerException for any tag missing from the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The names of the BR ids, in id order.
   */
  private static final String[] BR_NAMES = {"_all", "accountViewModel", "banner", "buyViewModel",
      "contentViewModel", "detailsHandler", "discoverItem", "genre", "listItem", "model", "movieDetailItem",
      "movieDetailViewModel", "paymentViewModel", "primaryText", "secondaryText", "viewModel", "voucher"};

  /**
   * Returns the name at position localId in BR_NAMES. The array has 17 entries, so ids 0–16
   * resolve: 0 gives "_all", 15 gives "viewModel" and 16 gives "voucher".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are checked, so an id of -1 or 17 returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  /**
   * Handles local indices 1–50. Each case compares the tag with the one string, or for
   * activity_movie_detail two strings, expected for that layout and builds the matching binding.
   * Any other tag throws IllegalArgumentException quoting what was received. Binding class names
   * often differ from layout names, for example activity_cast_full_remote builds
   * PlayerControlsBinding, so read the case to see which class a layout yields.
   */
  private final ViewDataBinding createBindingsFirstHalf(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch is on the local index, not the resource id. Passing an R.layout id here would
    // land on an unrelated case or on none.
    switch(internalId) {
      case LAYOUT_ACTIVITYCASTFULLREMOTE: {
        // The literal's equals is called, so a tag of another type or another string just fails
        // the test and falls through to the throw.
        if ("layout/activity_cast_full_remote_0".equals(tag)) {
          return new PlayerControlsBinding(component, view);
        }
        // A known layout with a wrong tag never yields null. It always fails here, naming both the
        // layout and the tag received.
        throw new IllegalArgumentException("The tag for activity_cast_full_remote is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOLLECTION: {
        if ("layout/activity_collection_0".equals(tag)) {
          return new CollectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_collection is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEDITCONNECTION: {
        if ("layout/activity_edit_connection_0".equals(tag)) {
          return new EditConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_connection is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYEDITIONCHOOSER: {
        if ("layout/activity_edition_chooser_0".equals(tag)) {
          return new BuyOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edition_chooser is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      // Note the name mismatch: activity_genre builds FragmentContainerBinding.
      case LAYOUT_ACTIVITYGENRE: {
        if ("layout/activity_genre_0".equals(tag)) {
          return new FragmentContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_genre is invalid. Received: " + tag);
      }
      // Note the name mismatch: activity_load builds LottieIconsBinding.
      case LAYOUT_ACTIVITYLOAD: {
        if ("layout/activity_load_0".equals(tag)) {
          return new LottieIconsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_load is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Accepts two tags, one per layout folder: the smallest-width 600dp tag yields
      // MovieDetailBinding2 and the default tag yields MovieDetailBinding. The strings are
      // distinct, so test order does not change the result. A tag from any other folder is
      // rejected below.
      case LAYOUT_ACTIVITYMOVIEDETAIL: {
        if ("layout-sw600dp/activity_movie_detail_0".equals(tag)) {
          return new MovieDetailBinding2(component, view);
        }
        if ("layout/activity_movie_detail_0".equals(tag)) {
          return new MovieDetailBinding(component, view);
        }
        // Thrown only when the tag matches neither of the two accepted variants.
        throw new IllegalArgumentException("The tag for activity_movie_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYNOTIFICATIONSETTINGS: {
        if ("layout/activity_notification_settings_0".equals(tag)) {
          return new NotificationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_settings is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYONBOARDING: {
        if ("layout/activity_onboarding_0".equals(tag)) {
          return new OnboardingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPAYMENTOPTIONS: {
        if ("layout/activity_payment_options_0".equals(tag)) {
          return new PaymentOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payment_options is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPLAYER: {
        if ("layout/activity_player_0".equals(tag)) {
          return new ActivityPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREGISTRATION: {
        if ("layout/activity_registration_0".equals(tag)) {
          return new RegistrationBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTRANSACTION: {
        if ("layout/activity_transaction_0".equals(tag)) {
          return new ActivityTransactionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transaction is invalid. Received: " + tag);
      }
      // activity_voucher builds VoucherFragmentBindingImpl, a class whose name points to a
      // fragment although this is an activity layout.
      case LAYOUT_ACTIVITYVOUCHER: {
        if ("layout/activity_voucher_0".equals(tag)) {
          return new VoucherFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voucher is invalid. Received: " + tag);
      }
      case LAYOUT_CASTINTROOVERLAY: {
        if ("layout/cast_intro_overlay_0".equals(tag)) {
          return new CastIntroOverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for cast_intro_overlay is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGCONFIRMORDER: {
        if ("layout/dialog_confirm_order_0".equals(tag)) {
          return new BuyDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm_order is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGENABLESYSTEMNOTIFICATIONS: {
        if ("layout/dialog_enable_system_notifications_0".equals(tag)) {
          return new InfoDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_enable_system_notifications is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMOBILEINTERNETPOPUP: {
        if ("layout/dialog_mobile_internet_popup_0".equals(tag)) {
          return new ConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mobile_internet_popup is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGMYMOVIEOPTIONS: {
        if ("layout/dialog_my_movie_options_0".equals(tag)) {
          return new ContinueWatchingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_my_movie_options is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGNESTINGBOTTOMSHEET: {
        if ("layout/dialog_nesting_bottomsheet_0".equals(tag)) {
          return new SimpleContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_nesting_bottomsheet is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGNESTINGDROPDOWN: {
        if ("layout/dialog_nesting_dropdown_0".equals(tag)) {
          return new DropdownBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_nesting_dropdown is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGNOCONNECTIONPOPUP: {
        if ("layout/dialog_no_connection_popup_0".equals(tag)) {
          return new ErrorDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_no_connection_popup is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPAYMENTOPTIONSDISABLED: {
        if ("layout/dialog_payment_options_disabled_0".equals(tag)) {
          return new CloseDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_payment_options_disabled is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPLAYERPOPUP: {
        if ("layout/dialog_player_popup_0".equals(tag)) {
          return new DialogPlayerPopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_player_popup is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGPOPUP: {
        if ("layout/dialog_pop_up_0".equals(tag)) {
          return new DialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pop_up is invalid. Received: " + tag);
      }
      // The registration-disabled dialog builds OnboardingBinding. Note that activity_onboarding
      // uses a different class, OnboardingBinding2.
      case LAYOUT_DIALOGREGISTRATIONDISABLED: {
        if ("layout/dialog_registration_disabled_0".equals(tag)) {
          return new OnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_registration_disabled is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGREGISTRATIONPOPUP: {
        if ("layout/dialog_registration_popup_0".equals(tag)) {
          return new LoginRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_registration_popup is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGSETTINGS: {
        if ("layout/dialog_settings_0".equals(tag)) {
          return new AccountSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_settings is invalid. Received: " + tag);
      }
      // dialog_terms builds BuySheetBinding. Changing this pairing affects whatever code expects
      // that class from this layout.
      case LAYOUT_DIALOGTERMS: {
        if ("layout/dialog_terms_0".equals(tag)) {
          return new BuySheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_terms is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGTRANSACTIONCHOOSER: {
        if ("layout/dialog_transaction_chooser_0".equals(tag)) {
          return new SelectorSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_transaction_chooser is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGVOUCHERMISMATCH: {
        if ("layout/dialog_voucher_mismatch_0".equals(tag)) {
          return new SelectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_voucher_mismatch is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGVOUCHERSELECTAMOUNT: {
        if ("layout/dialog_voucher_select_amount_0".equals(tag)) {
          return new SelectorSheetBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_voucher_select_amount is invalid. Received: " + tag);
      }
      // Passes the single view as a one-element array, the same constructor form the multi-view
      // getDataBinder uses with the caller's array.
      case LAYOUT_FLOATINGMOVIEDETAILS: {
        if ("layout/floating_movie_details_0".equals(tag)) {
          return new ComingSoonMovieBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for floating_movie_details is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDISCOVER: {
        if ("layout/fragment_discover_0".equals(tag)) {
          return new DiscoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discover is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGENRES: {
        if ("layout/fragment_genres_0".equals(tag)) {
          return new GenreHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_genres is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new HomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTLANGUAGEANDSUB: {
        if ("layout/fragment_language_and_sub_0".equals(tag)) {
          return new FragmentLanguageAndSubBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language_and_sub is invalid. Received: " + tag);
      }
      // fragment_mini_controller builds PlayerControlsBinding2, which is separate from
      // PlayerControlsBinding built for activity_cast_full_remote.
      case LAYOUT_FRAGMENTMINICONTROLLER: {
        if ("layout/fragment_mini_controller_0".equals(tag)) {
          return new PlayerControlsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mini_controller is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMYMOVIES: {
        if ("layout/fragment_my_movies_0".equals(tag)) {
          return new CollapsingToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_movies is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTONBOARDING: {
        if ("layout/fragment_onboarding_0".equals(tag)) {
          return new HeaderTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTOPENPLAYER: {
        if ("layout/fragment_open_player_0".equals(tag)) {
          return new OpenPlayerLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_open_player is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTORDEREDITION: {
        if ("layout/fragment_order_edition_0".equals(tag)) {
          return new ContentProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_edition is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new SearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTVOUCHERADDCREDIT: {
        if ("layout/fragment_voucher_add_credit_0".equals(tag)) {
          return new VoucherBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voucher_add_credit is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTVOUCHERPINCODE: {
        if ("layout/fragment_voucher_pincode_0".equals(tag)) {
          return new FragmentVoucherPincodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voucher_pincode is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTVOUCHERVALIDATION: {
        if ("layout/fragment_voucher_validation_0".equals(tag)) {
          return new VoucherRedeemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voucher_validation is invalid. Received: " + tag);
      }
      // home_slot_collection and home_slot_movie_bundle, indices 49 and 50, are the last two in
      // this block. home_slot_promo at 51 is in the second method.
      case LAYOUT_HOMESLOTCOLLECTION: {
        if ("layout/home_slot_collection_0".equals(tag)) {
          return new HomeSlotCollectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_slot_collection is invalid. Received: " + tag);
      }
      // This is the final case here, index 50. An index from 51 up that reached this method would
      // match no case.
      case LAYOUT_HOMESLOTMOVIEBUNDLE: {
        if ("layout/home_slot_movie_bundle_0".equals(tag)) {
          return new BundleSlotBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for home_slot_movie_bundle is invalid. Received: " + tag);
      }
    }
    // Reached only when the index has no case in this method, for example 51 or above.
    // getDataBinder returns this null unchanged.
    return null;
  }

  /**
   * Handles local indices 51–68 with the same rule: a matching tag builds the binding, any other
   * tag throws IllegalArgumentException.
   */
  private final ViewDataBinding createBindingsSecondHalf(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Cases 1–50 are absent, so an index from the first block returns null here instead of a
    // binding.
    switch(internalId) {
      case LAYOUT_HOMESLOTPROMO: {
        if ("layout/home_slot_promo_0".equals(tag)) {
          return new PromoBinding(component, view);
        }
        // As in the first method, a wrong tag for a known layout always throws and never returns
        // null.
        throw new IllegalArgumentException("The tag for home_slot_promo is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDEDISCOVERINTERACTIVECARDS: {
        if ("layout/include_discover_interactive_cards_0".equals(tag)) {
          return new DiscoverCardStackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_discover_interactive_cards is invalid. Received: " + tag);
      }
      case LAYOUT_INCLUDEDISCOVERNONOTIFICATIONS: {
        if ("layout/include_discover_no_notifications_0".equals(tag)) {
          return new LabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_discover_no_notifications is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMDISCOVERCARD: {
        if ("layout/item_discover_card_0".equals(tag)) {
          return new DiscoverCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_discover_card is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGENRE: {
        if ("layout/item_genre_0".equals(tag)) {
          return new GenreItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_genre is invalid. Received: " + tag);
      }
      // Wraps the single view in a one-element array, matching the array-based construction the
      // multi-view getDataBinder uses for item_movie.
      case LAYOUT_ITEMMOVIE: {
        if ("layout/item_movie_0".equals(tag)) {
          return new MoviePosterBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for item_movie is invalid. Received: " + tag);
      }
      // item_movie_bundle builds BannerCardBinding, while item_movie_grid just below builds
      // PosterBinding. Neither name follows the layout name.
      case LAYOUT_ITEMMOVIEBUNDLE: {
        if ("layout/item_movie_bundle_0".equals(tag)) {
          return new BannerCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_movie_bundle is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMOVIEGRID: {
        if ("layout/item_movie_grid_0".equals(tag)) {
          return new PosterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_movie_grid is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMPROMO: {
        if ("layout/item_promo_0".equals(tag)) {
          return new PromoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_promo is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMRATINGPOPUP: {
        if ("layout/item_rating_popup_0".equals(tag)) {
          return new ItemRatingPopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rating_popup is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTRANSACTIONOPTIONCHOOSER: {
        if ("layout/item_transaction_option_chooser_0".equals(tag)) {
          return new RadioOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_transaction_option_chooser is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMVOUCHERADDCREDIT: {
        if ("layout/item_voucher_add_credit_0".equals(tag)) {
          return new CreditItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_voucher_add_credit is invalid. Received: " + tag);
      }
      // movie_crew_button builds ActionButtonBinding.
      case LAYOUT_MOVIECREWBUTTON: {
        if ("layout/movie_crew_button_0".equals(tag)) {
          return new ActionButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for movie_crew_button is invalid. Received: " + tag);
      }
      // movie_rental_purchase_header builds MovieCardBinding, not a header binding class.
      case LAYOUT_MOVIERENTALPURCHASEHEADER: {
        if ("layout/movie_rental_purchase_header_0".equals(tag)) {
          return new MovieCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for movie_rental_purchase_header is invalid. Received: " + tag);
      }
      case LAYOUT_PAGEHERO: {
        if ("layout/page_hero_0".equals(tag)) {
          return new HeroBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for page_hero is invalid. Received: " + tag);
      }
      case LAYOUT_PLAYERLANGUAGESELECTOR: {
        if ("layout/player_language_selector_0".equals(tag)) {
          return new LanguageSelectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for player_language_selector is invalid. Received: " + tag);
      }
      // The constant's spelling, POPUPGENREGCHOOSER, differs from the layout name
      // popup_genre_chooser. Both the constant and the tag are used exactly as written.
      case LAYOUT_POPUPGENREGCHOOSER: {
        if ("layout/popup_genre_chooser_0".equals(tag)) {
          return new GenreChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_genre_chooser is invalid. Received: " + tag);
      }
      // This is the last case, index 68. A layout added after it takes index 69, and since (69 -
      // 1) / 50 = 1 it belongs in this method.
      case LAYOUT_RATINGPOPUP: {
        if ("layout/rating_popup_0".equals(tag)) {
          return new RatingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rating_popup is invalid. Received: " + tag);
      }
    }
    // Reached only when the index matches none of the cases 51–68.
    return null;
  }

  /**
   * Holds the map from tag to resource id in its own nested class. The map is built on first
   * access to TAG_TO_LAYOUT, from getLayoutId, and not when DataBinderMapperImpl itself is
   * initialised.
   */
  private static class TagLookup {
    /**
     * There are 69 put calls, one more than the 68 layouts, because activity_movie_detail has a
     * tag for each of its two folders.
     */
    static final HashMap<String, Integer> TAG_TO_LAYOUT = new HashMap<String, Integer>(69);

    static {
      // Keys must match, character for character, the tag strings tested in the two creation
      // methods. Otherwise a tag that getLayoutId resolves would be rejected by getDataBinder for
      // the same layout.
      TAG_TO_LAYOUT.put("layout/activity_cast_full_remote_0", R.layout.activity_cast_full_remote);
      TAG_TO_LAYOUT.put("layout/activity_collection_0", R.layout.activity_collection);
      TAG_TO_LAYOUT.put("layout/activity_edit_connection_0", R.layout.activity_edit_connection);
      TAG_TO_LAYOUT.put("layout/activity_edition_chooser_0", R.layout.activity_edition_chooser);
      TAG_TO_LAYOUT.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      TAG_TO_LAYOUT.put("layout/activity_genre_0", R.layout.activity_genre);
      TAG_TO_LAYOUT.put("layout/activity_load_0", R.layout.activity_load);
      TAG_TO_LAYOUT.put("layout/activity_login_0", R.layout.activity_login);
      // Both movie detail tags map to the same resource id. The folder difference exists only in
      // the tag, and getDataBinder uses it there to choose the binding class.
      TAG_TO_LAYOUT.put("layout-sw600dp/activity_movie_detail_0", R.layout.activity_movie_detail);
      TAG_TO_LAYOUT.put("layout/activity_movie_detail_0", R.layout.activity_movie_detail);
      TAG_TO_LAYOUT.put("layout/activity_notification_settings_0", R.layout.activity_notification_settings);
      TAG_TO_LAYOUT.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      TAG_TO_LAYOUT.put("layout/activity_payment_options_0", R.layout.activity_payment_options);
      TAG_TO_LAYOUT.put("layout/activity_player_0", R.layout.activity_player);
      TAG_TO_LAYOUT.put("layout/activity_registration_0", R.layout.activity_registration);
      TAG_TO_LAYOUT.put("layout/activity_transaction_0", R.layout.activity_transaction);
      TAG_TO_LAYOUT.put("layout/activity_voucher_0", R.layout.activity_voucher);
      TAG_TO_LAYOUT.put("layout/cast_intro_overlay_0", R.layout.cast_intro_overlay);
      TAG_TO_LAYOUT.put("layout/dialog_confirm_order_0", R.layout.dialog_confirm_order);
      TAG_TO_LAYOUT.put("layout/dialog_enable_system_notifications_0", R.layout.dialog_enable_system_notifications);
      TAG_TO_LAYOUT.put("layout/dialog_mobile_internet_popup_0", R.layout.dialog_mobile_internet_popup);
      TAG_TO_LAYOUT.put("layout/dialog_my_movie_options_0", R.layout.dialog_my_movie_options);
      TAG_TO_LAYOUT.put("layout/dialog_nesting_bottomsheet_0", R.layout.dialog_nesting_bottomsheet);
      TAG_TO_LAYOUT.put("layout/dialog_nesting_dropdown_0", R.layout.dialog_nesting_dropdown);
      TAG_TO_LAYOUT.put("layout/dialog_no_connection_popup_0", R.layout.dialog_no_connection_popup);
      TAG_TO_LAYOUT.put("layout/dialog_payment_options_disabled_0", R.layout.dialog_payment_options_disabled);
      TAG_TO_LAYOUT.put("layout/dialog_player_popup_0", R.layout.dialog_player_popup);
      TAG_TO_LAYOUT.put("layout/dialog_pop_up_0", R.layout.dialog_pop_up);
      TAG_TO_LAYOUT.put("layout/dialog_registration_disabled_0", R.layout.dialog_registration_disabled);
      TAG_TO_LAYOUT.put("layout/dialog_registration_popup_0", R.layout.dialog_registration_popup);
      TAG_TO_LAYOUT.put("layout/dialog_settings_0", R.layout.dialog_settings);
      TAG_TO_LAYOUT.put("layout/dialog_terms_0", R.layout.dialog_terms);
      TAG_TO_LAYOUT.put("layout/dialog_transaction_chooser_0", R.layout.dialog_transaction_chooser);
      TAG_TO_LAYOUT.put("layout/dialog_voucher_mismatch_0", R.layout.dialog_voucher_mismatch);
      TAG_TO_LAYOUT.put("layout/dialog_voucher_select_amount_0", R.layout.dialog_voucher_select_amount);
      TAG_TO_LAYOUT.put("layout/floating_movie_details_0", R.layout.floating_movie_details);
      TAG_TO_LAYOUT.put("layout/fragment_discover_0", R.layout.fragment_discover);
      TAG_TO_LAYOUT.put("layout/fragment_genres_0", R.layout.fragment_genres);
      TAG_TO_LAYOUT.put("layout/fragment_home_0", R.layout.fragment_home);
      TAG_TO_LAYOUT.put("layout/fragment_language_and_sub_0", R.layout.fragment_language_and_sub);
      TAG_TO_LAYOUT.put("layout/fragment_mini_controller_0", R.layout.fragment_mini_controller);
      TAG_TO_LAYOUT.put("layout/fragment_my_movies_0", R.layout.fragment_my_movies);
      TAG_TO_LAYOUT.put("layout/fragment_onboarding_0", R.layout.fragment_onboarding);
      TAG_TO_LAYOUT.put("layout/fragment_open_player_0", R.layout.fragment_open_player);
      TAG_TO_LAYOUT.put("layout/fragment_order_edition_0", R.layout.fragment_order_edition);
      TAG_TO_LAYOUT.put("layout/fragment_search_0", R.layout.fragment_search);
      TAG_TO_LAYOUT.put("layout/fragment_voucher_add_credit_0", R.layout.fragment_voucher_add_credit);
      TAG_TO_LAYOUT.put("layout/fragment_voucher_pincode_0", R.layout.fragment_voucher_pincode);
      TAG_TO_LAYOUT.put("layout/fragment_voucher_validation_0", R.layout.fragment_voucher_validation);
      TAG_TO_LAYOUT.put("layout/home_slot_collection_0", R.layout.home_slot_collection);
      TAG_TO_LAYOUT.put("layout/home_slot_movie_bundle_0", R.layout.home_slot_movie_bundle);
      TAG_TO_LAYOUT.put("layout/home_slot_promo_0", R.layout.home_slot_promo);
      TAG_TO_LAYOUT.put("layout/include_discover_interactive_cards_0", R.layout.include_discover_interactive_cards);
      TAG_TO_LAYOUT.put("layout/include_discover_no_notifications_0", R.layout.include_discover_no_notifications);
      TAG_TO_LAYOUT.put("layout/item_discover_card_0", R.layout.item_discover_card);
      TAG_TO_LAYOUT.put("layout/item_genre_0", R.layout.item_genre);
      TAG_TO_LAYOUT.put("layout/item_movie_0", R.layout.item_movie);
      TAG_TO_LAYOUT.put("layout/item_movie_bundle_0", R.layout.item_movie_bundle);
      TAG_TO_LAYOUT.put("layout/item_movie_grid_0", R.layout.item_movie_grid);
      TAG_TO_LAYOUT.put("layout/item_promo_0", R.layout.item_promo);
      TAG_TO_LAYOUT.put("layout/item_rating_popup_0", R.layout.item_rating_popup);
      TAG_TO_LAYOUT.put("layout/item_transaction_option_chooser_0", R.layout.item_transaction_option_chooser);
      TAG_TO_LAYOUT.put("layout/item_voucher_add_credit_0", R.layout.item_voucher_add_credit);
      TAG_TO_LAYOUT.put("layout/movie_crew_button_0", R.layout.movie_crew_button);
      TAG_TO_LAYOUT.put("layout/movie_rental_purchase_header_0", R.layout.movie_rental_purchase_header);
      TAG_TO_LAYOUT.put("layout/page_hero_0", R.layout.page_hero);
      TAG_TO_LAYOUT.put("layout/player_language_selector_0", R.layout.player_language_selector);
      TAG_TO_LAYOUT.put("layout/popup_genre_chooser_0", R.layout.popup_genre_chooser);
      // This is the final entry. Every R.layout id put in INTERNAL_LAYOUT_ID_LOOKUP also appears
      // here under at least one tag.
      TAG_TO_LAYOUT.put("layout/rating_popup_0", R.layout.rating_popup);
    }
  }
}
