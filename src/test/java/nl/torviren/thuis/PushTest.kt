/*
 * Hands push payloads straight to the app's messaging service and reads what the notification
 * manager's shadow recorded. The service is resolved from the manifest by the messaging-event
 * action and built through Robolectric, and each test gives it a token before a message. Only the
 * aps entry produces a notification. JSON gives the title and body, plain text gets the app name
 * as its title, and a message without aps shows nothing.
 */
package nl.torviren.thuis

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import nl.torviren.thuis.common.ServicesTest
import nl.torviren.thuis.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Push messages, handed to the messaging service as the host would (README). */
class PushTest : AppTest() {
    /** The service the manifest names for messaging events, created as the host creates it. */
    private fun service(): FirebaseMessagingService {
        // The lookup is limited to the app's own package; !! fails if the manifest declares no
        // such service.
        val found = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildService(Class.forName(found.serviceInfo.name) as Class<FirebaseMessagingService>).create().get()
    }

    /**
     * Builds a data-only message whose entries are the given pairs.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    /**
     * The getter reads the recorded notifications again on every access.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aPushMessageIsShownAndItsTapOpensTheApp() {
        backend.addAccount("anna@example.nl", "geheim123", "Anna")
        ServicesTest.Graph().userService.login("anna@example.nl", "geheim123").delivered()
        service().apply {
            onNewToken("token-1")
            onMessageReceived(message("aps" to """{"title":"Nieuw","body":"Havenlicht staat klaar"}"""))
        }
        // single also asserts that exactly one notification was posted.
        val shown = notifications.single()
        assertEquals("default", shown.channelId)
        assertEquals("Nieuw", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Havenlicht staat klaar", shown.extras.getString(Notification.EXTRA_TEXT))

        // Sending the content intent records an activity start, which the settle then creates, and
        // MainActivity must be on top.
        shown.contentIntent.send()
        assertTrue(settle() is MainActivity)
    }

    @Test
    fun plainTextIsShownUnderTheAppName() {
        service().apply {
            onNewToken("token-1")
            onMessageReceived(message("aps" to "Havenlicht staat klaar"))
        }
        assertEquals(app.getString(R.string.app_name), notifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun aDataMessageWithoutApsShowsNothing() {
        service().apply {
            onNewToken("token-1")
            // The message has data, but no aps entry.
            onMessageReceived(message("movieId" to "101"))
        }
        assertTrue(notifications.isEmpty())
    }
}
