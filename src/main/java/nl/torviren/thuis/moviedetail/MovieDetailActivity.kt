/*
 * Shows the detail screen for one movie. It starts from the Movie parcel in the launching intent,
 * binds it into three view models and the data-bound layout, then reloads it from the server and
 * fetches recommended movies. Taps on the open and watch-now buttons go through
 * stopRemotePlayback, which shows a login popup, plays an owned edition, opens the edition chooser
 * or shows an error. Chooser and order-dialog results come back through onActivityResult and
 * update the shared movie, purchasedEdition and selectedEdition fields. One Handler runs the
 * delayed loading indicator and the timed floating messages.
 */
package nl.torviren.thuis.moviedetail

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks
import com.github.ksoichiro.android.observablescrollview.ScrollState

import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import retrofit2.HttpException

import timber.log.Timber

import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseDrawerActivity
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.cast.CastActivity.CastPlayerColors
import nl.torviren.thuis.collection.CollectionActivity
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.DeviceInfo
import nl.torviren.thuis.common.analytics.SessionManager
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.analytics.UserService
import nl.torviren.thuis.common.api.ErrorMapper
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Crew
import nl.torviren.thuis.common.data.model.Edition
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.MovieList
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.layout.setHtmlText
import nl.torviren.thuis.common.extensions.hideAll
import nl.torviren.thuis.binding.MovieDetailBaseBinding
import nl.torviren.thuis.binding.MovieDetailBinding3
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.misc.MovieView
import nl.torviren.thuis.misc.PosterView
import nl.torviren.thuis.misc.PopUpDialog
import nl.torviren.thuis.misc.ItemVisibilityTracker
import nl.torviren.thuis.misc.widget.FloatingMovieDetailsView
import nl.torviren.thuis.movie.buy.EditionChooserActivity
import nl.torviren.thuis.player.OpenPlayerFragment
import nl.torviren.thuis.user.registration.RegistrationPopupFragment
import nl.torviren.thuis.screen.Screen
import nl.torviren.thuis.repository.MovieRepository
import nl.torviren.thuis.repository.NotificationScheduler
import nl.torviren.thuis.di.provider.HeroViewModel
import nl.torviren.thuis.di.MyMovieOptionsDialog
import nl.torviren.thuis.util.setupCastButton
import nl.torviren.thuis.movie.buy.OrderEditionFragment

import org.apmem.tools.layouts.FlowLayout

class MovieDetailActivity : BaseDrawerActivity() {
	/**
	 * These lateinit services throw if read before they are assigned. onCreate calls
	 * appComponent.inject(this) before any of them is used.
	 */
	lateinit var sessionService: SessionManager
	lateinit var userService: UserService
	lateinit var movieSearchService: nl.torviren.thuis.common.analytics.MovieRepository
	lateinit var ticketService: TicketService
	lateinit var errorConverter: ErrorMapper
	lateinit var utilService: DeviceInfo
	lateinit var trackingService: NotificationScheduler
	lateinit var userMovieService: MovieRepository

	private lateinit var binding: MovieDetailBaseBinding
	/**
	 * A no-argument Handler uses the looper of the thread that builds the activity. So the loading
	 * and floating-message runnables posted here run on that thread.
	 */
	private val handler = Handler()
	/**
	 * onCreate posts this runnable with a 500 ms delay, and bindMovie removes it. The loading icon
	 * therefore only appears if the first bind takes longer than 500 ms.
	 */
	private val hideLoadingRunnable = Runnable { showLoading() }
	/**
	 * Set from the poster's laid-out height in onLayoutChangedForFloating, and read by
	 * updateHeroVisibility.
	 */
	private var isWideLayout = false
	/**
	 * All three view models come from the same factory and are created lazily on first access. The
	 * first access happens in onCreate, after inject.
	 */
	private val movieDetailViewModel: HeroViewModel by viewModels { appComponent.viewModelFactory() }
	private val movieViewModel: MovieDetailViewModel by viewModels { appComponent.viewModelFactory() }
	private val playerViewModel: PlaybackViewModel by viewModels { appComponent.viewModelFactory() }

	/**
	 * Set from the intent in onCreate. It is replaced by onMovieLoaded, bindMovie and a matching
	 * 201 result. Any method that reads it before onCreate throws.
	 */
	private lateinit var movie: Movie
	/**
	 * Set when the order dialog is opened. It is cleared after a purchase, or after the chooser
	 * returns 9001 and the remove-from-cart event has been sent.
	 */
	private var selectedEdition: Edition? = null
	private var movieList: MovieList? = null
	/**
	 * Sent to the edition chooser, and saved and restored under the "edition" key. It only changes
	 * when an edition belongs to the movie currently shown.
	 */
	private var purchasedEdition: Edition? = null
	/**
	 * openPlayer sets this flag. onResume then reloads the movie so that ticket state changed
	 * during playback is shown.
	 */
	private var playerOpened = false

	/**
	 * Created once, on the first refreshUi. Later refreshes keep the same tracker and its name
	 * format.
	 */
	private var tracker: ItemVisibilityTracker? = null
	/**
	 * Points at the hero favorite button from onCreate onward. toggleFavorite and its callbacks
	 * dereference it with !!.
	 */
	private var favoriteButton: ImageView? = null

	private fun showLoading() {
		binding.loadingIconMovieDetail.visibility = View.VISIBLE
	}

	private fun onRecommendedClicked(movie: Movie, view: View) {
		openMovieDetail(movie)
	}

	/**
	 * Rebuilds the recommended row from scratch. A null list only clears the container. The first
	 * poster gets no left margin and each later one gets 20 dp, so three movies get margins of 0,
	 * 20 dp and 20 dp. Each poster opens its own detail screen.
	 */
	private fun populateRecommended() {
		val movies = movieList?.movies ?: emptyList()
		val spacing = utilService.dpToPxRounded(20)
		val container = binding.recommendedItems
		container.removeAllViews()
		for (movie in movies) {
			val movieView = MovieView(this)
			movieView.setOnClickListener { view -> onRecommendedClicked(movie, view) }
			movieView.bind(movie, PosterView.PosterSize.MEDIUM)
			val layoutParams = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			layoutParams.leftMargin = if (container.childCount == 0) 0 else spacing
			layoutParams.rightMargin = 0
			container.addView(movieView, layoutParams)
		}
	}

