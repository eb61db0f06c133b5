/*
 * Sends app usage data to Firebase Analytics: screens go through trackScreen, and events go
 * through trackEvent. Building the service gets the FirebaseAnalytics instance and sets a platform
 * user property once. trackEvent turns each Event subtype into an event name and a parameter map.
 * Movie events share movieParams, and the shop events build nested item maps. toBundle then
 * converts the map into a Bundle for logEvent, recursing into lists of maps. The only mutable
 * state is trackedItemIds, which remembers item ids already sent in view_item_list so that later
 * lists on the same instance skip them.
 */
package nl.torviren.thuis.common.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import nl.torviren.thuis.common.data.model.Banner
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.UserRating
import timber.log.Timber

/**
 * Service that handles analytics tracking through the Firebase tool.
 */
class AnalyticsService(context: Context, utilService: DeviceInfo) {

    /**
     * All screens that are tracked in the app. This will give an indication to what label needs to be supplied.
     * @param label A user friendly name of the screen to display in the Firebase tools.
     */
    enum class Screen(val label: String) {

        /**
         * trackScreen sends the label, not the enum constant name, as the screen name, so editing
         * a label changes what is reported while renaming a constant does not.
         */
        PLAYER("Player"),
        LANDING("Landing"),
        LOGIN("Login"),
        LINKING("Linking"),
        HOME("Home"),
        COLLECTION("Collection"),
        MOVIE_DETAIL("Movie Detail"),
        CHROMECAST_REMOTE("Chromecast Remote"),
        MENU("Menu"),
        EDITION_MATRIX("Edition Matrix"),
        SEARCH("Search"),
        GENRE_MENU("Genre Menu"),
        CHROMECAST_SELECTION("Chromecast Selection"),
        TERMS("Terms"),
        VOUCHER("Voucher"),
        VOUCHER_INFO("Voucher Info"),
        CHROMECAST_INTRODUCTION("Chromecast Introduction"),
        MY_MOVIES("My Movies"),
        GENRE("Genre"),
        WILLEM_TV("WillemTV"),
        FORGOT_PASSWORD("Forgot password")
    }

    /**
     * All sub-menu items that are tracked in the app.
     *
     * @param label A user friendly name of the item to display in the Firebase tools.
     */
    enum class MenuItem(val label: String) {

        /**
         * trackEvent sends these lowercase labels as the menu_item parameter of the
         * menu_item_selected event.
         */
        SETTINGS("settings"),
        BOUGHT_MOVIES("bought movies"),
        RENTED_MOVIES("rented movies"),
        FAVORITES("favorite movies"),
        VOUCHER("voucher")
    }

    /**
     * All events that can be tracked in the application. Each event can have its own context.
     */
    sealed class Event {

        /**
         * Object events carry no data, so their parameter map stays empty and toBundle hands
         * logEvent a null Bundle.
         */
        object AppOpened : Event()

        object LoggedIn : Event()

        object Browsed : Event()

        object ForgotPassword : Event()

        data class OpenedMovieDetail(val movie: Movie) : Event()

        data class StartedTrailer(val movie: Movie, val chromeCast: Boolean) : Event()

        data class StartedMovie(val movie: Movie, val chromeCast: Boolean) : Event()

        data class OpenedEditionMatrix(val movie: Movie) : Event()

        data class Bought(val movie: Movie) : Event()

        data class Rented(val movie: Movie) : Event()

        data class BuyFailed(val movie: Movie) : Event()

        data class RentFailed(val movie: Movie) : Event()

        data class Favorited(val movie: Movie) : Event()

        data class Shared(val movie: Movie) : Event()

        /**
         * Equality, hashCode and toString all read the lateinit movie, so calling any of them
         * before movie is set throws UninitializedPropertyAccessException. The same holds for the
         * other classes below that are built this way.
         */
        class TappedWillemScore protected constructor() : Event() {
            lateinit var movie: Movie
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TappedWillemScore) return false
                return movie == other.movie
            }

            override fun hashCode(): Int = movie.hashCode()

