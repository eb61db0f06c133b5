/*
 * Drives playback end to end in Robolectric: each test rents or logs in through a shared service
 * graph, launches a screen, taps its way into the player and then checks the player, its popups
 * and the results it hands back. The Widevine shadow answers the player's DRM calls. The helpers
 * wait in both looper time and wall time, because some of the work only finishes in real time.
 * Tests that need the stream call wifi() before the player opens, and close() replays the system's
 * teardown so that a caller receives the player's result.
 */
package nl.torviren.thuis.player

import android.app.Activity
import android.media.MediaDrm
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import nl.torviren.thuis.AppTest
import nl.torviren.thuis.R
import nl.torviren.thuis.binding.MovieDetailBinding3
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.common.analytics.UserService.TermsType
import nl.torviren.thuis.common.data.model.Edition.EditionType
import nl.torviren.thuis.common.data.model.Movie
import nl.torviren.thuis.common.data.model.Ticket
import nl.torviren.thuis.common.extensions.formatEuro
import nl.torviren.thuis.common.player.PlayerState
import nl.torviren.thuis.misc.PlayerPopupDialog
import nl.torviren.thuis.discover.DiscoverPlayerActivity
import nl.torviren.thuis.main.MainActivity
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import java.io.File
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers

/** Playback from a movie's detail, a movie card and the discover tab, against the backend and licence stand-ins. */
class PlayerTest : AppTest() {
    /** The device's Widevine module: it opens sessions and asks for a licence for the stream's init data. */
    @Implements(MediaDrm::class)
    class Widevine {
        /**
         * Every session the player opens gets the same fixed one-byte id.
         */
        @Implementation
        fun openSession(): ByteArray = byteArrayOf(1)

        /**
         * The key request is built by reflection because the class offers no public constructor;
         * its data is the init data exactly as the player passed it, so the licence call carries
         * the stream's init data unchanged.
         */
        @Implementation
        fun getKeyRequest(scope: ByteArray, init: ByteArray?, mimeType: String?, keyType: Int, parameters: HashMap<String, String>?): MediaDrm.KeyRequest =
            ReflectionHelpers.callConstructor(MediaDrm.KeyRequest::class.java).also {
                ReflectionHelpers.setField(it, "mData", init)
                ReflectionHelpers.setField(it, "mDefaultUrl", "")
            }
    }

    /**
     * Created on first use and kept for the rest of the test, so login, terms and purchases all go
     * through one graph.
     */
    private val graph by lazy { ServicesTest.Graph() }

    /** The player's list of the device's decoders outlives a test. */
    @Before
    fun forgetDecoders() = MediaCodecUtil.clearDecoderInfoCache()

    /** A new user who rented [movieId] in SD: the movie with its ticket. */
    private fun rent(movieId: Int = 101): Pair<Movie, Ticket> {
        // Each step builds on the one before: the purchase below runs as the logged-in user and is
        // paid from the 500 credit added here.
        backend.allowAccess()
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        graph.userService.login("anna@example.nl", "geheim123").delivered()
        graph.userService.acceptTerms(TermsType.GENERAL).delivered()
        backend.addCredit("anna@example.nl", 500)
        val movie = graph.voucherMovieService.getMovie(movieId).delivered()
        // Picks the first SD edition; a movie without editions fails on the !!, and one without an
        // SD edition fails in first().
        val ticket = graph.ticketService.buyTicket(movie, movie.editions!!.first { it.editionType == EditionType.SD }).delivered().ticket
        // The movie is fetched again after the purchase so the returned copy carries the new
        // ticket.
        return graph.voucherMovieService.getMovie(movieId).delivered() to ticket
    }

