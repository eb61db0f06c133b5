/*
 * Backs a home-screen hero that shows either a promotional banner or a single movie, and handles
 * the actions its buttons trigger. bindBanner and bindMovie fill the public LiveData fields,
 * turning edition or banner prices into the button label. The derived LiveData recompute from
 * those fields while observed. The action methods read the movie and id stored by the last bind
 * call and answer at once: favorite and rating changes update LiveData before the request
 * completes and roll back in onError. Rx subscriptions are added to the disposables inherited from
 * BaseViewModel.
 */
package nl.torviren.thuis.di.provider

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseViewModel
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.ImageSize
import nl.torviren.thuis.common.analytics.RemoteConfigService
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.analytics.VoucherMovieService
import nl.torviren.thuis.common.analytics.applyFormat
import nl.torviren.thuis.common.data.model.Banner
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.SessionState
import nl.torviren.thuis.common.data.model.UserRating
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.misc.widget.rating.RatingPopup
import nl.torviren.thuis.screen.Screen
import nl.torviren.thuis.settings.SettingsFragment
import nl.torviren.thuis.user.login.LoginActivity
import nl.torviren.thuis.user.registration.RegistrationPopupFragment
import nl.torviren.thuis.util.styleStrikethrough
import timber.log.Timber

/**
 * The injected Context resolves strings and drawables for labels and icons. The Context passed to
 * the action methods is a separate argument, which some branches cast to AppCompatActivity or
 * Activity.
 */