            override fun toString(): String = "TappedWillemScore(movie=$movie)"
        }

        class WillemOpened protected constructor() : Event() {
            lateinit var movie: Movie
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WillemOpened) return false
                return movie == other.movie
            }

            override fun hashCode(): Int = movie.hashCode()

            override fun toString(): String = "WillemOpened(movie=$movie)"
        }

        /**
         * Logged under the same event name as OpenedCollectionId, and it only adds collection
         * parameters whose source values are non-null.
         */
        data class OpenedCollection(val criteria: MovieRepository.Criteria, val title: String?) :
            Event()


        /**
         * Unlike OpenedCollection, this always reports collection_id, because collectionId is a
         * non-null Int here.
         */
        data class OpenedCollectionId(val collectionId: Int, val saleType: Edition.SaleType?, val title: String?) :
            Event()
        data class Searched(val query: String) : Event()

        object ChromecastConnected : Event()

        class OpenedMenuItem protected constructor() : Event() {
            lateinit var menuItem: MenuItem
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OpenedMenuItem) return false
                return menuItem == other.menuItem
            }

            override fun hashCode(): Int = menuItem.hashCode()

            override fun toString(): String = "OpenedMenuItem(menuItem=$menuItem)"
        }

        data class ToggledSD(val movie: Movie) : Event()
        data class ToggledHD(val movie: Movie) : Event()

        class WillemTvSkipTrailer protected constructor() : Event() {
            lateinit var movie: Movie
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WillemTvSkipTrailer) return false
                return movie == other.movie
            }

            override fun hashCode(): Int = movie.hashCode()

            override fun toString(): String = "WillemTvSkipTrailer(movie=$movie)"
        }

        class WillemTvNextTrailer protected constructor() : Event() {
            lateinit var movie: Movie
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WillemTvNextTrailer) return false
                return movie == other.movie
            }

            override fun hashCode(): Int = movie.hashCode()

            override fun toString(): String = "WillemTvNextTrailer(movie=$movie)"
        }

        class WillemTvFavorite protected constructor() : Event() {
            lateinit var movie: Movie
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WillemTvFavorite) return false
                return movie == other.movie
            }

            override fun hashCode(): Int = movie.hashCode()

            override fun toString(): String = "WillemTvFavorite(movie=$movie)"
        }

        class WillemTvEditionMatrixOpened protected constructor() : Event() {
            lateinit var movie: Movie
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WillemTvEditionMatrixOpened) return false
                return movie == other.movie
            }

            override fun hashCode(): Int = movie.hashCode()

            override fun toString(): String = "WillemTvEditionMatrixOpened(movie=$movie)"
        }

        object GiftcardEntered : Event()
        object GiftcardRedeemedSuccess : Event()
        object GiftcardError : Event()

        object ProductVoucherEntered : Event()
        object ProductVoucherSuccess : Event()
        object ProductVoucherError : Event()

        /**
         * Items in this list are checked against the ids this service has already reported, so a
         * repeated list may log nothing.
         */
        data class ViewItemList(val items: List<AnalyticsItem>) : Event()

        data class ViewItem(val itemId: Int, val itemName: String?) :
            Event()

        /**
         * Nullable fields are still placed in the item map and reach the Bundle as null string
         * entries, because toBundle stores null with putString.
         */
        data class AddToCart(
            val itemId: Int,
            val itemName: String?,
            val itemCategory: String?,
            val itemVariant: String?,
            val price: Float?
        ) : Event()

        data class RemoveFromCart(
            val itemId: Int,
            val itemName: String?,
            val itemCategory: String?,
            val itemVariant: String?,
            val price: Float?
        ) : Event()

        data class BeginCheckOut(
            val itemId: Int,
            val itemName: String?,
            val itemCategory: String?,
            val itemVariant: String?,
            val price: Float?,
            val checkoutOption: String?
        ) : Event()

        /**
         * value is the purchase total sent at the top level of the event, while price goes inside
         * the single item map.
         */
        data class EcommercePurchase(
            val value: Float?,
            val coupon: String?,
            val transactionId: Int,
            val itemId: Int,
            val itemName: String?,
            val itemCategory: String?,
            val itemVariant: String?,
            val price: Float?
        ) : Event()

        data class SelectItem(val item: AnalyticsItem) : Event()

        object SignUp : Event()

        object StartSignUp : Event()

        object IncreaseWallet : Event()

        object ConnectPaypal : Event()

        object ConnectBankaccount : Event()

        object TrailerModeStart : Event()

        object TrailerModeFavorite : Event()

        object TrailerModeFullscreen : Event()

        object TrailerModeSkipTrailer : Event()

        object TrailerModeWatchButton : Event()

        data class AddMovieRating(val movie: Movie, val rating: UserRating) : Event()

        data class DeleteMovieRating(val movie: Movie) : Event()
    }

    /**
     * Assigned once in the init block below and used by both trackScreen and trackEvent.
     */
    private val analytics: FirebaseAnalytics

    init {
        // The platform is chosen by checking isTv first, then isTablet, with phone as the
        // fallback. So a device reporting both TV and tablet is recorded as TV.
        analytics = FirebaseAnalytics.getInstance(context).apply {
            // Set user properties we want to include.
            setUserProperty(USER_PROP_KEY_PLATFORM, if (utilService.isTv) { USER_PROP_VALUE_PLATFORM_TV } else { if (utilService.isTablet) { USER_PROP_VALUE_PLATFORM_TABLET } else { USER_PROP_VALUE_PLATFORM_PHONE } })
        }
    }

    /**
     * Builds the shared movie parameters: id, name, and one key per genre. For example, genres
     * [Action, Drama] give genre1=Action and genre2=Drama.
     */
    private fun movieParams(movie: Movie): MutableMap<String, Any> {
        val parameters = mutableMapOf<String, Any>()
        parameters[PARAM_MOVIE_ID_KEY] = movie.id
        // A null name becomes an empty string, because this map's values are non-null Any.
        val movieName = movie.name ?: ""
        parameters[PARAM_MOVIE_NAME_KEY] = movieName
        // A null genre list adds no genre keys at all. The numbering starts at 1, so the first
        // genre is genre1, not genre0.
        movie.genres?.forEachIndexed { index, genre ->
            val key = "genre${index + 1}"
            parameters[key] = genre.name ?: ""
        }
        return parameters
    }

    /**
     * Track a screen for analytics. This should be called when the screen is entered.
     *
     * @param activity The activity that displays the screen.
     * @param screen The screen enum to indicate what is being displayed.
     */
    fun trackScreen (activity: Activity, screen: Screen?) {
        // Logs the label for debugging. A null screen logs "null".
        Timber.e("Screen: ${screen?.label}")
        // A null screen passes a null name to setCurrentScreen. The null third argument leaves the
        // screen class override unset.
        analytics.setCurrentScreen(activity, screen?.label, null);
    }

    /**
     * Track an event for analytics.
     @param event The event that is required to be tracked.
     */
    fun trackEvent(vararg event: Event) {
        // Each vararg event is handled on its own, and one logEvent call is made per event. The
        // exception is a ViewItemList that has nothing new; it logs nothing and moves on to the
        // next event.
        event.forEach {
            // key has no initializer, so every branch of the when below must assign it. The
            // compiler rejects the later uses of key otherwise, which means any new Event subtype
            // needs its own branch here.
            val key: String
            // Values are nullable because the shop branches copy nullable names, prices and
            // options straight into the map.
            val parameters: MutableMap<String, Any?> = mutableMapOf()

            when (it) {
                is Event.AppOpened ->
                    key = "app_opened"
                is Event.LoggedIn ->
                    key = "logged_in"
                is Event.Browsed ->
                    key = "browsed"
                is Event.ForgotPassword ->
                    key = "forgot_password"
                is Event.OpenedMovieDetail -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "movie_details_opened"
                }
                is Event.StartedTrailer -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "trailer_started"
                }
                is Event.StartedMovie -> {
                    parameters.putAll(movieParams(it.movie))
                    // Added after the movie parameters and stored through putBoolean in toBundle.
                    parameters["chromecast"] = it.chromeCast
                    key = "movie_started"
                }
                is Event.OpenedEditionMatrix -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "edition_matrix_opened"
                }
                is Event.Bought -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "movie_bought"
                }
                is Event.Rented -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "movie_rented"
                }
                is Event.BuyFailed -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "buy_failed"
                }
                is Event.RentFailed -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "rent_failed"
                }
                is Event.Favorited -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "movie_favorited"
                }
                is Event.Shared -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "movie_shared"
                }
                is Event.TappedWillemScore -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "willem_score_tapped"
                }
                is Event.WillemOpened -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "willem_opened"
                }
                is Event.OpenedCollection -> {
                    // Both collection branches share this event name, so reports from
                    // OpenedCollection and OpenedCollectionId land in one event.
                    key = "movie_collection_opened"
                    it.title?.let { title ->
                        parameters[PARAM_COLLECTION_TITLE] = title
                    }
                    // collection_id and collection_filter are only added when the criteria has
                    // them. An empty criteria with no title logs the event with a null Bundle.
                    it.criteria.collectionId?.let { id ->
                        parameters[PARAM_COLLECTION_ID_KEY] = id
                    }
                    it.criteria.filter?.let { filter ->
                        parameters[PARAM_COLLECTION_FILTER_KEY] = filter.name
                    }
                }

                is Event.OpenedCollectionId -> {
                    key = "movie_collection_opened"
                    it.title?.let { title ->
                        parameters[PARAM_COLLECTION_TITLE] = title
                    }
                    // Always present here, even for values such as 0, because collectionId cannot
                    // be null.
                    parameters[PARAM_COLLECTION_ID_KEY] = it.collectionId
                    // The sale type's name fills the same collection_filter key that
                    // OpenedCollection uses for its filter.
                    it.saleType?.let { filter ->
                        parameters[PARAM_COLLECTION_FILTER_KEY] = filter.name
                    }
                }
                is Event.Searched -> {
                    // Long queries are cut to 100 characters by toBundle before sending.
                    parameters["query"] = it.query
                    key = "searched"
                }
                is Event.ChromecastConnected ->
                    key = "chromecast_connected"
                is Event.OpenedMenuItem -> {
                    // Sends the lowercase label rather than the MenuItem constant name.
                    parameters["menu_item"] = it.menuItem.label
                    key = "menu_item_selected"
                }
                is Event.ToggledSD -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "selected_sd_editions"
                }
                is Event.ToggledHD -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "selected_hd_editions"
                }
                is Event.WillemTvSkipTrailer -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "willem_tv_skip_trailer"
                }
                is Event.WillemTvNextTrailer -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "willem_tv_next_trailer"
                }
                is Event.WillemTvFavorite -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "willem_tv_favorite"
                }
                is Event.WillemTvEditionMatrixOpened -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "willem_tv_edition_matrix_opened"
                }
                is Event.GiftcardEntered ->
                    key = "giftcard_entered"
                is Event.GiftcardRedeemedSuccess ->
                    key = "giftcard_redeemed_success"
                is Event.GiftcardError ->
                    key = "giftcard_error"
                is Event.ProductVoucherEntered ->
                    key = "product_voucher_entered"
                is Event.ProductVoucherSuccess ->
                    key = "product_voucher_success"
                is Event.ProductVoucherError ->
                    key = "product_voucher_error"
                is Event.ViewItemList -> {
                    // Only items that were not tracked before are reported.
                    val itemsToTrack = it.items.filterNot {
                        // The set is not updated while filtering, so duplicates inside one list
                        // both pass. For example, with {1, 2} already tracked, ids [2, 3, 3] leave
                        // [3, 3], and both are reported.
                        trackedItemIds.contains(it.itemId)
                    }

                    // map is called only for its side effect of adding each remaining id. The ids
                    // are marked as reported before logEvent runs, so they stay marked even if
                    // building the Bundle throws.
                    itemsToTrack.map {
                        trackedItemIds.add(it.itemId)
                    }

                    // An empty input list, or one made only of ids already tracked, skips logging
                    // for this event only. The forEach continues with the next event.
                    if (itemsToTrack.isEmpty()) return@forEach

                    // The top-level list name and id come from the first new item only.
                    // sanitizeKey turns a name such as "Top 10 Films!" into the id
                    // "Top_10_Films_".
                    parameters += listOf(
                        PARAM_ITEM_LIST_NAME_KEY to itemsToTrack[0].itemListName,
                        PARAM_ITEM_LIST_ID_KEY to itemsToTrack[0].itemListName?.let { sanitizeKey(it) },
                        PARAM_ITEMS to itemsToTrack.map {
                            // Each item becomes its own map, which toBundle turns into a nested
                            // Bundle inside a parcelable array list.
                            mapOf<String, Any?>(
                                PARAM_ITEM_ID_KEY to it.itemId,
                                PARAM_ITEM_NAME_KEY to it.itemName,
                                PARAM_ITEM_LIST_NAME_KEY to it.itemListName,
                                PARAM_ITEM_LIST_ID_KEY to it.itemListName?.let { sanitizeKey(it) },
                                PARAM_INDEX to it.itemIndex
                            )
                        }
                    )
                    key = "view_item_list"
                }
                is Event.ViewItem -> {
                    // Only id and name are sent. Both keys are always present, and a null name is
                    // stored as a null string.
                    parameters[PARAM_ITEMS] = listOf(
                        mutableMapOf<String, Any?>(
                            PARAM_ITEM_ID_KEY to it.itemId,
                            PARAM_ITEM_NAME_KEY to it.itemName,
                        )
                    )
                    key = "view_item"
                }
                is Event.AddToCart -> {
                    // Quantity is fixed at 1 and currency at "EUR" for each item. This same item
                    // block is repeated in the remove, checkout and purchase branches.
                    parameters[PARAM_ITEMS] = listOf(
                        mutableMapOf<String, Any?>(
                            PARAM_ITEM_ID_KEY to it.itemId,
                            PARAM_ITEM_NAME_KEY to it.itemName,
                            PARAM_ITEM_CATEGORY_KEY to it.itemCategory,
                            PARAM_ITEM_VARIANT_KEY to it.itemVariant,
                            PARAM_PRICE_KEY to it.price,
                            PARAM_QUANTITY_KEY to 1,
                            PARAM_CURRENCY_KEY to "EUR",
                        )
                    )
                    key = "add_to_cart"
                }
                is Event.RemoveFromCart -> {
                    parameters[PARAM_ITEMS] = listOf(
                        mutableMapOf<String, Any?>(
                            PARAM_ITEM_ID_KEY to it.itemId,
                            PARAM_ITEM_NAME_KEY to it.itemName,
                            PARAM_ITEM_CATEGORY_KEY to it.itemCategory,
                            PARAM_ITEM_VARIANT_KEY to it.itemVariant,
                            PARAM_PRICE_KEY to it.price,
                            PARAM_QUANTITY_KEY to 1,
                            PARAM_CURRENCY_KEY to "EUR",
                        )
                    )
                    key = "remove_from_cart"
                }
                is Event.BeginCheckOut -> {
                    parameters[PARAM_ITEMS] = listOf(
                        mutableMapOf<String, Any?>(
                            PARAM_ITEM_ID_KEY to it.itemId,
                            PARAM_ITEM_NAME_KEY to it.itemName,
                            PARAM_ITEM_CATEGORY_KEY to it.itemCategory,
                            PARAM_ITEM_VARIANT_KEY to it.itemVariant,
                            PARAM_PRICE_KEY to it.price,
                            PARAM_QUANTITY_KEY to 1,
                            PARAM_CURRENCY_KEY to "EUR",
                        )
                    )
                    // checkout_step is always 1. checkout_option may be null and is then stored as
                    // a null string.
                    parameters.putAll(mutableMapOf(
                        PARAM_CHECKOUT_STEP_KEY to 1,
                        PARAM_CHECKOUT_OPTION_KEY to it.checkoutOption
                    ))
                    key = "begin_checkout"
                }
                is Event.EcommercePurchase -> {
                    parameters[PARAM_ITEMS] = listOf(
                        mutableMapOf<String, Any?>(
                            PARAM_ITEM_ID_KEY to it.itemId,
                            PARAM_ITEM_NAME_KEY to it.itemName,
                            PARAM_ITEM_CATEGORY_KEY to it.itemCategory,
                            PARAM_ITEM_VARIANT_KEY to it.itemVariant,
                            PARAM_PRICE_KEY to it.price,
                            PARAM_QUANTITY_KEY to 1,
                            PARAM_CURRENCY_KEY to "EUR",
                        )
                    )
                    // currency is set at the top level as well as inside the item map, and value
                    // may be null.
                    parameters.putAll(mutableMapOf(
                        PARAM_VALUE_KEY to it.value,
                        PARAM_CURRENCY_KEY to "EUR",
                        PARAM_TRANSACTION_ID to it.transactionId,
                    ))
                    // Unlike the other nullable fields, a null coupon leaves the coupon key out
                    // entirely.
                    if (it.coupon != null) {
                        parameters[PARAM_COUPON_KEY] = it.coupon
                    }
                    key = "purchase"
                }
                is Event.SelectItem -> {
                    // The list name and sanitized list id go both inside the single item map and
                    // at the top level of the event.
                    val itemListFields = mutableMapOf<String, Any?>(
                        PARAM_ITEM_ID_KEY to it.item.itemId,
                        PARAM_ITEM_NAME_KEY to it.item.itemName,
                        PARAM_INDEX to it.item.itemIndex,
                        PARAM_ITEM_LIST_NAME_KEY to it.item.itemListName,
                        PARAM_ITEM_LIST_ID_KEY to it.item.itemListName?.let { sanitizeKey(it) }
                    )
                    parameters.putAll(
                        mutableMapOf(
                            PARAM_ITEMS to listOf(itemListFields),
                            PARAM_ITEM_LIST_NAME_KEY to it.item.itemListName,
                            PARAM_ITEM_LIST_ID_KEY to it.item.itemListName?.let { sanitizeKey(it) },
                        )
                    )
                    key = "select_item"
                }
                is Event.SignUp ->
                    key = "sign_up"
                is Event.StartSignUp ->
                    key = "start_sign_up"
                is Event.IncreaseWallet ->
                    key = "increase_wallet"
                is Event.ConnectPaypal ->
                    key = "connect_paypal"
                is Event.ConnectBankaccount ->
                    key = "connect_bankaccount"
                is Event.TrailerModeStart ->
                    key = "trailer_mode_start"
                is Event.TrailerModeFavorite ->
                    key = "trailer_mode_favorite"
                is Event.TrailerModeFullscreen ->
                    key = "trailer_mode_fullscreen"
                is Event.TrailerModeSkipTrailer ->
                    key = "trailer_mode_skip_trailer"
                is Event.TrailerModeWatchButton ->
                    key = "trailer_mode_watch_button"
                is Event.AddMovieRating -> {
                    parameters.putAll(movieParams(it.movie))
                    // Only Love, Like and Dislike get their own strings; any other UserRating
                    // value is reported as "unknown".
                    val value = when(it.rating) {
                        UserRating.Love -> "love"
                        UserRating.Like -> "like"
                        UserRating.Dislike -> "dislike"
                        else -> "unknown"
                    }
                    parameters["rating_value"] = value
                    key = "add_movie_rating"
                }
                is Event.DeleteMovieRating -> {
                    parameters.putAll(movieParams(it.movie))
                    key = "delete_movie_rating"
                }
            }

            // Logs the event name and raw parameters before conversion, so strings appear here
            // untruncated.
            Timber.e("Event: $key, parameters: $parameters")

            // An empty parameter map becomes a null Bundle here. toBundle throws for unsupported
            // value types, which stops the remaining vararg events as well.
            analytics.logEvent(key, toBundle(map = parameters))
        }
    }

    /**
     * Converts a parameter map into a Bundle, recursing into lists of maps. The supported values
     * are null, String, Boolean, Int, Long, Float, and List of Map; any other type throws a
     * RuntimeException.
     */
    private fun toBundle(map: Map<String, Any?>): Bundle? {
        // Returning null instead of an empty Bundle also applies to nested item maps, so an empty
        // map in a list becomes a null element.
        if (map.isEmpty()) return null

        return Bundle().apply {
            for (key in map.keys) {
                val value = map[key]
                when (value) {
                    // The key is kept with a null value instead of being dropped, so every
                    // nullable name, price or option still appears as a key.
                    null -> putString(key, value)
                    is String -> {
                        // Strings longer than 100 characters keep their first 97 characters plus
                        // "...". For example, 150 characters become exactly 100, while a
                        // 100-character string is kept as is.
                        val trimmed = if (value.length > 100) "${value.substring(0, 97)}..." else value
                        putString(key, trimmed)
                    }
                    is Boolean -> putBoolean(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Float -> putFloat(key, value)
                    is List<*> -> putParcelableArrayList(
                        key,
                        ArrayList(value.map {
                            // Every element of a list must be a map, or the whole conversion
                            // throws. Each map is converted through the same function, so its
                            // values follow the same type rules.
                            if (it is Map<*, *>) {
                                @Suppress("UNCHECKED_CAST")
                                return@map toBundle(map = it as Map<String, Any?>)
                            } else throw RuntimeException("Only Map<String?, Any?> types are supported within a list!")
                        })
                    )
                    // Add more supported types when needed.
                    else -> throw RuntimeException(
                        "Unexpected ${value.javaClass.name} type! " +
                                "Add support for it in the Firebase converter of the analytics service."
                    )
                }
            }
        }
    }

    /**
     * Replaces each character outside letters, digits and underscore with one underscore, keeping
     * the length. For example, "Nieuw & Populair" becomes "Nieuw___Populair".
     */
    private fun sanitizeKey(key: String): String {
        return key.replace(Regex("[^\\w]"), "_")
    }

    /**
     * Lives as long as this service instance and is never cleared in this class, so an id reported
     * once is skipped in every later view_item_list from the same instance.
     */
    private val trackedItemIds = mutableSetOf<Int>()



    /**
     * Parameter keys shared by several branches. The event names themselves are inline literals
     * inside trackEvent.
     */
    companion object {
        private const val USER_PROP_KEY_PLATFORM = "Platform"
        private const val USER_PROP_VALUE_PLATFORM_PHONE = "Phone"
        private const val USER_PROP_VALUE_PLATFORM_TABLET = "Tablet"
        private const val USER_PROP_VALUE_PLATFORM_TV = "TV"
        private const val PARAM_MOVIE_NAME_KEY = "movie_name"
        private const val PARAM_MOVIE_ID_KEY = "movie_id"
        private const val PARAM_COLLECTION_ID_KEY = "collection_id"
        private const val PARAM_COLLECTION_TITLE = "collection_title"
        private const val PARAM_COLLECTION_FILTER_KEY = "collection_filter"
        private const val PARAM_ITEM_NAME_KEY = "item_name"
        private const val PARAM_ITEM_LIST_ID_KEY = "item_list_id"
        private const val PARAM_ITEM_ID_KEY = "item_id"
        private const val PARAM_ITEMS = "items"
        private const val PARAM_ITEM_LIST_NAME_KEY = "item_list_name"
        private const val PARAM_INDEX = "index"
        private const val PARAM_ITEM_CATEGORY_KEY = "item_category"
        private const val PARAM_ITEM_VARIANT_KEY = "item_variant"
        private const val PARAM_PRICE_KEY = "price"
        private const val PARAM_CHECKOUT_STEP_KEY = "checkout_step"
        private const val PARAM_CHECKOUT_OPTION_KEY = "checkout_option"
        private const val PARAM_TRANSACTION_ID = "transaction_id"
        private const val PARAM_CURRENCY_KEY = "currency"
        private const val PARAM_QUANTITY_KEY = "quantity"
        private const val PARAM_COUPON_KEY = "coupon"
        private const val PARAM_VALUE_KEY = "value"
    }

    /**
     * Describes one entry of a shown list or a tapped item. trackEvent reads the id, the name, the
     * list name and the index.
     */
    data class AnalyticsItem(
        val itemId: Int,
        val itemName: String?,
        val itemListName: String?,
        val itemIndex: Int,
        val isCollection: Boolean,
    ) {
        /**
         * Movies are never collections here, and the item id is simply the movie id.
         */
        constructor(
            movie: Movie,
            listName: String?,
            index: Int
        ) : this(
            itemId = movie.id,
            itemName = movie.name,
            itemListName = listName,
            itemIndex = index,
            isCollection = false,
        )

        /**
         * contentId is a string parsed to an Int, so "42" gives 42, while a null or non-numeric
         * value gives -1. Because all such banners share the id -1, only the first of them passes
         * the view_item_list filter.
         */
        constructor(
            banner: Banner,
            listName: String?,
            index: Int
        ) : this(
            itemId = banner.contentId?.toIntOrNull() ?: -1,
            itemName = banner.name,
            itemListName = listName,
            itemIndex = index,
            isCollection = banner.contentType == Banner.ContentType.Collection || banner.contentType == Banner.ContentType.DynamicCollection
        )
    }
}