    private fun wifi() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Marks the active network as Wi-Fi in the shadow connectivity manager;
        // onMobileDataTheWarningComesFirst skips this and gets the mobile-data warning before the
        // player.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    /** Waits (in the looper's time and the stand-ins' real time) until [done]. */
    private fun <T> waitFor(done: () -> T?): T {
        // Up to 150 rounds, each advancing the looper 200 ms and sleeping 100 ms, give a condition
        // about 30 s of looper time and 15 s of wall time.
        repeat(150) {
            done()?.let { return it }
            settle(200)
            Thread.sleep(100)
        }
        // One last check after the rounds; a result that is still null throws on the !! and fails
        // the test.
        return done()!!
    }

    /**
     * Returns the view of the first PlayerPopupDialog once it exists, waiting because the popup
     * follows player events.
     */
    private fun popup(activity: Activity) = waitFor {
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PlayerPopupDialog>().firstOrNull()?.view
    }

    /** Ends [player] as the system does after finish(), handing its result to [caller]. */
    private fun close(player: Activity, caller: Activity) {
        // Pause, stop and destroy run in the system's order, so whatever the player does while
        // shutting down has run before the caller sees the result.
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(player)
            callActivityOnStop(player)
            callActivityOnDestroy(player)
        }
        // receiveResult hands the player's request intent, result code and data to the caller as
        // if the player had been started for a result.
        shadowOf(caller).receiveResult(player.intent, shadowOf(player).resultCode, shadowOf(player).resultIntent)
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Launches the detail of the movie, taps watch now and returns the player once it is the top
     * activity.
     */
    private fun openFromDetail(movie: Movie): PlayerActivity {
        val detail = launch(MovieDetailActivity.createIntent(app, movie))
        detail.findViewById<View>(R.id.watch_now_button).performClick()
        return waitFor { top as? PlayerActivity }
    }

    /**
     * The licence request is refused, so the player fails and offers to close with the
     * not-available message; before that the test checks which ticket and stream reached the
     * player.
     */
    @Test
    @Config(shadows = [Widevine::class])
    fun aRentedMovieIsRefusedItsLicence() {
        val (movie, ticket) = rent()
        wifi()
        // An AAC decoder is registered so the player finds an audio decoder for this mime type;
        // forgetDecoders clears ExoPlayer's cache so that this list is read fresh.
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mp4a-latm") }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setProfileLevels(arrayOf()).build()).build())
        val detail = launch(MovieDetailActivity.createIntent(app, movie))
        // changed after the detail loaded: only a refreshed ticket carries it
        graph.ticketService.updateTicketOptions(ticket.copy(preferredAudio = "en"), 0).delivered()
        detail.findViewById<View>(R.id.watch_now_button).performClick()
        val player = waitFor { top as? PlayerActivity }
        // The player's intent holds the updated preferred audio, so tapping watch now must pass a
        // refreshed ticket and not the one the detail loaded.
        assertEquals("en", player.intent.getParcelableExtra<Ticket>("ticket")!!.preferredAudio)
        val exo = player.binding.playerView.player!!
        // The player plays the ticket's stream URL.
        assertEquals(ticket.stream!!.url, exo.currentMediaItem!!.playbackProperties!!.uri.toString())

        val popup = popup(player)
        // Walks the cause chain of the player error; single() fails unless exactly one cause is an
        // InvalidResponseCodeException.
        val refusal = generateSequence<Throwable>(exo.playerError) { it.cause }.filterIsInstance<InvalidResponseCodeException>().single()
        assertEquals(403, refusal.responseCode)
        assertTrue(String(refusal.responseBody).contains("No licence for this device"))
        assertEquals(app.getString(R.string.movie_error_not_available), text(popup, R.id.message))
        // The positive button finishes the player with result code 201.
        popup.findViewById<View>(R.id.button_positive).performClick()
        settle()
        assertTrue(player.isFinishing)
        assertEquals(201, shadowOf(player).resultCode)
    }