class HeroViewModel (
    private val context: Context,
    private val userService: UserService,
    private val analyticsService: AnalyticsService,
    private val remoteConfigService: RemoteConfigService,
    private val movieService: VoucherMovieService,
    private val sessionService: SessionManager,
) : BaseViewModel() {

    /**
     * Read only inside bindMovie to choose between longLabel and shortLabel, so it must be set
     * before bindMovie runs to take effect.
     */
    val showLongLabel = MutableLiveData(false)

    val playEnabled = MutableLiveData(true)

    val hasEditions = MutableLiveData(false)

    val watchEnabled = MutableLiveData(true)

    /**
     * Mirrors Movie.isRentedOrBought after bindMovie; the same flag sets opacity to 0.2 instead of
     * 1.0.
     */
    val rentedOrBought = MutableLiveData<Boolean>()

    val savedVisible = MutableLiveData<Boolean>()

    val bannerName = MutableLiveData<String?>()

    val subtitle = MutableLiveData<String?>()

    val imageUrl = MutableLiveData<String?>()

    /**
     * Written by bindBanner and bindMovie, and also by the posterDrawable mapping whenever it
     * recomputes for a movie without editions, so the last writer wins.
     */
    val buttonText = MutableLiveData<CharSequence?>()

    val textColor = MutableLiveData<ColorScheme?>()

    val favorite = MutableLiveData<Boolean>()

    val buttonBackground = MutableLiveData<Int>()

    /**
     * Drawable resource id, or null when bindMovie received hide = true or the movie is rented or
     * bought and playable.
     */
    val buttonAction = MutableLiveData<Int?>()

    val favoriteVisible = MutableLiveData<Boolean>()

    val detailVisible = MutableLiveData(false)

    val hasEditionsFlag = MutableLiveData<Boolean>()

    /**
     * Holds either the capitalised initial from the current profile or a login/register label from
     * updateLoginButtonText, whichever was written last.
     */
    val errorText = MutableLiveData<String?>()

    val opacity = MutableLiveData(0f)

    val ratingBusy = MutableLiveData(false)

    val snackbarText = MutableLiveData<String?>(null)

    val userRating = MutableLiveData<UserRating?>(null)

    /**
     * Stores the hide argument of the most recent bindMovie call.
     */
    val isFavoriteState = MutableLiveData(false)

    /**
     * Kept apart from movie because bindBanner only knows a numeric content id; toggleFavorite
     * falls back to this id when no Movie object is set.
     */
    private val movieId = MutableLiveData<Int?>()

    /**
     * Set only by bindMovie; share, rate and the object-based favorite calls depend on it.
     */
    private val movie = MutableLiveData<Movie?>()

    val favoriteState = MutableLiveData(false)
    /**
     * True only when a movie is bound and favoriteState is false; switchMap re-subscribes to movie
     * on every favoriteState change.
     */
    val isLoggedInState: LiveData<Boolean> = favoriteState.switchMap {
        movie.map { m -> m != null && !it }
    }

    /**
     * True when the bound movie has main editions; bindBanner always sets it to true.
     */
    val editionsState = MutableLiveData<Boolean>()

    /**
     * Combines editionsState and favorite and only recomputes while observed. Without editions it
     * picks a saved or coming-soon icon and rewrites buttonText to match; for example,
     * editionsState false and favorite true gives the checked favorite icon and the
     * coming-soon-saved label. With editions it always gives the play icon.
     */
    val posterDrawable: LiveData<Drawable> = editionsState.switchMap { hasEdition ->
        favorite.map { isFav ->
            if (!hasEdition && isFav) {
                buttonText.value = context.getString(R.string.movie_button_coming_soon_saved)
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_vector_movie_favorite_checked_dark, null)!!
            } else if (!hasEdition && !isFav) {
                buttonText.value = context.getString(R.string.movie_button_coming_soon)
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_vector_coming_soon_icon, null)!!
            } else {
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_vector_play, null)!!
            }
        }
    }

    var isReady: Boolean = false

    init {
        // Sets the logged-out label first; any later profile emission overwrites errorText with
        // the profile initial.
        updateLoginButtonText()
        // Each emission reads the profile again from getCurrentProfile rather than using the
        // emitted value; if neither a first name nor an email gives a letter, errorText becomes
        // null.
        sessionService.profileSubject
            .subscribeBy(
                onNext = {
                    // First letter of the first name, or of the e-mail address when the name gives none
                    val token = sessionService.getCurrentProfile()?.firstName?.take(1)?.takeUnless { v -> v.isBlank() }
                        ?: sessionService.getCurrentProfile()?.email?.take(1)
                    errorText.value = token?.capitalize()
                },
                onError = {
                    Timber.w(it, "Error updating profile in hero!")
                }
            )
            .addTo(disposables)
    }

    /**
     * Checks the current value of sessionStateSubject, whereas the action methods ask
     * sessionService.isLoggedIn().
     */
    fun isLoggedIn(): Boolean {
        return sessionService.sessionStateSubject.value == SessionState.LoggedIn
    }


    /**
     * Logged-in users get the settings dialog. Logged-out users get the registration popup for the
     * Full and Restricted payment levels and LoginActivity for any other level. The dialog
     * branches require context to be an AppCompatActivity.
     */
    fun onWatchClicked(view: View, context: Context) {
        if (sessionService.isLoggedIn()) {
            NestingDialogs.showNestedDialog(
                context as AppCompatActivity,
                SettingsFragment(),
                view
            )
        } else {
            when (remoteConfigService.paymentIntegrationLevel) {
                RemoteConfigService.PaymentIntegrationLevel.Full ->
                    NestingDialogs.showNestedDialog(
                        context as AppCompatActivity,
                        RegistrationPopupFragment.newInstance(false),
                        view
                    )
                RemoteConfigService.PaymentIntegrationLevel.Restricted ->
                    NestingDialogs.showNestedDialog(
                        context as AppCompatActivity,
                        RegistrationPopupFragment.newInstance(false),
                        view
                    )
                else ->
                    context.startActivity(LoginActivity.newIntent(context, Screen.HOMEPAGE))
            }
        }
    }


    fun updateLoginButtonText() {
        // When a user is logged in, errorText keeps whatever value it already had.
        if (!sessionService.isLoggedIn()) {
            errorText.value = if (remoteConfigService.paymentIntegrationLevel == RemoteConfigService.PaymentIntegrationLevel.Hidden) {
                context.getString(R.string.home_profile_button_login)
            } else {
                context.getString(R.string.home_profile_button_register)
            }
        }
    }

    fun bindBanner(banner: Banner) {
        bannerName.value = banner.name
        subtitle.value = banner.subtitle
        imageUrl.value = applyFormat(banner.image, ImageSize.Still)
        // banner.price is in cents: 799 becomes 7.99 before formatEuro, while null or 0 keeps the
        // plain watch label.
        var price = context.getString(R.string.movie_button_watch)
        val voucherPrice = banner.price
        if (voucherPrice != null) {
            if (voucherPrice > 0) {
                price = context.getString(
                        R.string.movie_button_watch_price,
                        (voucherPrice / 100f).formatEuro()
                    )
            }
        }
        buttonText.value = price
        favoriteVisible.value = false
        detailVisible.value = false
        favorite.value = false
        // Only Movie banners whose contentId parses as an Int give an id; a non-numeric id such as
        // "abc" yields null.
        movieId.value =
            if (banner.contentType === Banner.ContentType.Movie) banner.contentId?.toIntOrNull() else null
        textColor.value = banner.textColor ?: ColorScheme.Dark
        // Forces the play-icon branch of posterDrawable for banners.
        editionsState.value = true
        // Compares banner.textColor itself rather than the defaulted value above, so a null color
        // takes the light drawables.
        buttonBackground.value = if ((banner.textColor === ColorScheme.Dark)) R.drawable.home_button_background_dark else R.drawable.home_button_background_light
        buttonAction.value = if ((banner.textColor === ColorScheme.Dark)) R.drawable.button_detail_action_dark else R.drawable.button_detail_action_light
    }

    fun bindMovie(movie: Movie, hide: Boolean) {
        bannerName.value = movie.name
        isFavoriteState.value = hide
        val rentedOrBought = movie.isRentedOrBought
        var price: CharSequence?
        subtitle.value =
            if (rentedOrBought) null else if ((showLongLabel.value == true)) movie.longLabel else movie.shortLabel
        // Whether any main editions exist decides between a priced watch label and a coming-soon
        // label.
        val editions = movie.mainEditions
        editionsState.value = !editions.isNullOrEmpty()
        if (!editions.isNullOrEmpty()) {
            if (!movie.mainEditions.isNullOrEmpty()) {
                // Voucher editions join the candidates so that a voucher offer can be the cheapest
                // one shown.
                val allEditions = (movie.mainEditions ?: arrayOf()) + (movie.voucherEditions?.toTypedArray() ?: arrayOf())
                // Sorts by voucherPrice, then price, with unpriced editions placed last via
                // Float.MAX_VALUE; ties fall to the lower originalPrice. Example: A(voucher 3.99)
                // and B(price 2.99) sort B first. Edition prices are used as euros, without the
                // divide-by-100 applied to banner prices.
                val cheapestEdition =
                    allEditions.sortedWith(compareBy<Edition>({ e -> e.voucherPrice ?: e.price ?: Float.MAX_VALUE }, {
                        e -> e.originalPrice ?: Float.MAX_VALUE
                    })).firstOrNull()

                val cheapestPrice = cheapestEdition?.voucherPrice ?: cheapestEdition?.price

                if (cheapestEdition != null && cheapestPrice != null) {
                    val originalPrice = cheapestEdition.originalPrice
                    val editionPrice = cheapestEdition.price
                    // The discount is judged on price against originalPrice, but the label shows
                    // cheapestPrice, which may be the voucher price. Example: voucher 2.50, price
                    // 4.00, original 6.00 shows 2.50 against a struck-through 6.00.
                    price = if ((((originalPrice != null) && (editionPrice != null) && (originalPrice > editionPrice)))) {
                        HtmlCompat.fromHtml(
                            context.getString(
                                R.string.movie_button_watch_price_discount,
                                cheapestPrice.formatEuro(),
                                originalPrice.formatEuro()
                            ),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        ).styleStrikethrough(context, true)
                    } else {
                        context.getString(R.string.movie_button_watch_price, cheapestPrice.formatEuro())
                    }
                } else {
                    // Reached when every edition lacks both voucherPrice and price.
                    price = context.getString(R.string.movie_button_watch)
                }
            } else {
                val localPrice = movie.price
                val originalLocalPrice = movie.originalPrice
                price = if (movie.fromPrice != null || localPrice?.lowest != null) {
                    val discountedPrice = localPrice?.lowest
                    val originalPrice = originalLocalPrice?.lowest
                    if (originalPrice != null && discountedPrice != null && (discountedPrice < originalPrice)) {
                        HtmlCompat.fromHtml(
                            context.getString(
                                R.string.movie_button_watch_price_discount,
                                (discountedPrice / 100f).formatEuro(),
                                (originalPrice / 100f).formatEuro()
                            ),
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        ).styleStrikethrough(context, true)
                    } else {
                        val cheapestPrice = movie.fromPrice ?: ((movie.price?.lowest?.div(100f) ?: 0f))
                        context.getString(R.string.movie_button_watch_price, cheapestPrice.formatEuro())
                    }
                } else {
                    context.getString(R.string.movie_button_watch)
                }
            }
        } else {
            // Movie without editions is not available yet
            price = context.getString(
                if (movie.isFavorite == true) R.string.movie_button_coming_soon_saved else R.string.movie_button_coming_soon
            )
        }
        buttonText.value = price
        // Shows the favorite toggle only when there are main editions.
        favoriteVisible.value = editionsState.value
        val background = movie.background
        // Uses the still image when the movie has no background.
        imageUrl.value = applyFormat(background ?: movie.still, ImageSize.Still)
        this.movie.value = movie
        movieId.value = movie.id
        favorite.value = movie.isFavorite ?: false
        textColor.value = movie.textColor
        buttonBackground.value = if (movie.textColor === ColorScheme.Dark) R.drawable.home_button_background_dark else R.drawable.home_button_background_light

        // Hides the detail action for hidden heroes and for rented or bought movies that can
        // already be played.
        buttonAction.value = if ((hide || ((rentedOrBought && movie.isPlayable)))) {
            null
        } else {
            if (movie.textColor === ColorScheme.Dark) R.drawable.button_detail_action_dark else R.drawable.button_detail_action_light
        }
        this@HeroViewModel.rentedOrBought.value = rentedOrBought
        this@HeroViewModel.opacity.value = if (rentedOrBought) 0.2f else 1.0f
        // Clears any busy state left over from a rating request made on a previously bound movie.
        ratingBusy.value = false
        userRating.value = movie.rating?.user
        detailVisible.value = true
    }

    /**
     * Does nothing when no movie is bound. It shares siteUrl, or a template filled with the movie
     * id, through a text/plain chooser, and requires context to be an Activity.
     */
    fun shareMovie(context: Context) {
        movie.value?.let {
            analyticsService.trackEvent(AnalyticsService.Event.Shared(it))
            val text = it.siteUrl ?: context.getString(R.string.share_template_fallback, it.id)
            ShareCompat.IntentBuilder.from((context as Activity))
                .setChooserTitle(R.string.movie_share)
                .setType("text/plain")
                .setText(text)
                .startChooser()
        }
    }

    fun rateMovie(context: Context, view: View) {
        // Logged-out users get the registration popup (created with true) instead of rating.
        if (!sessionService.isLoggedIn()) {
            NestingDialogs.showNestedDialog(
                context as AppCompatActivity,
                RegistrationPopupFragment.newInstance(true),
                view
            )
            return
        }
        // An existing rating makes the button act as a delete, without showing the popup.
        val userRating = userRating.value
        if (userRating != null) {
            // An existing rating is removed instead of showing the rating popup
            val movie = movie.value
            if (movie != null) {
                // Clears the rating and shows the removed message before the request completes;
                // onError restores the previous rating and shows an error.
                ratingBusy.value = true
                this.userRating.value = null
                snackbarText.postValue(view.context.getString(R.string.removed_user_rating))
                movieService.deleteMovieRating(movie.id)
                    .subscribeBy(onComplete = {
                        analyticsService.trackEvent(AnalyticsService.Event.DeleteMovieRating(movie))
                        Timber.i("Successfully deleted the rating.")
                    },
                    onError = {
                        this.userRating.value = userRating
                        snackbarText.postValue(view.context.getString(R.string.error_saving_user_rating))
                    })
                    .addTo(disposables)
            }
            return
        }
        // The popup is reached only when no rating exists, so the captured userRating is null
        // here. A failed save therefore resets the shown rating to null.
        RatingPopup(context)
            .show(view, object : RatingPopup.RatingCallback {
                override fun onRatingSelected(rating: UserRating?) {
                    val movie = this@HeroViewModel.movie.value
                    if (movie != null) {
                        ratingBusy.value = true
                        this@HeroViewModel.userRating.value = rating
                        // A null selection clears the rating locally and sends no request.
                        if (rating != null) {
                            snackbarText.postValue(view.context.getString(R.string.saved_user_rating))
                            movieService.rateMovie(movie.id, rating)
                                .subscribeBy(onComplete = {
                                    analyticsService.trackEvent(AnalyticsService.Event.AddMovieRating(movie, rating))
                                    Timber.i("Successfully posted the rating.")
                                },
                                onError = {
                                    ratingBusy.value = false
                                    this@HeroViewModel.userRating.value = userRating
                                    snackbarText.postValue(
                                        view.context.getString(R.string.error_saving_user_rating)
                                    )
                                })
                                .addTo(disposables)
                        }
                    }
                }
            })
    }


    /**
     * Updates favorite before the request completes and reverts it in onError. If no Movie is
     * bound, it uses movieId and throws when that is null as well; the throw happens before
     * favorite changes.
     */
    fun toggleFavorite(context: Context, view: View) {
        if (sessionService.isLoggedIn()) {
            val movie = movie.value
            val movieId = movieId.value
            // Adds only when favorite is exactly false; a never-set (null) favorite is treated as
            // already favorited and leads to a removal.
            val nextState = favorite.value == false
            val action: Completable = if (nextState) {
                if (movie == null) {
                    userService.addFavoriteById(movieId
                        ?: throw RuntimeException("Favorite button is visible but movie cannot be favorited!"))
                } else {
                    // Only adds that carry a Movie object are tracked; removals and id-based adds
                    // send no event.
                    analyticsService.trackEvent(AnalyticsService.Event.Favorited(movie))
                    userService.addFavorite(movie)
                }
            } else if (movie == null) {
                userService.removeFavoriteById(movieId
                    ?: throw RuntimeException("Favorite button is visible but movie cannot be removed from favorites!"))
            } else {
                userService.removeFavorite(movie)
            }
            favorite.value = nextState
            action.subscribeBy(onComplete = {
                Timber.i("Successfully changed favorite status of movie.")
            }, onError = {
                Timber.e(it, "Unable to change favorite status of movie.")
                favorite.value = !nextState
            }).addTo(disposables)
        } else {
            // Logged-out users get the registration popup (created with true) instead of a
            // favorite change.
            NestingDialogs.showNestedDialog(
                context as AppCompatActivity,
                RegistrationPopupFragment.newInstance(true),
                view
            )
        }
    }
}
