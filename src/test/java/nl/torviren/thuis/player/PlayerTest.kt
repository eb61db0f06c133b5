package nl.torviren.thuis.player

import android.media.MediaCodecInfo
import android.media.MediaDrm
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.FragmentActivity
import nl.torviren.thuis.AppTest
import nl.torviren.thuis.R
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.common.analytics.UserService.TermsType
import nl.torviren.thuis.common.data.model.Edition.EditionType
import nl.torviren.thuis.moviedetail.MovieDetailActivity
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers

class PlayerTest : AppTest() {
    /** The device's Widevine module: opens sessions and asks for a licence for the stream's init data. */
    @Implements(MediaDrm::class)
    class Widevine {
        @Implementation
        fun openSession(): ByteArray = byteArrayOf(1)

        @Implementation
        fun getKeyRequest(scope: ByteArray, init: ByteArray?, mimeType: String?, keyType: Int, parameters: HashMap<String, String>?): MediaDrm.KeyRequest =
            ReflectionHelpers.callConstructor(MediaDrm.KeyRequest::class.java).also {
                ReflectionHelpers.setField(it, "mData", init)
                ReflectionHelpers.setField(it, "mDefaultUrl", "")
            }
    }

    private fun rent(movieId: Int = 101) {
        backend.allowAccess()
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        val graph = ServicesTest.Graph()
        graph.userService.login("anna@example.nl", "geheim123").blockingGet()
        graph.userService.acceptTerms(TermsType.GENERAL).blockingAwait()
        backend.addCredit("anna@example.nl", 500)
        val movie = graph.voucherMovieService.getMovie(movieId).blockingGet()
        graph.ticketService.buyTicket(movie, movie.editions!!.first { it.editionType == EditionType.SD }).blockingGet()
    }

    @Test
    @Config(shadows = [Widevine::class])
    fun explore() {
        rent()
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mp4a-latm") }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("aac").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setProfileLevels(arrayOf()).build()).build())
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val movie = ServicesTest.Graph().voucherMovieService.getMovie(101).blockingGet()
        val detail = launch(MovieDetailActivity.createIntent(app, movie))
        detail.findViewById<View>(R.id.watch_now_button).performClick()
        var t = settle(3000)
        repeat(20) { Thread.sleep(100); t = settle(500) }
        println("top after: $t")
        if (t is PlayerActivity) { val p = t.binding.playerView.player!!; println("media ${p.currentMediaItem?.playbackProperties?.uri} state ${p.playbackState} err ${p.playerError}"); p.playerError?.printStackTrace(System.out) }
        (t as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { println("fragment $it") }
    }
}