    /**
     * Without wifi(), tapping play from item 3 of the navbar first shows a warning in the nested
     * dialog. The opener fragment stays hidden and the main screen stays on top until the warning
     * is confirmed, and only then does the player start.
     */
    @Test
    fun onMobileDataTheWarningComesFirst() {
        rent()
        val main = launch() as FragmentActivity
        val navbar = main.findViewById<ViewGroup>(R.id.bottom_navbar)
        (navbar.getChildAt(navbar.childCount - 1) as ViewGroup).getChildAt(3).performClick()
        // Waits for a play button that already has a click listener, since the view can exist
        // before it is wired.
        waitFor { main.findViewById<View>(R.id.meta_play_button)?.takeIf { it.hasOnClickListeners() } }.performClick()
        settle()
        val opener = main.supportFragmentManager.findFragmentByTag("open-player")!!
        assertEquals(View.GONE, opener.requireView().visibility)
        assertTrue(top is MainActivity)
        val warning = main.supportFragmentManager.findFragmentByTag("nesting-dialog")!!.childFragmentManager.fragments.single()
        warning.requireView().findViewById<View>(R.id.button_confirm).performClick()
        assertEquals(View.VISIBLE, opener.requireView().visibility)
        waitFor { top as? PlayerActivity }
    }

    /**
     * After two forward jumps the player is closed; the saved, returned and displayed positions
     * must all lie between the start plus 20 s and the position read at close.
     */
    @Test
    fun thePositionIsSavedAndReturnedToTheDetail() {
        val (movie, ticket) = rent()
        wifi()
        val detail = launch(MovieDetailActivity.createIntent(app, movie))
        detail.findViewById<View>(R.id.watch_now_button).performClick()
        val player = waitFor { top as? PlayerActivity }
        // Waits until the stream's duration is known, so the jumps act on a loaded stream.
        waitFor { player.binding.playerView.player!!.duration.takeIf { it > 0 } }
        val exo = player.binding.playerView.player!!
        val start = exo.currentPosition
        player.binding.jumpForward.performClick()
        player.binding.jumpForward.performClick()
        // The position is taken in whole seconds and must reach the start plus 20 000 ms. For
        // example, with a start of 3 400 ms, 23 700 ms gives 23, and 23 000 < 23 400 keeps
        // waiting; 24 000 ms gives 24 and passes.
        val position = waitFor { (exo.currentPosition / 1000).toInt().takeIf { it * 1000 >= start + 20_000 } }
        // The close button sets result 201 before the teardown in close().
        player.binding.closeButton.performClick()
        assertEquals(201, shadowOf(player).resultCode)
        close(player, detail)
        // The ticket service holds exactly the position in seconds that was read before closing.
        assertEquals(position, graph.ticketService.getTicket(ticket).delivered().position)
        // The lower bound in whole seconds: for example, a start of 3 400 ms gives 3 + 20 = 23.
        val afterJumps = (start / 1000 + 20).toInt()
        // The movie in the result intent carries the ticket of its playable edition, and that
        // ticket's position is read here.
        val returned = shadowOf(player).resultIntent.getParcelableExtra<Movie>("movie")!!.let { it.getTicket(it.playableEdition)!!.position!! }
        assertTrue(returned in afterJumps..position)
        // the detail's refetch after the resume may hold the last heartbeat's position instead of the closing save's
        val prefix = app.getString(R.string.movie_detail_kijk_vanaf, "")
        val shown = waitFor {
            // the watch button's text stands in the inflated rental card, in the binding's synopsisText
            detail.findViewById<View>(R.id.movie_rental)?.let { DataBindingUtil.getBinding<MovieDetailBinding3>(it) }
                ?.synopsisText?.text?.toString()?.takeIf { it.startsWith(prefix) }
        }
        // The text after the prefix is split on colons into hours, minutes and seconds; fewer than
        // three parts fail the destructuring.
        val (hours, minutes, seconds) = shown.removePrefix(prefix).split(":").map(String::toInt)
        // For example, 0:00:24 gives 24 seconds, which must fall in afterJumps..position.
        assertTrue(shown, hours * 3600 + minutes * 60 + seconds in afterJumps..position)
    }

