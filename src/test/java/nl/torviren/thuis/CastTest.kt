/*
 * Drives the app's cast flows under Robolectric. A shadow reports Play services as present, and a
 * @Before marks the active network as Wi-Fi. Each cast test logs in through the services, and
 * castFromDetail buys the ticket before any UI tap so the detail screen can play the movie. It
 * then picks the first route in the chooser. The session and the remote client are read again from
 * the shared cast context on every access, so each assertion sees the state after the latest
 * settle.
 */
package nl.torviren.thuis

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import nl.torviren.thuis.cast.CastFullRemoteActivity
import nl.torviren.thuis.cast.widget.CastRevealView
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.common.analytics.UserService.TermsType
import nl.torviren.thuis.common.data.model.Edition.EditionType
import nl.torviren.thuis.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Casting to the simulated receiver, on a phone with Play services on Wi-Fi. */
@Config(shadows = [CastTest.PlayServicesOnDevice::class])
class CastTest : AppTest() {
    @Implements(GoogleApiAvailability::class)
    class PlayServicesOnDevice {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context) = ConnectionResult.SUCCESS
    }

    /**
     * The !! throws until a route has been chosen, so this may only be read after the chooser
     * click in castFromDetail.
     */
    private val session get() = CastContext.getSharedInstance(app).sessionManager.currentCastSession!!
    private val remote get() = session.remoteMediaClient

    @Before
    fun onWifi() {
        // The active network gets Wi-Fi transport capabilities, so any check of its transport type
        // sees Wi-Fi rather than nothing.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    /**
     * Creates the account on the backend first, because login fails for an unknown account. The
     * graph is returned so callers reuse its logged-in services.
     */
    private fun logIn(): ServicesTest.Graph {
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        return ServicesTest.Graph().apply { userService.login("anna@example.nl", "geheim123").delivered() }
    }

    /**
     * Opens the detail the way a link would, with the movie id in the path. It returns whatever is
     * on top after the default 3 s settle.
     */
    private fun detail(movieId: Int) = launch(Intent(Intent.ACTION_VIEW, Uri.parse("thuis://film/$movieId")))

    /**
     * Returns performClick's result, which says whether a listener handled the click; it does not
     * return the next screen.
     */
    private fun tap(screen: Activity, id: Int) = screen.findViewById<View>(id).performClick().also { settle(500) }

    /**
     * Searches depth first for the first TextView whose text equals [text]. Returns null when no
     * view in the tree matches.
     */
    private fun View.find(text: String): View? =
        if (this is TextView && this.text == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(text) } }

    /**
     * The most recently added DialogFragment; requireDialog throws if that fragment has no dialog.
     */
    private fun dialog(screen: Activity) =
        (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireDialog()

    /** Rents movie 101 through the services, opens its detail, connects to the receiver, then taps play. */
    private fun castFromDetail(): Activity {
        backend.allowAccess()
        val graph = logIn()
        graph.userService.acceptTerms(TermsType.GENERAL).delivered()
        backend.addCredit("anna@example.nl", 500)
        // The SD edition is chosen explicitly; first throws if the movie has none.
        val movie = graph.voucherMovieService.getMovie(101).delivered()
        graph.ticketService.buyTicket(movie, movie.editions!!.first { it.editionType == EditionType.SD }).delivered()
        val detail = detail(101)
        // The cast button opens the route chooser. Clicking row 0 of its list selects the first
        // route, and the 500 ms settle lets the session connect before play is tapped.
        tap(detail, R.id.button_chromecast)
        val routes = dialog(detail).findViewById<ListView>(androidx.mediarouter.R.id.mr_chooser_list)
        routes.performItemClick(routes.getChildAt(0), 0, 0)
        settle(500)
        tap(detail, R.id.button_open)
        return settle()
    }

    @Test
    fun aRentedMovieIsCastFromTheDetailAndDrivenFromTheFullRemote() {
        val screen = castFromDetail()
        assertTrue(screen is CastFullRemoteActivity)
        // The remote's media info is what the app loaded onto the receiver. 112 minutes gives an
        // expected stream duration of 6,720,000 ms.
        val media = remote.mediaInfo!!
        assertEquals("101", media.contentId)
        assertEquals(112 * 60_000L, media.streamDuration)
        assertEquals(5001, media.customData!!.getInt("ticketId"))
        assertEquals("Havenlicht", screen.findViewById<TextView>(R.id.movie_title).text)
        assertTrue(remote.isPlaying)

        // The same toggle pauses and then resumes, so two taps should return the remote to
        // playing.
        tap(screen, R.id.play_pause_toggle)
        assertTrue(remote.isPaused)
        tap(screen, R.id.play_pause_toggle)
        assertTrue(remote.isPlaying)

        val seekbar = screen.findViewById<SeekBar>(R.id.seekbar)
        // The seekbar's max is in milliseconds, so its progress maps directly to the stream
        // position.
        assertEquals(112 * 60_000, seekbar.max)
        // Replays a drag: start tracking, set the progress to 60 min (3,600,000 ms), stop
        // tracking.
        shadowOf(seekbar).onSeekBarChangeListener.apply {
            onStartTrackingTouch(seekbar)
            seekbar.progress = 60 * 60_000
            onStopTrackingTouch(seekbar)
        }
        tap(screen, R.id.jump_backward)
        // Jumping back 10 s from 3,600,000 ms should give 3,590,000 ms. The 1 s tolerance absorbs
        // time that passes during the settles.
        assertEquals(60 * 60_000.0 - 10_000, remote.approximateStreamPosition.toDouble(), 1000.0)

        // the receiver reports the stream's tracks
        media.writer.setMediaTracks(listOf(MediaTrack.Builder(1, MediaTrack.TYPE_TEXT).setLanguage("en").build()))
        // The new tracks only appear in the media status the client reads after a status request.
        remote.requestStatus()
        tap(screen, R.id.language_and_subtitles)
        // Taps the row labelled with the English track's name. Track 1 must then be active.
        screen.findViewById<View>(R.id.subtitles_container).find("Engels")!!.performClick()
        assertTrue(remote.mediaStatus!!.activeTrackIds!!.contains(1L))

        // The key goes through the activity, and the session volume must drop below its maximum of
        // 1.
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertTrue(session.volume < 1)

        tap(screen, R.id.stop)
        assertFalse(remote.hasMediaSession())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theMiniControllerOnTheHomeScreenDrivesTheCast() {
        // Closes the full remote, then finishes whatever is on top after it, so the home screen
        // resumes within the 1.5 s settle.
        tap(castFromDetail(), R.id.close_arrow)
        top.finish()
        val home = settle(1500)
        assertTrue(home is MainActivity)
        // The mini controller bar is reached as the parent of its expand icon.
        val bar = home.findViewById<View>(R.id.expand_icon).parent as View
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals("Havenlicht", bar.findViewById<TextView>(R.id.title).text)
        assertTrue(bar.findViewById<ProgressBar>(R.id.progress).progress > 0)

        tap(home, R.id.pause_button)
        assertTrue(remote.isPaused)
        tap(home, R.id.play_button)
        assertTrue(remote.isPlaying)
        val position = remote.approximateStreamPosition
        tap(home, R.id.jump_backward)
        // The expected position is clamped at 0 for plays shorter than 10 s. For example, position
        // 4,000 gives an expected 0.
        assertEquals(maxOf(0, position - 10_000).toDouble(), remote.approximateStreamPosition.toDouble(), 1000.0)

        tap(home, R.id.expand_icon)
        val fullRemote = settle()
        assertTrue(fullRemote is CastFullRemoteActivity)
        tap(fullRemote, R.id.close_arrow)
        // Robolectric does not return results between activities by itself. This feeds the
        // canceled result to home so its result handling runs before the bar is checked.
        shadowOf(home).receiveResult(fullRemote.intent, Activity.RESULT_CANCELED, null)
        assertEquals(View.VISIBLE, bar.visibility)
    }

    /**
     * The intro is a CastRevealView added straight to the decor view. Returns null when none is
     * attached.
     */
    private fun intro(screen: Activity) =
        (screen.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map(d::getChildAt).firstOrNull { it is CastRevealView } }

    @Test
    fun theCastIntroIsShownOnce() {
        logIn()
        // The extra 2 s lets the intro appear before it is tapped.
        val first = detail(101).also { settle(2000) }
        intro(first)!!.performClick()
        settle(500)
        assertNull(intro(first))
        // A second detail, given the full 3 s, must not show the intro again.
        assertNull(intro(detail(102).also { settle(3000) }))
    }

    @Test
    fun aStreamConflictFromTheReceiverIsAnsweredWithContinue() {
        tap(castFromDetail(), R.id.close_arrow)
        val screen = top
        // Injects a heartbeat message with the stream_conflict code on this namespace, as if the
        // receiver had sent it.
        session.sendMessageFromReceiver(
            "urn:x-cast:com.google.cast.sample.mediaplayer",
            """{"type":"heartbeat","value":{"code":"stream_conflict","message":"Elders gestart"}}"""
        )
        settle(500)
        dialog(screen).window!!.decorView.find(app.getString(R.string.dialog_heartbeat_stream_conflict_resume))!!.performClick()
        // The last message sent to the receiver must carry the value continue, and playback must
        // go on.
        assertEquals("continue", org.json.JSONObject(session.messagesToReceiver.last()).getString("value"))
        assertTrue(remote.isPlaying)
    }
}
