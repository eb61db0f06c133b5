/*
 * Acts as a full-screen loading dialog while a movie is opened from the arguments that create
 * stores. Once its view exists it injects its services, asks first when the device is on mobile
 * data, and then either refreshes the ticket or uses the given one. After that it casts if a cast
 * session is connected, polls once per second while one is connecting, and otherwise launches
 * PlayerActivity. The fragment closes itself when playback is handed off or an error popup is
 * shown.
 */
package nl.torviren.thuis.player

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import nl.torviren.thuis.R
import nl.torviren.thuis.base.BaseBindingSupportFragment
import nl.torviren.thuis.base.NestingDialogs
import nl.torviren.thuis.cast.CastActivity
import nl.torviren.thuis.cast.CastManager
import nl.torviren.thuis.common.data.model.ColorScheme
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.analytics.AnalyticsService
import nl.torviren.thuis.common.analytics.TicketService
import nl.torviren.thuis.common.extensions.isMobileConnected
import nl.torviren.thuis.binding.AnimationBinding
import nl.torviren.thuis.misc.MobileInternetPopUpDialog
import nl.torviren.thuis.misc.PopUpDialog
import timber.log.Timber

class OpenPlayerFragment : BaseBindingSupportFragment<AnimationBinding>() {
    /**
     * These fields are filled in onViewCreated, so they must not be read before the view exists.
     */
    @Inject
    lateinit var ticketService: TicketService
    @Inject
    lateinit var analyticsService: AnalyticsService
    @Inject
    lateinit var castService: CastManager

    override val layoutResId = R.layout.fragment_open_player

    /**
     * Loading counts as "still attached". Closing allows state loss because the Rx callbacks and
     * the delayed retry can run after the state has been saved.
     */
    private fun isLoading() = isAdded