    /**
     * Once playback has started the spinner is hidden; a Buffering state passed straight to
     * onStateChanged must show it again.
     */
    @Test
    fun aStallShowsTheSpinnerAgain() {
        val (movie, _) = rent()
        wifi()
        val player = openFromDetail(movie)
        waitFor { player.binding.playerView.player!!.duration.takeIf { it > 0 } }
        // 500 ms of looper time lets the spinner hide after the stream has loaded.
        settle(500)
        assertEquals(View.GONE, player.binding.loadingSpinner.visibility)
        player.onStateChanged(PlayerState.Buffering)
        settle(500)
        assertEquals(View.VISIBLE, player.binding.loadingSpinner.visibility)
    }

    /**
     * A second session playing the same ticket makes the player show the conflict dialog and stop
     * playing.
     */
    @Test
    fun aStreamConflictStopsPlaybackBehindItsDialog() {
        val (movie, ticket) = rent()
        wifi()
        val detail = launch(MovieDetailActivity.createIntent(app, movie))
        // the same account plays the ticket on another device meanwhile
        File(app.filesDir, "UDID").delete()
        // Subscribing starts the other session's heartbeats; 61 s of looper time lets them run
        // past a minute before they are disposed.
        val other = ServicesTest.Graph().heartbeatService.createSession(ticket, null).heartbeats.subscribe()
        settle(61_000)
        other.dispose()
        detail.findViewById<View>(R.id.watch_now_button).performClick()
        val player = waitFor { top as? PlayerActivity }
        // Another 61 s lets the player's own heartbeats run and meet the other session.
        settle(61_000)
        assertEquals(app.getString(R.string.dialog_heartbeat_stream_conflict_title), text(popup(player), R.id.title))
        // playWhenReady being false means playback is paused and not only covered by the dialog.
        assertFalse(player.binding.playerView.player!!.playWhenReady)
    }

    /**
     * After the backend expires the ticket, the heartbeat within the next 61 s brings up the
     * terminate dialog, and its negative button finishes the player.
     */
    @Test
    fun anExpiredRentalIsTerminated() {
        val (movie, ticket) = rent()
        wifi()
        val player = openFromDetail(movie)
        backend.expireTicket(ticket.id)
        settle(61_000)
        val popup = popup(player)
        assertEquals(app.getString(R.string.dialog_heartbeat_terminate_title), text(popup, R.id.title))
        popup.findViewById<View>(R.id.button_negative).performClick()
        settle()
        assertTrue(player.isFinishing)
    }

    /**
     * A logged-in user without a rental opens the discover trailer full screen. Its buy button
     * shows the movie's from-price and finishes with result 200, after which the main screen opens
     * that movie's detail.
     */
    @Test
    fun aDiscoverTrailerOffersTheMovie() {
        backend.allowAccess()
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        graph.userService.login("anna@example.nl", "geheim123").delivered()
        wifi()
        val main = launch()
        val navbar = main.findViewById<ViewGroup>(R.id.bottom_navbar)
        (navbar.getChildAt(navbar.childCount - 1) as ViewGroup).getChildAt(2).performClick()
        // Waits for the fullscreen control, since the discover tab loads its content after the
        // tap.
        waitFor { main.findViewById<View>(R.id.controls_fullscreen) }.performClick()
        val player = waitFor { top as? DiscoverPlayerActivity }
        val movie = player.intent.getParcelableExtra<Movie>("movie")!!
        val buy = player.binding.discoverBuyButton
        assertEquals(View.VISIBLE, buy.visibility)
        // The label is the price text with the from-price formatted as euros.
        assertEquals(app.getString(R.string.movie_button_watch_price, movie.fromPrice!!.toFloat().formatEuro()), buy.text.toString())
        buy.performClick()
        assertEquals(200, shadowOf(player).resultCode)
        close(player, main)
        // The detail opened after the result must be for the same movie id the trailer carried.
        assertEquals(movie.id, waitFor { top as? MovieDetailActivity }.intent.getParcelableExtra<Movie>("movie")!!.id)
    }
}
