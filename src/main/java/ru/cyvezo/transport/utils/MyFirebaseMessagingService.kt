/*
 * Receives push messages from Firebase Cloud Messaging and turns each one into either an in-app
 * action or a system notification. onMessageReceived reads the optional "nid", "oid" and "number"
 * data fields. It then either hands "number" and "oid" to the foreground NewMainActivity through
 * handlePush, or calls showNotification. showNotification posts a notification whose tap reopens
 * NewMainActivity with the same values as extras. onNewToken stores each new registration token in
 * Settings.pushToken.
 */
package ru.cyvezo.transport.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import androidx.core.content.ContextCompat
import java.util.Date
import kotlinx.coroutines.launch
import ru.cyvezo.transport.App
import ru.cyvezo.transport.R
import ru.cyvezo.transport.activity.NewMainActivity
import app.settings.Settings

class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        /**
         * Log tag used when handling a message fails.
         */
        private const val TAG = "MyFirebaseMsgService"
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    fun showNotification(
        messageBody: String,
        messageTitle: String,
        nid: Int?,
        oid: Int?,
        number: String
    ) {
        val now = Date()
        // Milliseconds since the epoch, wrapped to fit an Int, so messages arriving within the
        // same second still get their own ids.
        val notificationId = (now.time % Int.MAX_VALUE).toInt()
        val intent = Intent(this, NewMainActivity::class.java)
        // Extras are added only when present, so the activity can tell a missing id from a real
        // one by checking for the key.
        nid?.let { intent.putExtra("nid", nid) }
        oid?.let { intent.putExtra("oid", oid) }
        if (number.isNotEmpty()) intent.putExtra("number", number)
        // If NewMainActivity is already in the task, the activities above it are cleared and the
        // intent is delivered to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The per-notification request code keeps each PendingIntent separate. Without it,
        // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification that is still
        // showing.
        val pendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val sdkVersion: Int = android.os.Build.VERSION.SDK_INT

        // The channel id here must match the one created below. On API 26+ the channel's
        // IMPORTANCE_DEFAULT governs, and PRIORITY_HIGH only affects older versions.
        val notificationBuilder =
            NotificationCompat.Builder(
                this,
                "example_channel"
            )
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(
                    ContextCompat.getColor(
                        App.appContext,
                        R.color.notificationIconColor
                    )
                )
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(messageBody)
                )
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (sdkVersion >= 26) {
            // Creating a channel with an existing id again does not change the importance of the
            // existing channel, so calling this on every notification is harmless.
            val channel = NotificationChannel(
                "example_channel",
                "example_channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        val notification = notificationBuilder.build()
        // Posting with an id that is already showing replaces that notification.
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        try {
            // A non-numeric nid makes toInt throw, which the outer catch logs, and the whole
            // message is dropped. A valid nid starts loadNews on NewMainActivity when it is the
            // current activity, even if the message has no notification payload. For example, nid
            // "5" calls loadNews(5) before any notification routing.
            val nid = if (remoteMessage.data.containsKey("nid") && !remoteMessage.data["nid"].isNullOrEmpty()) {
                remoteMessage.data["nid"]?.toInt()?.also {
                    val activity = App.currentActivity
                    if (activity is NewMainActivity) {
                        activity.lifecycleScope.launch {
                            activity.loadNews(it)
                        }
                    }
                }
            } else null
            // Same parsing rule as nid: "12" becomes 12, and a missing or empty value stays null.
            val oid =        if (remoteMessage.data.containsKey("oid") && !remoteMessage.data["oid"].isNullOrEmpty()) remoteMessage.data["oid"]?.toInt() else null
            // A missing or empty number becomes "", which sends the message to the
            // system-notification branch below.
            val number = if (remoteMessage.data.containsKey("number") && !remoteMessage.data["number"].isNullOrEmpty()) remoteMessage.data["number"] ?: "" else ""
            // Check if message contains a notification payload.
            remoteMessage.notification?.let {
                // With no activity or no number, always use a system notification. A missing body
                // or title makes !! throw, and the message is dropped and logged.
                if (App.currentActivity == null || number.isEmpty()) {
                    showNotification(
                        remoteMessage.notification!!.body!!,
                        remoteMessage.notification!!.title!!,
                        nid,
                        oid,
                        number
                    )
                } else if (App.currentActivity is NewMainActivity && App.isForeground) {
                    // When the push fragment is visible, the push is always handed to the activity
                    // and canHandlePush is not consulted.
                    if ((App.currentActivity as NewMainActivity).pushFragment!=null && (App.currentActivity as NewMainActivity).pushFragment!!.isVisible) {
                        (App.currentActivity as NewMainActivity).handlePush(
                            number,
                            oid
                        )
                        return
                    }
                    // Otherwise the activity decides, and a refusal falls back to a system
                    // notification.
                    if ((App.currentActivity as NewMainActivity).canHandlePush()) {
                        (App.currentActivity as NewMainActivity).handlePush(
                            number,
                            oid
                        )
                    } else {
                        showNotification(
                            remoteMessage.notification!!.body!!,
                            remoteMessage.notification!!.title!!,
                            nid,
                            oid,
                            number
                        )
                    }
                } else {
                    // Reached when the current activity is not NewMainActivity or the app is in
                    // the background.
                    showNotification(
                        remoteMessage.notification!!.body!!,
                        remoteMessage.notification!!.title!!,
                        nid,
                        oid,
                        number
                    )
                }
            }
        } catch (e: Exception) {
            // Only logging happens here, so a failed message produces neither an in-app action nor
            // a notification.
            Log.e(TAG, "Failed to handle push message", e)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        try {
            // Any exception from storing the token is ignored, and nothing retries the write here.
            Settings.pushToken = token
        } catch (e: Exception) {
        }
    }
}