	/**
	 * When offline, shows a sheet. Its first callback opens the crew collection and dismisses the
	 * sheet only if a connection is now present, so the sheet stays open while the device is still
	 * offline. The second callback just dismisses it.
	 */
	private fun onActorClicked(crew: Crew, view: View) {
		if (!isNetworkConnected()) {
			showSheet(this, { l ->
				if (isNetworkConnected()) {
					openCollection(crew)
					l.dismiss()
				}
			}, { it.dismiss() })
			return
		}

		openCollection(crew)
	}

	/**
	 * Uses the same offline sheet and retry rule as onActorClicked, for a director.
	 */
	private fun onDirectorClicked(crew: Crew, view: View) {
		if (!isNetworkConnected()) {
			showSheet(this, { l ->
				if (isNetworkConnected()) {
					openCollection(crew)
					l.dismiss()
				}
			}, { it.dismiss() })
			return
		}

		openCollection(crew)
	}

	/**
	 * Uses the same offline sheet and retry rule as the crew handlers. Once connected, it starts
	 * the movie's trailer edition through startEdition.
	 */
	private fun onTrailerClicked(view: View) {
		if (!isNetworkConnected()) {
			showSheet(this, { l ->
				if (isNetworkConnected()) {
					openEditionOfType(Edition.EditionType.Trailer, movie)
					l.dismiss()
				}
			}, { it.dismiss() })
			return
		}

		openEditionOfType(Edition.EditionType.Trailer, movie)
	}

	private fun onBackClicked(
		@Suppress("UNUSED_PARAMETER")
		view: View?
	) {
		onBackPressed()
	}

	/**
	 * When editionsState is exactly false, this button acts as a favorite toggle. Any other value,
	 * true or null, goes to stopRemotePlayback.
	 */
	private fun onOpenButtonClicked(
		@Suppress("UNUSED_PARAMETER")
		view: View?
	) {
		if (movieDetailViewModel.editionsState.value == false) {
			if (movieDetailViewModel.isLoggedIn()) {
				binding.floatingMovieDetails.setMode(FloatingMovieDetailsView.Mode.Favorite)
				movieViewModel.showFloating.value = true
				// The pending hide runnable is kept in the favorite button's tag so that a second
				// tap cancels the first timer. Taps at 0 s and 2 s hide the message at 5 s, not at
				// 3 s.
				val existingTag = binding.hero.buttonFavorite.tag
				if (existingTag is Runnable) {
					handler.removeCallbacks(existingTag)
				}
				val runnable = Runnable { hideFavoriteMessage() }
				handler.postDelayed(runnable, 3000)
				binding.hero.buttonFavorite.tag = runnable
			}
			// Called whether or not the user is logged in. The floating message above is shown
			// only for logged-in users.
			movieDetailViewModel.toggleFavorite(this, binding.hero.buttonOpen)
		} else {
			stopRemotePlayback()
		}
	}

	/**
	 * Puts the floating view back into Buy mode right away. hideFloatingMessage instead waits 200
	 * ms before doing so.
	 */
	private fun hideFavoriteMessage() {
		movieViewModel.showFloating.value = false
		binding.floatingMovieDetails.setMode(FloatingMovieDetailsView.Mode.Buy)
	}

	/**
	 * Uses the same shared tag timer as the open button. The hide goes through
	 * hideFloatingMessage, which delays the reset to Buy mode.
	 */
	private fun onFavoriteButtonClicked(view: View) {
		if (movieDetailViewModel.isLoggedIn()) {
			binding.floatingMovieDetails.setMode(FloatingMovieDetailsView.Mode.Favorite)
			movieViewModel.showFloating.value = true
			val existingTag = view.tag
			if (existingTag is Runnable) {
				handler.removeCallbacks(existingTag)
			}
			val runnable = Runnable { hideFloatingMessage() }
			handler.postDelayed(runnable, 3000)
			view.tag = runnable
		}
		movieDetailViewModel.toggleFavorite(this, view)
	}

	/**
	 * Checks, in this order: finishing, network, login, a rental that cannot play, and an owned
	 * playable edition. Only if none of these ends the call does it open the edition chooser, or
	 * show an error when there are no main editions.
	 */
	private fun stopRemotePlayback() {
		if (isFinishing) {
			return
		}

		if (!isNetworkConnected()) {
			// Here the sheet is dismissed whether or not the retry succeeds. When the connection
			// is back, the retry runs this whole method again from the top.
			showSheet(this, { l ->
				if (isNetworkConnected()) {
					stopRemotePlayback()
				}
				l.dismiss()
			}, { it.dismiss() })
			return
		}

		if (!sessionService.isLoggedIn()) {
			showLoginPopup(binding.hero.buttonOpen)
			return
		}

		// A rental that is not playable stops here with an informational dialog, before the
		// owned-edition branch below is reached.
		if (movie.isRented) {
			if (!movie.isPlayable) {
				val dialog = PopUpDialog(
					getString(R.string.ticket_not_playable_title),
					getString(R.string.ticket_not_playable_description),
					getString(R.string.ticket_not_playable_close),
					null,
					{ it.dismiss() },
					null
				)
				dialog.show(supportFragmentManager, null)
				return
			}
		}

		if (movie.isRentedOrBought) {
			if (movie.isPlayable) {
				// Owned and playable, but with no playable edition, ends in the edition error
				// dialog instead of the chooser.
				val edition = movie.playableEdition
				if (edition == null) {
					val dialog = PopUpDialog(
						getString(
							R.string.movie_error_edition_title
						),
						getString(R.string.movie_error_edition),
						cancelAction = { it.dismiss() }
					)
					NestingDialogs.showNestedDialog(this, dialog)
					return
				} else {
					startEdition(edition, movie)
					return
				}
			}
		}

		if (!movie.mainEditions.isNullOrEmpty()) {
			openEditionChooser()
		} else {
			val dialog = PopUpDialog(
				getString(
					R.string.movie_error_edition_title
				),
				getString(R.string.movie_error_edition),
				cancelAction = { it.dismiss() }
			)
			NestingDialogs.showNestedDialog(this, dialog)
		}
	}

	/**
	 * When this activity is the only one in its task, MainActivity is started first, so closing
	 * the detail screen does not leave the task empty.
	 */
	override fun finish() {
		if (isTaskRoot) startActivity(Intent(this, MainActivity::class.java))
		super.finish()
	}