    private fun hideLoading() = dismissAllowingStateLoss()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to happen before checkDeviceAndOpen, which uses the services.
        appComponent.inject(this)
        checkDeviceAndOpen()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Dialog_NoWrapper)
    }

    private fun checkDeviceAndOpen() {
        // On mobile data the loading view is hidden while the user decides. Confirming closes the
        // popup, shows the view again and continues. Declining closes both the popup and this
        // fragment.
        if (requireContext().isMobileConnected()) {
            this.view?.visibility = View.GONE

            val dialog = MobileInternetPopUpDialog()
            dialog.setActions(
                { it.dismiss(); view?.visibility = View.VISIBLE; openFromArguments() },
                { it.dismiss(); dismiss() }
            )
            NestingDialogs.showNestedDialog(requireActivity(), dialog)
        } else {
            openFromArguments()
        }
    }

    /**
     * On success the fresh ticket is attached to the movie and passed on in place of the original.
     * On failure the loading dialog closes and a "not available" popup is shown.
     */
    private fun fetchTicketAndPlay(movie: Movie, ticket: Ticket, position: Int, castPlayerColors: CastActivity.CastPlayerColors) {
        disposables += ticketService.getTicket(ticket).subscribeBy(
            onError = {
                Timber.d(it, "Error opening movie")
                hideLoading()
                val actvity = requireActivity() as AppCompatActivity
                val dialog = PopUpDialog(
                    title = getString(R.string.movie_error_title),
                    message = getString(R.string.movie_error_not_available),
                    cancelText = getString(R.string.close),
                    cancelAction = {
                        it.dismiss()
                    }
                )
                NestingDialogs.showNestedDialog(actvity, dialog)
            },
            onSuccess = {
                movie.addTicket(it)
                playOrCast(movie, it, position, castPlayerColors)
            }
        )
    }

    private fun playOrCast(movie: Movie, ticket: Ticket, position: Int, castPlayerColors: CastActivity.CastPlayerColors) {
        // A ticket without an edition is treated as a full movie.
        val trailer = ticket.edition?.isTrailerOrPreview() ?: false

        if (castService.connectionState == CastManager.ConnectionState.CONNECTED) {
            if (trailer) {
                analyticsService.trackEvent(AnalyticsService.Event.StartedTrailer(movie, chromeCast = true))
            } else {
                analyticsService.trackEvent(AnalyticsService.Event.StartedMovie(movie, chromeCast = true))
            }

            val activity = getActivity()
            if (activity != null && !activity.isFinishing) {
                // The position is multiplied by 1000 for casting, so 90 becomes 90000. The loading
                // dialog closes on both completion and error.
                disposables += castService.castMovie(activity, movie, ticket, position * 1_000, castPlayerColors)
                    .subscribeBy(
                        onError = {
                            Timber.e(it, "Error when casting!")
                            hideLoading()
                            (activity as AppCompatActivity).apply {
                                val dialog = PopUpDialog(
                                    title = this@OpenPlayerFragment.getString(R.string.movie_not_castable_title),
                                    message = this@OpenPlayerFragment.getString(R.string.movie_not_castable_message)
                                )
                                NestingDialogs.showNestedDialog(this, dialog)
                            }
                        },
                        onComplete = {
                            hideLoading()
                            Timber.e("Starting to cast movie.")
                        }
                    )
            }
        } else if (castService.connectionState == CastManager.ConnectionState.CONNECTING) {
            // Re-checks once per second until the state leaves CONNECTING or this dialog is gone.
            // Handler() posts to the current thread's looper.
            Handler().postDelayed({
                if (isAdded) playOrCast(movie, ticket, position, castPlayerColors)
            }, 1000)
        } else {
            if (trailer) {
                analyticsService.trackEvent(AnalyticsService.Event.StartedTrailer(movie, chromeCast = false))
            } else {
                analyticsService.trackEvent(AnalyticsService.Event.StartedMovie(movie, chromeCast = false))
            }

            // Without a context no player starts, but the loading dialog is still closed below.
            context?.also {
                val intent = PlayerActivity.createIntent(it, movie, ticket, position, castPlayerColors.colorScheme)
                // 120 is the request code for this player launch; the result goes to the activity.
                requireActivity().startActivityForResult(intent, 120)
            }
            // The check avoids dismissing a fragment that is no longer attached.
            if (isLoading()) {
                hideLoading()
            }
        }
    }

    private fun openFromArguments() {
        // Every key except color_background and position is required, and a missing one throws
        // through !!.
        val openMode = arguments?.getString("open_mode")!!.let { OpenMode.valueOf(it) }
        val movie = requireArguments().getParcelable<Movie>("movie")!!
        val ticket = requireArguments().getParcelable<Ticket>("ticket")!!

        val colorScheme = requireArguments().getString("color_scheme")!!.let { ColorScheme.valueOf(it) }
        val backgroundColor = requireArguments().getString("color_background")

        // The start position is chosen from openMode. For example, SpecificPosition with no stored
        // position yields 0, and ContinueWatching reads the position from the given ticket, not
        // from the refreshed one.
        val position = when (openMode) {
            OpenMode.StartFromBeginning -> 0
            OpenMode.SpecificPosition -> requireArguments().getInt("position")
            OpenMode.ContinueWatching -> ticket.position ?: 0
        }

        val skipTicketRefresh = requireArguments().getBoolean("skip_ticket_refresh", false)

        if (skipTicketRefresh) {
            playOrCast(movie, ticket, position, CastActivity.CastPlayerColors(colorScheme, backgroundColor))
        } else {
            // Refresh the ticket before opening the player.
            fetchTicketAndPlay(movie, ticket, position, CastActivity.CastPlayerColors(colorScheme, backgroundColor))
        }
    }

    companion object {
        /**
         * Packs everything openFromArguments reads. Enums are stored by name and position is
         * written only when it is non-null.
         */
        fun create(openMode: OpenMode, movie: Movie, ticket: Ticket, colorScheme: ColorScheme, backgroundColor: String? = null, position: Int? = null, skipTicketRefresh: Boolean = false): OpenPlayerFragment {
            val arguments = Bundle().apply {
                putString("open_mode", openMode.name)
                putParcelable("movie", movie)
                putParcelable("ticket", ticket)
                putString("color_scheme", colorScheme.name)
                putString("color_background", backgroundColor)
                putBoolean("skip_ticket_refresh", skipTicketRefresh)

                if (position != null) {
                    putInt("position", position)
                }
            }
            return OpenPlayerFragment().apply {
                this.arguments = arguments
            }
        }
    }

    /**
     * The names are persisted as strings and restored with valueOf, so renaming a constant breaks
     * bundles created before the rename.
     */
    enum class OpenMode {
        StartFromBeginning,
        ContinueWatching,
        SpecificPosition
    }
}
