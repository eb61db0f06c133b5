/*
 * Handles Firebase Cloud Messaging callbacks: data messages become a system notification that
 * opens LoadActivity, but only while PushRegistration reports registered. Each new token is passed
 * to it. followService is injected in onCreate, before any message or token callback uses it.
 * Notification-only payloads are just logged.
 */
package nl.torviren.thuis.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import nl.torviren.thuis.Application
import nl.torviren.thuis.R
import nl.torviren.thuis.app.LoadActivity
import nl.torviren.thuis.common.extensions.isValidJson
import nl.torviren.thuis.repository.PushRegistration
import org.json.JSONObject
import timber.log.Timber

class PatheFirebaseMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var followService: PushRegistration

    private fun ensureNotificationChannel(notificationManager: NotificationManager) {
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // The id "default" must match the channel id given to the notification builder.
        val channel = NotificationChannel(
            "default",
            getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = getString(R.string.notification_channel_description)
        channel.enableLights(true)
        channel.enableVibration(true)
        notificationManager.createNotificationChannel(channel)
    }

    private fun showNotification(data: Map<String, String>) {
        // The text comes from "aps": a JSON value supplies title and body, any other string
        // becomes the body under the app name, and a missing entry shows nothing.
        val messageBody = data["aps"]

        var title: String
        var body: String
        if (messageBody != null && messageBody.isValidJson()) {
            val rawJson = JSONObject(messageBody)
            // getString throws JSONException when the key is absent.
            title = rawJson.getString("title")
            body = rawJson.getString("body")
        } else {
            title = getString(R.string.app_name)
            body = messageBody ?: return
        }

        val intent = Intent(this, LoadActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // With request code 0 and FLAG_ONE_SHOT the intent can be sent once, and apps targeting
        // API 31 and above must state mutability, here FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationCompat.Builder(this, "default")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(Color.BLACK)
        }

        // On API 26 and above the channel must exist before notify, or the notification is not
        // shown.
        ensureNotificationChannel(notificationManager)

        // A fixed id of 0 means each new notification replaces the one still shown.
        notificationManager.notify(0, builder.build())
    }

    override fun onCreate() {
        super.onCreate()
        (application as Application).appComponent().inject(this)
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("From: %s", remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: %s", remoteMessage.data)
            // Data messages are dropped while the push registration reports not registered.
            if (followService.isRegistered())
                showNotification(remoteMessage.data)
        }

        remoteMessage.notification?.let {
            Timber.d("Message Notification Body: %s", it.body)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        followService.createRegistration(token)
        Timber.d("Registered in FCM with token: %s", token)
    }

    companion object
}