	private fun openEditionChooser() {
		val intent = EditionChooserActivity.createIntent(this, movie, purchasedEdition)
		// Request code 104 is handled in onActivityResult; result 9000 means a purchase and 9001
		// means the chooser was left.
		startActivityForResult(intent, 104)
	}

	private fun openTicket(movie: Movie?, ticket: Ticket?, position: Int) {
		// The ticket must not be null because of the !!. The progress view is hidden in doFinally,
		// so it is hidden on success and on error alike.
		Timber.d("Open movie for ticket: %s", ticket!!.id)
		disposables.add(ticketService.getTicket(ticket)
			.doFinally { setContentProgressVisible(false) }
			.subscribe({ t -> onTicketFetched(movie, position, t) }, this::onTicketError))
	}

	/**
	 * purchasedEdition is only updated when the ticket belongs to the movie on screen. The fetched
	 * ticket is added to the movie and the player is opened with skipTicketRefresh set to true.
	 */
	private fun onTicketFetched(movie: Movie?, position: Int, fetchedTicket: Ticket) {
		if (this.movie.id == movie!!.id) {
			purchasedEdition = fetchedTicket.edition
		}

		movie.addTicket(fetchedTicket)
		openPlayer(movie, fetchedTicket, position, true)
	}

	/**
	 * HTTP errors show a dialog only when the error body is present and parses. The code
	 * "invalid_ip" gets its own title and text. Any other code is shown as, for example, "E1
	 * message: Not found". HTTP errors without a readable body show nothing. Non-HTTP errors show
	 * a generic dialog with a close button.
	 */
	private fun onTicketError(e: Throwable) {
		if (e is HttpException) {
			val body = e.response()?.errorBody()
			if (body != null) {
				val error = errorConverter.parseErrorBody(body)
				if (error != null) {
					var title: String
					var message: String
					if (error.code == "invalid_ip") {
						title = getString(R.string.movie_error_invalid_ip_title_play)
						message = getString(R.string.movie_error_invalid_ip_message_play)
					} else {
						title = getString(R.string.movie_error_title)
						message =
							getString(R.string.movie_error_message, error.code + " message: " + error.message)
					}

					NestingDialogs.showNestedDialog(this, PopUpDialog(title, message))
				}
			}
		} else {
			val title = getString(R.string.movie_error_title)
			val message = getString(R.string.movie_error_not_available)
			NestingDialogs.showNestedDialog(
				this, PopUpDialog(
					title = title,
					message = message,
					cancelText = getString(R.string.close),
					cancelAction = { it.dismiss() }
				)
			)
		}
	}

	private fun orderEdition(edition: Edition, movie: Movie) {
		selectedEdition = edition
		val dialog =
			OrderEditionFragment.newInstance(true, movie, edition, false)
		// A UI-less fragment is added under the tag "target" and set as the dialog's target. Each
		// order adds a new one, and it removes itself after forwarding one result.
		val target = ResultForwardingFragment()
		supportFragmentManager.beginTransaction().add(target, "target").commit()
		// Request 105: the result is forwarded to onActivityResult by the target fragment
		dialog.setTargetFragment(target, 105)
		dialog.show(supportFragmentManager, "order-edition")
	}

	/**
	 * Logged-out users get the login popup when the edition needs a login. Otherwise a saved
	 * non-zero position resumes playback, except for trailers and previews. An existing ticket is
	 * refreshed and played from 0. With no ticket, a price above 0 or a voucher-bound edition
	 * opens the chooser, and anything else opens the order dialog. For example, price 4.99 leads
	 * to the chooser, while a null or 0 price with no voucher leads to the order dialog.
	 */
	private fun startEdition(edition: Edition, movie: Movie?) {
		val requiresLogin = edition.loginRequired
		if (requiresLogin && !sessionService.isLoggedIn()) {
			showLoginPopup(binding.hero.buttonOpen)
			return
		}

		if (this.movie.id == movie?.id) {
			purchasedEdition = edition
		}

		val ticket = movie?.getTicket(edition)
		val info = voucherService.loadSavedVoucher()
		val voucher = info?.voucher
		val voucherCode = voucher?.code

		if (ticket?.position != null) {
			val position = ticket.position
			// A saved position of 0, or a trailer or preview, falls through to openTicket at
			// position 0.
			if ((position == null || position != 0) && !edition.isTrailerOrPreview()) {
				openPlayer(movie!!, ticket, ticket.position!!, false)
				return
			}
		}

		if (ticket != null) {
			openTicket(movie, ticket, 0)
		} else {
			// A price of exactly 0f counts as no price. A voucher only matters when a saved
			// voucher code exists and the edition is for vouchers.
			val priceExists = edition.price != null && edition.price!! > 0f
			val exclusionRequired = voucherCode != null && edition.isForVoucher
			if (priceExists || exclusionRequired) {
				openEditionChooser()
			} else {
				orderEdition(edition, movie!!)
			}
		}
	}

	private fun openEditionOfType(editionType: Edition.EditionType, movie: Movie?) {
		// The movie must not be null. A type the movie does not have is only logged.
		val edition = movie!!.getEdition(editionType)
		if (edition == null) {
			Timber.d("Invalid edition type: %s", editionType)
			return
		}

		startEdition(edition, movie)
	}

	private fun openPlayer(movie: Movie, ticket: Ticket, position: Int, skipTicketRefresh: Boolean) {
		// Setting this flag makes onResume reload the movie after the player closes.
		playerOpened = true
		val dialog = OpenPlayerFragment.create(
			OpenPlayerFragment.OpenMode.SpecificPosition,
			movie,
			ticket,
			movie.textColor,
			movie.backgroundColor,
			position,
			skipTicketRefresh
		)
		dialog.show(supportFragmentManager, "open-player")
	}

	private fun showLoginPopup(anchorView: View) {
		NestingDialogs.showNestedDialog(this, RegistrationPopupFragment.newInstance(true), anchorView)
	}

	private fun loadMovie() {
		// The reload result replaces the shared movie in onMovieLoaded. A failure only shows a
		// message.
		disposables += movieService.getMovie(movie.id).subscribe(::onMovieLoaded, ::onMovieLoadError)
	}

	private fun onMovieLoaded(newMovie: Movie) {
		// The movie is bound even while the activity is finishing. Only refreshUi, which rebuilds
		// views, is skipped.
		movie = newMovie
		bindMovie(movie)
		if (isFinishing) return
		refreshUi()
	}

	private fun onMovieLoadError(e: Throwable) {
		Timber.w(e, "Unable to update movie.")
		if (isFinishing) return
		showMessage(getString(R.string.movie_error_not_available))
	}

	private fun onLayoutChangedForFloating(
		top: Int,
		bottom: Int) {
		// Any poster height above 5 px counts as wide. A hidden poster of height 0 gives false,
		// and a height of 300 gives true.
		isWideLayout = bottom - top > 5
		updateHeroVisibility()
	}

	private fun updateHeroVisibility() {
		// The view model is enabled only in a narrow layout where editionsState is true. A null
		// state counts as not enabled.
		movieViewModel.enabled.value = !isWideLayout && (movieDetailViewModel.editionsState.value == true)
	}

	/**
	 * The edition may be null, as in the tablet path in onResume. In that case purchasedEdition is
	 * cleared. The opacity moves from its initial 0 to 0.2.
	 */
	private fun onEditionPurchased(movie: Movie, purchasedEdition: Edition?) {
		movieDetailViewModel.rentedOrBought.value = true
		movieDetailViewModel.opacity.value = 0.2f
		this@MovieDetailActivity.purchasedEdition = purchasedEdition
		bindMovie(movie)
		selectedEdition = null
	}

	private fun setupRentalViewStub() {
		// Only owned and playable movies get the rental panel. Data binding clears viewStub once
		// the stub is inflated, so the rest runs at most once for each layout.
		if (!movie.isRentedOrBought || !movie.isPlayable) return
		if (binding.hero.rentalStub.viewStub == null) return


		val stub = binding.hero.rentalStub.viewStub
		val view = stub!!.inflate()
		// If binding fails, the inflated view stays in place without listeners, and the constraint
		// changes below are skipped.
		val subbinding = DataBindingUtil.bind<MovieDetailBinding3>(view) ?: return

		subbinding.lifecycleOwner = this@MovieDetailActivity
		subbinding.movieDetailViewModel = playerViewModel
		subbinding.leftPanel.setOnClickListener { onShareClicked(it) }
		subbinding.rightPanel.setOnClickListener { stopRemotePlayback() }

		// The hero's current constraints are cloned, edited and applied back. The favorite button
		// is pushed to the end with a bias of 1.0, and the rate button gets a new left margin and
		// is tied to the rental panel's right edge.
		val constraintSet = ConstraintSet()
		constraintSet.clone(binding.hero.heroLayout)

		constraintSet.setHorizontalBias(binding.hero.buttonFavorite.id, 1.0f)
		val margin = resources.getDimensionPixelOffset(R.dimen.hero_rate_button_margin_purchased)
		constraintSet.setMargin(binding.hero.rateButton.id, ConstraintSet.LEFT, margin)
		constraintSet.connect(
			binding.hero.rateButton.id,
			ConstraintSet.RIGHT,
			binding.hero.rentalStub.root.id,
			ConstraintSet.RIGHT
		)

		// On tablets the inflated panel's width is capped, and the rental info is re-anchored to
		// that panel's left and right edges instead of its old ones.
		if (this.resources.getBoolean(R.bool.isTablet)) {
			constraintSet.constrainMaxWidth(
				subbinding.root.id,
				resources.getDimensionPixelOffset(R.dimen.tablet_movie_rental_viewstub_max_width)
			)
			constraintSet.clear(binding.hero.rentalInfo.id, ConstraintSet.LEFT)
			constraintSet.clear(binding.hero.rentalInfo.id, ConstraintSet.RIGHT)
			constraintSet.connect(binding.hero.rentalInfo.id, ConstraintSet.LEFT, subbinding.root.id, ConstraintSet.LEFT)
			constraintSet.connect(binding.hero.rentalInfo.id, ConstraintSet.RIGHT, subbinding.root.id, ConstraintSet.RIGHT)
		}

		// Apply the changes to the hero's ViewGroup using the new constraints.
		constraintSet.applyTo(binding.hero.heroLayout)
	}

	private fun onShareClicked(view: View) {
		val dialog = MyMovieOptionsDialog.newInstance(movie)
		// The view's context is cast to AppCompatActivity so the nested dialog can be anchored to
		// the share panel.
		NestingDialogs.showNestedDialog(view.context as AppCompatActivity, dialog, view);
	}

	/**
	 * Rebuilds the info sections from the current movie. Every dynamic container is cleared before
	 * views are added, so repeated calls after reloads do not duplicate items. Click listeners are
	 * reassigned on each call.
	 */
	private fun refreshUi() {
		Timber.d("Refresh UI %s", movie.name)

		val isTablet = resources.getBoolean(R.bool.isTablet)

		val inflater = LayoutInflater.from(this)
		if (movie.intro != null && movie.teaser != null) {
			// Text changes only when both fields are present. Tablets show the intro and phones
			// show the teaser.
			binding.priceText.text = if (isTablet) movie.intro else movie.teaser
		}

		// genreNames must not be null because of the !!. At most the first two entries are taken
		// and null entries are dropped. For example, Drama, Comedy and Thriller are shown as
		// "Drama" and "Comedy" joined by a faded small slash.
		if (movie.genreNames!!.isNotEmpty()) {
			val genres = ArrayList<String>()
			// Show at most two genres
			for (i in 0 until movie.genreNames!!.size.coerceAtMost(2)) {
				val genre = movie.genreNames?.get(i)
				if (genre != null) {
					genres.add(genre)
				}
			}
			binding.genreValue.setHtmlText(TextUtils.join(" <fade><small>/</small></fade> ", genres))
		}

		val ratingView = binding.mprsRating
		if (movie.mprsRating != null) {
			// The drawable name is "movie_mprs_age_" followed by the rating value. A null rating
			// uses the not_rated drawable instead.
			ratingView.setImageDrawable(ContextCompat.getDrawable(this, utilService.getResourceId("movie_mprs_age_" + movie.mprsRating)))
		} else {
			ratingView.setImageDrawable(ContextCompat.getDrawable(this, utilService.getResourceId("movie_mprs_age_not_rated")))
		}

		if (!movie.mprsClassifications.isNullOrEmpty()) {
			val classificationView = binding.mprsClassifications
			classificationView.removeAllViews()
			val length = movie.mprsClassifications!!.size
			for (i in 0 until length) {
				val classificationImage = movie.mprsClassifications!![i]
				val mprsItem = utilService.getResourceId("movie_mprs_content_$classificationImage")
				// Only resource ids above 0 are shown, so a classification name with no matching
				// drawable is skipped rather than added as an empty image.
				if (mprsItem > 0) {
					val imageView = ImageView(this)
					imageView.setImageDrawable(ContextCompat.getDrawable(this, mprsItem))
					imageView.adjustViewBounds = true
					val layoutParams = LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT
					)
					layoutParams.leftMargin = utilService.dpToPxRounded(0)
					classificationView.addView(imageView, layoutParams)
				}
			}
		}

		// These names are used as they stand: titleTextView holds the actors label and
		// durationTextView holds the directors label. Each is hidden together with its list when
		// there is nothing to show.
		val titleTextView = binding.actors
		val actorLayout = binding.actorsList
		val actors = movie.getActors()
		val durationTextView = binding.directors
		val directorLayout = binding.directorsList
		val directors = movie.getDirectors()
		val spacing = utilService.dpToPxRounded(8)

		if (actors == null || actors.isEmpty()) {
			hideAll(actorLayout, titleTextView)
		} else {
			actorLayout.removeAllViews()

			// At most four actors are shown. Six actors give buttons for the first four.
			val maxActorsToShow = if (actors.size <= 4) actors.size else 4
			for (i in 0 until maxActorsToShow) {
				val view = inflater.inflate(R.layout.movie_crew_button, null)
				val button = view.findViewById<Button>(R.id.movie_crew_button)
				val actor = actors[i]
				button.text = actor.name
				// The background follows the movie's color scheme. Dark gets the dark drawable and
				// black text, and Light gets the light drawable and white text.
				val drawable: Drawable = when (movie.textColor) {
					ColorScheme.Light -> button.resources.getDrawable(
						R.drawable.movie_crew_button_background_light,
						null
					)
					ColorScheme.Dark -> button.resources.getDrawable(R.drawable.movie_crew_button_background_dark, null)
				}
				button.background = drawable
				button.setOnClickListener { v -> onActorClicked(actor, v) }
				@ColorRes val color: Int = if (movie.textColor == ColorScheme.Dark) R.color.black else R.color.white
				button.setTextColor(ContextCompat.getColor(binding.root.context, color))
				val layoutParams = FlowLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					resources.getDimension(R.dimen.movie_crew_button_height).toInt()
				)
				layoutParams.bottomMargin = spacing
				layoutParams.rightMargin = spacing
				actorLayout.addView(view, layoutParams)
			}
		}

		// Unlike actors, every director gets a button. There is no cap.
		if (directors == null || directors.isEmpty()) {
			hideAll(directorLayout, durationTextView)
		} else {
			directorLayout.removeAllViews()

			var i = 0
			val length = directors.size - 1
			while (i <= length) {
				val view = inflater.inflate(R.layout.movie_crew_button, null)
				val button = view.findViewById<Button>(R.id.movie_crew_button)
				val director = directors[i]
				button.text = director.name
				val drawable: Drawable = when (movie.textColor) {
					ColorScheme.Light -> button.resources.getDrawable(
						R.drawable.movie_crew_button_background_light,
						null
					)
					ColorScheme.Dark -> button.resources.getDrawable(R.drawable.movie_crew_button_background_dark, null)
				}
				button.background = drawable
				button.setOnClickListener { v -> onDirectorClicked(director, v) }
				@ColorRes val color: Int = if (movie.textColor == ColorScheme.Dark) R.color.black else R.color.white
				button.setTextColor(button.resources.getColor(color))
				val layoutParams = FlowLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					resources.getDimension(R.dimen.movie_crew_button_height).toInt()
				)
				layoutParams.bottomMargin = spacing
				layoutParams.rightMargin = spacing
				directorLayout.addView(view, layoutParams)
				i++
			}
		}

		val editions = movie.editions
		// The trailer views are hidden only for a non-null, empty editions list. With null
		// editions they stay visible. Their click listener is attached only when a trailer edition
		// exists.
		if (editions != null && editions.isEmpty()) {
			hideAll(binding.trailer, binding.trailerButton, binding.trailerText)
		} else {
			val trailerEdition = movie.getEdition(Edition.EditionType.Trailer)
			if (trailerEdition != null) {
				binding.trailer.setOnClickListener { view -> onTrailerClicked(view) }
			}
		}

		binding.cancelButton.setOnClickListener { view -> onBackClicked(view) }
		binding.hero.buttonOpen.setOnClickListener { view -> onOpenButtonClicked(view) }
		binding.hero.buttonFavorite.setOnClickListener { view -> onFavoriteButtonClicked(view) }
		binding.infoIconView.setOnClickListener { view -> openLanguageAndSubtitles(view) }
		findViewById<View>(R.id.watch_now_button).setOnClickListener { view -> onWatchNowClicked(view) }

		// The scroll callback moves the hero image down by a third of the scroll, so scrollY 300
		// gives a translationY of 100 px. It also marks the view model as scrolled once the
		// favorite button's y is above the scroll offset.
		binding.scrollView.setScrollViewCallbacks(object : ObservableScrollViewCallbacks {
			override fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {
				// The hero fades out over the first 60% of its height. For example, a 1000 px image
				// gives maxHeight 600, and at scrollY 300 the alpha is 0.5.
				val maxHeight = (binding.hero.heroImage.height * 0.6f)
				var alpha = 1f
				// Before the hero has a height, the fade step is skipped and alpha stays at 1.
				// This avoids dividing by zero.
				if (!(maxHeight < 0.001)) {
					val amount = (scrollY / maxHeight).coerceIn(0f, 1f)
					val opacity = 1f - amount
					// Because alpha starts at 1, this clamps the opacity into the range 0 to 1.
					alpha = opacity.coerceIn(0f, alpha)
				}

				binding.hero.heroImage.translationY = (scrollY / 3.0f)
				binding.hero.heroImage.alpha = alpha
				movieViewModel.scrolled.value = binding.hero.buttonFavorite.y < scrollY
			}

			override fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {}
			override fun onDownMotionEvent() {}
		})

		// The tracker is created only on the first refresh. Its name uses the movie name at that
		// moment.
		if (tracker == null) {
			val itemTracker = ItemVisibilityTracker(analyticsService)
			itemTracker.nameFormat =
				getString(R.string.tracking_name_prefix_movie_detail, movie.name, getString(R.string.tracking_postfix_related_movies))
			itemTracker.container = binding.scrollView
			tracker = itemTracker
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		// Re-emit the current hero image url once the root view is laid out.
		val view = binding.root

		if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
			// Setting the LiveData to its own value notifies observers again, so the hero image is
			// requested for the new size.
			movieDetailViewModel.imageUrl.value = movieDetailViewModel.imageUrl.value
		} else {
			view.addOnLayoutChangeListener(object :
				View.OnLayoutChangeListener {
				override fun onLayoutChange(
					view: View,
					left: Int,
					top: Int,
					right: Int,
					bottom: Int,
					oldLeft: Int,
					oldTop: Int,
					oldRight: Int,
					oldBottom: Int
				) {
					// The listener removes itself, so the re-emit happens only on the first layout
					// after the change.
					view.removeOnLayoutChangeListener(this)
					movieDetailViewModel.imageUrl.value = movieDetailViewModel.imageUrl.value
				}
			})
		}
	}

	/**
	 * The status-bar top inset is added to each fixed top margin. An inset of 24 px and a
	 * dimension of 16 px give 40 px. The insets are returned unchanged, so other views still
	 * receive them.
	 */
	private fun applyWindowInsets(
		@Suppress("UNUSED_PARAMETER")
		v: View,
		fullScreenInsets: WindowInsets): WindowInsets {
		val topInset = fullScreenInsets.systemWindowInsetTop
		val buttonTop = resources.getDimensionPixelOffset(R.dimen.hero_top_button_margin_top) + topInset
		val titleTop = resources.getDimensionPixelOffset(R.dimen.movie_detail_cancel_margin_top) + topInset
		val buttonLayoutParams = binding.hero.buttonChromecast.layoutParams as ViewGroup.MarginLayoutParams
		buttonLayoutParams.topMargin = buttonTop
		binding.hero.buttonChromecast.layoutParams = buttonLayoutParams
		val buttonLayoutParams2 = binding.hero.buttonShare.layoutParams as ViewGroup.MarginLayoutParams
		buttonLayoutParams2.topMargin = buttonTop
		binding.hero.buttonShare.layoutParams = buttonLayoutParams2
		val titleLayoutParams = binding.cancelButton.layoutParams as ViewGroup.MarginLayoutParams
		titleLayoutParams.topMargin = titleTop
		binding.cancelButton.layoutParams = titleLayoutParams
		return fullScreenInsets
	}

	private fun onWatchNowClicked(
		@Suppress("UNUSED_PARAMETER")
		view: View?
	) {
		stopRemotePlayback()
	}

	private fun openLanguageAndSubtitles(
		@Suppress("UNUSED_PARAMETER")
		view: View?
	) {
		// The dialog reads the movie from the "MOVIE_FOR_LANG_AND_SUBS" argument. It is anchored
		// to the info icon.
		val dialog = LanguageAndSubsFragment()
		val args = Bundle()
		args.putParcelable("MOVIE_FOR_LANG_AND_SUBS", movie)
		dialog.arguments = args
		NestingDialogs.showNestedDialog(this, dialog, binding.infoIconView)
	}

	/**
	 * onCreate stores this call in the hero image's tag. It binds with the screen-width flag
	 * computed there, not with one computed again.
	 */
	private fun applyHeroImageLoaded(showExtraRatingViews: Boolean) {
		movieDetailViewModel.bindMovie(movie, showExtraRatingViews)
	}

	/**
	 * Reached from request 103 with result 100. The action depends on the button's selected state.
	 * The button is made unclickable for 1.5 s so repeated taps cannot start overlapping requests.
	 * Removing a favorite also clears the user movie store when the request completes.
	 */
	private fun toggleFavorite() {
		if (!sessionService.isLoggedIn()) {
			showLoginPopup(binding.hero.buttonFavorite)
			return
		}

		if (!favoriteButton!!.isSelected) {
			analyticsService.trackEvent(AnalyticsService.Event.Favorited(movie))
			disposables += userService.addFavorite(movie)
				.doOnComplete { }
				.subscribe(this::onFavoriteAdded, this::logFavoriteAddError)
		} else {
			disposables += userService.removeFavorite(movie)
				.doOnComplete { removeFromUserMovies() }
				.subscribe(this::onFavoriteRemoved, this::logFavoriteRemoveError)
		}

		favoriteButton!!.isClickable = false
		favoriteButton!!.postDelayed(this::enableFavoriteButton, 1500)
	}

	/**
	 * Marks the button as selected and shows a centered custom toast, unless the activity is
	 * finishing.
	 */
	private fun onFavoriteAdded() {
		if (isFinishing) return

		favoriteButton!!.isSelected = true
		val layout = layoutInflater.inflate(R.layout.toast_favorite_added, null)
		val toast = Toast(this@MovieDetailActivity)
		toast.setGravity(Gravity.CENTER, 0, 0)
		toast.duration = Toast.LENGTH_SHORT
		toast.view = layout
		toast.show()
	}

	private fun logFavoriteAddError(e: Throwable) {
		Timber.e(e, "Failed adding to favorite")
	}

	/**
	 * Unlike onFavoriteAdded, this does not check isFinishing before touching the button.
	 */
	private fun onFavoriteRemoved() {
		favoriteButton!!.isSelected = false
		val layout = layoutInflater.inflate(R.layout.toast_favorite_removed, null)
		val toast = Toast(this@MovieDetailActivity)
		toast.setGravity(Gravity.CENTER, 0, 0)
		toast.duration = Toast.LENGTH_SHORT
		toast.view = layout
		toast.show()
	}

	private fun logFavoriteRemoveError(e: Throwable) {
		Timber.e(e, "Failed removing favorite")
	}

	private fun enableFavoriteButton() {
		favoriteButton!!.isClickable = true
	}

	private fun openCollection(crew: Crew) {
		val intent = CollectionActivity.createForCrew(this, crew)
		startActivity(intent)
	}

	/**
	 * The clear runs on its own subscription, outside disposables. Both its success and its error
	 * are ignored.
	 */
	private fun removeFromUserMovies() {
		userMovieService.clear()
			.subscribeBy(
				onError = { },
				onSuccess = { }
			)
	}

	/**
	 * A null state changes nothing. True and false set the added and removed texts on the floating
	 * view.
	 */
	private fun onFavoriteStateChanged(favoriteState: Boolean?) {
		if (favoriteState == true) {
			binding.floatingMovieDetails.setComingSoonText(resources.getString(R.string.floating_movie_detail_fav_added))
		} else if (favoriteState == false) {
			binding.floatingMovieDetails.setComingSoonText(resources.getString(R.string.floating_movie_detail_fav_removed))
		}
	}

	/**
	 * A null message is ignored. The message is shown in Rate mode for 3 s. It shares the favorite
	 * button's tag timer with the favorite messages, so a newer message cancels the earlier hide.
	 */
	private fun onFloatingMessageChanged(message: String?) {
		if (message == null) return

		binding.floatingMovieDetails.setComingSoonText(message)

		binding.floatingMovieDetails.setMode(FloatingMovieDetailsView.Mode.Rate)
		movieViewModel.showFloating.value = true

		val existingTag = binding.hero.buttonFavorite.tag
		if (existingTag is Runnable) handler.removeCallbacks(existingTag)

		val runnable = Runnable { hideFloatingMessage() }
		handler.postDelayed(runnable, 3000)
		binding.hero.buttonFavorite.tag = runnable
	}

	/**
	 * The floating view is hidden first, and its mode returns to Buy 200 ms later.
	 */
	private fun hideFloatingMessage() {
		movieViewModel.showFloating.value = false

		val runnable = Runnable { resetFloatingMode() }
		handler.postDelayed(runnable, 200)
	}

	private fun resetFloatingMode() {
		binding.floatingMovieDetails.setMode(FloatingMovieDetailsView.Mode.Buy)
	}

	public override fun onStart() {
		super.onStart()
		// The cast button is set up on every start, not only once in onCreate.
		binding.hero.buttonChromecast.setupCastButton(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The layout is bound before inject and before any view model is read. The binding uses
		// this activity as its lifecycle owner, so LiveData bindings stop when the activity stops.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_movie_detail)
		binding.lifecycleOwner = this
		appComponent.inject(this)

		// The "movie" extra is required, and a missing one throws here. A null background color
		// falls back to "FFFFFF" for the cast player colors.
		movie = intent.getParcelableExtra("movie")!!
		castPlayerColors =
			CastPlayerColors(
				movie.textColor,
				movie.backgroundColor ?: "FFFFFF"
			)


		if (savedInstanceState != null) {
			// Only the purchased edition is restored. The movie is always taken from the intent.
			purchasedEdition = savedInstanceState.getParcelable("edition")
		}

		// The loading icon appears after 500 ms unless bindMovie runs first and removes this
		// runnable.
		handler.postDelayed(hideLoadingRunnable, 500)

		// Compares the whole display width in pixels with a dimension. For example, 1080 px
		// against 1200 px gives true.
		val showExtraRatingViews =
			Resources.getSystem().displayMetrics.widthPixels < resources.getDimensionPixelOffset(
				R.dimen.hero_resize_when_screen_less_than
			)
		movieDetailViewModel.bindMovie(movie, showExtraRatingViews)
		movieViewModel.bind(movie)
		playerViewModel.bind(movie)
		// The list is stored before the finishing check. Only populating the row and showing a
		// message are skipped while finishing.
		disposables += movieSearchService.getRecommendedMovies(movie.id)
			.subscribeBy(
				onError = { t ->
					Timber.w(t, "Unable to fetch recommended movies")
					if (isFinishing) return@subscribeBy
					showMessage(getString(R.string.movie_error_not_available))
				},
				onSuccess = { t ->
					movieList = t
					if (isFinishing) return@subscribeBy
					populateRecommended()
				}
			)
		loadMovie()

		// onEditionPurchased raises this to 0.2.
		movieDetailViewModel.opacity.value = 0f
		// Buy is the default mode. The favorite and rate messages switch away from it only for a
		// few seconds at a time.
		binding.floatingMovieDetails.setMode(FloatingMovieDetailsView.Mode.Buy)
		binding.hero.heroImage.setTag(
			R.id.hero_image_loaded_callback, Runnable { applyHeroImageLoaded(showExtraRatingViews) })
		// Both view models are handed to the layout so its binding expressions can observe them.
		binding.detailsHandler = movieDetailViewModel
		binding.movieDetailViewModel = movieViewModel
		// These starting values are in place before the first movie load finishes. bindMovie may
		// then change them through the view model.
		movieDetailViewModel.detailVisible.value = false
		movieDetailViewModel.savedVisible.value = false
		movieDetailViewModel.showLongLabel.value = true
		movieDetailViewModel.playEnabled.value = false
		movieDetailViewModel.hasEditions.value = true

		// Both observers stop with the activity lifecycle.
		movieDetailViewModel.favorite.observe(this, Observer(::onFavoriteStateChanged))
		movieDetailViewModel.snackbarText.observe(this, Observer(::onFloatingMessageChanged))

		mediaRouteButton = binding.hero.buttonChromecast
		favoriteButton = binding.hero.buttonFavorite

		// The insets listener adjusts the top margins. requestApplyInsets makes the insets
		// dispatch again so the listener runs at least once.
		binding.root.setOnApplyWindowInsetsListener { v, fullScreenInsets ->
			applyWindowInsets(v, fullScreenInsets)
		}
		ViewCompat.requestApplyInsets(binding.root)
		// Each layout of the poster recomputes isWideLayout and the hero state.
		binding.posterImage.addOnLayoutChangeListener { v, _, top, _, bottom, _, _, _, _ ->
			onLayoutChangedForFloating(top, bottom)
		}
		analyticsService.trackEvent(
			AnalyticsService.Event.OpenedMovieDetail(movie),
			AnalyticsService.Event.ViewItem(movie.id, movie.name)
		)

		// Runs once, just before the share button first draws, so the hero state uses the laid-out
		// views.
		binding.hero.buttonShare.doOnPreDraw {
			updateHeroVisibility()
		}
	}

	override fun onResume() {
		super.onResume()
		analyticsService.trackScreen(this, AnalyticsService.Screen.MOVIE_DETAIL)

		// After the player has been opened, the movie is reloaded 500 ms after every resume.
		if (playerOpened) {
			binding.scrollView.postDelayed({ loadMovie() }, 500)
		}

		// On tablets, a cached copy that is already owned is treated as a purchase with no
		// edition.
		if (this.resources.getBoolean(R.bool.isTablet)) {
			val cached = userMovieService.getMovieById(movie.id)
			if (cached != null && cached.isRentedOrBought) {
				onEditionPurchased(cached, null)
			}
		}
	}

	/**
	 * Replaces the shared movie and rebinds all three view models. The screen-width flag is
	 * computed again, and the floating view gets editionsState, with null treated as false. Buy
	 * mode is reset only while the floating view is not visible, so a message on screen keeps its
	 * mode. The loading timer is cancelled and the icon hidden. The cast colors are replaced only
	 * when the scheme or background differs.
	 */
	private fun bindMovie(movie: Movie) {
		this@MovieDetailActivity.movie = movie
		val dWidth = Resources.getSystem().displayMetrics.widthPixels
		val showExtraRatingViews = dWidth < resources.getDimensionPixelOffset(
			R.dimen.hero_resize_when_screen_less_than
		)
		playerViewModel.bind(movie)
		movieDetailViewModel.bindMovie(movie, showExtraRatingViews)
		movieViewModel.bind(movie)
		binding.floatingMovieDetails.bindMovie(movie, movieDetailViewModel.editionsState.value ?: false)
		if (binding.floatingMovieDetails.visibility != View.VISIBLE) {
			binding.floatingMovieDetails.setMode(FloatingMovieDetailsView.Mode.Buy)
		}

		setupRentalViewStub()
		updateHeroVisibility()
		movieViewModel.ratingValue.value = 1f
		handler.removeCallbacks(hideLoadingRunnable)
		binding.loadingIconMovieDetail?.visibility = View.GONE
		val colors = castPlayerColors
		if (colors.colorScheme != movie.textColor || colors.backgroundColor != movie.backgroundColor) {
			castPlayerColors = CastPlayerColors(movie.textColor, movie.backgroundColor)
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The movie is saved next to the edition. onCreate restores only the edition and reads the
		// movie from the intent.
		outState.putParcelable("edition", purchasedEdition)
		outState.putParcelable("movie", movie)
	}

	/**
	 * Runs in two stages. The first switches on the result code alone for any request, and the
	 * second switches on the request code. Result 201 returns early, so the second stage is
	 * skipped for it.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		when (resultCode) {
			// Result 200 runs the whole playback decision again from the top.
			200 -> stopRemotePlayback()
			201 -> {
				if (data != null) {
					val extras = data.extras
					if (extras != null) {
						val refreshed = extras.getParcelable<Movie>("movie")
						if (refreshed != null) {
							userMovieService.updateMovie(refreshed)
							// The store is updated for any returned movie. The screen's movie and
							// the player view model change only when the ids match.
							if (movie.id == refreshed.id) {
								playerViewModel.bind(refreshed)
								movie = refreshed
							}
						}
					}
				}
				return
			}
			202 -> {
				NestingDialogs.showNestedDialog(this, RegistrationPopupFragment.newInstance(true, Screen.DETAIL_FAVORITE))
			}
		}

		when (requestCode) {
			103 -> {
				// Request 103 returns 100 to toggle the favorite and 101 to open the edition
				// chooser.
				if (resultCode == 100) {
					toggleFavorite()
				} else if (resultCode == 101) {
					openEditionChooser()
				}
			}
			// Edition chooser
			104 -> {
				// 9000 is a purchase. The result must carry "movie", or this throws; "edition" may
				// be missing after a top-up.
				if (resultCode == 9000) {
					val movie = data?.getParcelableExtra<Movie>("movie")!!
					val edition = data.getParcelableExtra<Edition>("edition")
					onEditionPurchased(movie, edition)
				} else if (resultCode == 9001) {
					// The remove-from-cart event is sent only if an edition was selected through
					// orderEdition, and the selection is then cleared.
					if (selectedEdition != null) {
						analyticsService.trackEvent(
							AnalyticsService.Event.RemoveFromCart(
								selectedEdition!!.id,
								movie.name,
								selectedEdition!!.saleType.name,
								selectedEdition!!.editionType.name,
								selectedEdition!!.price
							)
						)
						selectedEdition = null
					}

					if (data == null) return
					// Without a "movie" extra, nothing is rebound.
					bindMovie(data.getParcelableExtra("movie") ?: return)
				}
			}
			// Order edition dialog
			105 -> {
				// An ordered trailer or preview is played straight away from position 0. Any other
				// ordered edition is handled as a purchase.
				if (resultCode == OrderEditionFragment.RESULT_TICKET_ORDERED) {
					val movie = data?.getParcelableExtra<Movie>("movie")!!
					val edition = data.getParcelableExtra<Edition>("edition")!!
					val ticket = data.getParcelableExtra<Ticket>("ticket")!!
					if (edition.isTrailerOrPreview()) {
						openTicket(movie, ticket, 0)
					} else {
						onEditionPurchased(movie, edition)
					}
				} else if (resultCode == OrderEditionFragment.RESULT_SHOW_ERROR) {
					Timber.e("Order resulted in error, dialog was shown.")
				}
			}
		}
	}

	/**
	 * Forwards any result it receives to the hosting MovieDetailActivity, then removes itself from
	 * the fragment manager. Each instance forwards one result.
	 */
	class ResultForwardingFragment : Fragment() {
		override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
			if (activity is MovieDetailActivity) {
				(activity as MovieDetailActivity).onActivityResult(requestCode, resultCode, data)
			}

			if (activity != null) {
				activity!!.supportFragmentManager
					.beginTransaction()
					.remove(this)
					.commit()
			}
		}
	}

	companion object {
		/**
		 * The movie is stored under "movie", the key onCreate reads with !!, so callers must pass
		 * a non-null movie.
		 */
		fun createIntent(context: Context, movie: Movie): Intent {
			val intent = Intent(context, MovieDetailActivity::class.java)
			intent.putExtra("movie", movie)
			return intent
		}
	}
}
