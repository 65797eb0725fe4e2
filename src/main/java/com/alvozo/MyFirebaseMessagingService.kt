/*
 * Handles incoming Firebase push messages. When a message carries a notification title and body,
 * it posts a local notification whose tap opens onboarding or the home screen, with the data
 * payload's fields attached as intent extras. Before posting, it creates the notification channel
 * on Android O and later if the channel is missing. It also tries to download the payload's
 * thumbnail for a big-picture style. After that, the message goes to Braze's handler whether or
 * not a notification was shown.
 */
package com.alvozo

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import app.braze.BrazeManager

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alvozo.R
import com.alvozo.home.ui.activities.HomeActivity
import com.alvozo.onboarding.activity.OnBoardingActivity

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import javax.inject.Inject

import messaging.BaseMessagingService

import preference.AppPreference

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MyFirebaseMessagingService : BaseMessagingService() {

    /**
     * Supplies the login and onboarding state that picks which activity the notification opens.
     */
    @Inject
    lateinit var preference: AppPreference

    @Inject
    lateinit var brazeManager: BrazeManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.from

        // Check if message contains a notification payload.
        val title: String? = remoteMessage.notification?.title
        val message: String? = remoteMessage.notification?.body

        // The data payload is read whether or not a notification block is present, but its values
        // are used only when a notification is shown.
        val payloadMap: Map<String, String?> = remoteMessage.data



        val notificationType: String?
        var objectId: String?
        var titlee: String?
        var messages: String?
        var storeID: String?
        val thumbnails: String?
        val createdAts: String?
        val url: String?
        notificationType = payloadMap.getOrDefault("notification_type", null) as? String
        objectId = payloadMap.getOrDefault("object_id", null) as? String
        titlee = payloadMap.getOrDefault("title", null) as? String
        messages = payloadMap.getOrDefault("message", null) as? String
        storeID = payloadMap.getOrDefault("store_id", null) as? String
        thumbnails = payloadMap.getOrDefault("thumbnail", null) as? String
        createdAts = payloadMap.getOrDefault("created_at", null).toString()
        url = payloadMap.getOrDefault("webURL", null).toString()


        // Show notification only if notification payload is present.
        if (title != null && message != null) {
            val context: Context = this
            // The millisecond clock cut to Int serves both as the notification id and as the
            // PendingIntent request code.
            val notificationId: Int = System.currentTimeMillis().toInt()
            val intent: Intent
            // A logged-out user who has not finished onboarding is sent to OnBoardingActivity. A
            // logged-out user who has finished onboarding and any logged-in user go to
            // HomeActivity.
            if (!preference.isLoggedIn()) {
                if (!preference.isOnBoardingCompleted()) {
                    intent = Intent(this, OnBoardingActivity::class.java)
                } else {
                    intent = Intent(this, HomeActivity::class.java)
                }

            } else {
                intent = Intent(this, HomeActivity::class.java)
            }

            // The payload fields keep their original keys as extras, so the opened activity reads
            // them under the same names.
            val bundle = Bundle()
            bundle.putString("notification_type", notificationType)
            bundle.putString("title", titlee)
            bundle.putString("message", messages)
            bundle.putString("thumbnail", thumbnails)
            bundle.putString("created_at", createdAts)
            bundle.putString("store_id", storeID)
            bundle.putString("object_id", objectId)
            bundle.putString("webURL", url)

            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Channels exist only from Android O onward. The null check creates this channel once
            // and leaves an existing channel's settings untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                notificationManager.getNotificationChannel("com.example.loyaltyapp.ONE") == null
            ) {
                val channel = NotificationChannel(
                    "com.example.loyaltyapp.ONE",
                    "Notifications",
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    setShowBadge(false)
                    enableVibration(true)
                    enableLights(true)
                    // The pattern is an initial delay followed by alternating on and off times in
                    // milliseconds: wait 1000, vibrate 500, pause 1000, vibrate 1000.
                    setVibrationPattern(longArrayOf(1000, 500, 1000, 1000))
                }
                notificationManager.createNotificationChannel(channel)
            }
            val thumbnail =  bundle.getString("thumbnail")

            var bitmap: Bitmap? = null

            // A null or malformed thumbnail makes URL throw, and so does a failed connection. In
            // either case the exception is printed, bitmap stays null and the notification is
            // still built.
            try {
                val url = URL(thumbnail)
                val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                try {
                    connection.doInput = true
                    connection.connect()
                    val input: InputStream = connection.inputStream
                    bitmap = input.use { BitmapFactory.decodeStream(it) }
                } finally {
                    // Disconnecting in finally releases the connection whether decoding succeeded
                    // or threw.
                    connection.disconnect()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The collapsed view shows the notification payload's title and body, while the
            // expanded big-picture view uses the body as its title.
            val notificationBuilder = NotificationCompat.Builder(
                context,
                "com.example.loyaltyapp.ONE"
            )
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_logo
                    )
                )
                .setSmallIcon(R.drawable.app_icon_transparent_notification)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(
                    NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                        .setBigContentTitle(message)
                )


            intent.putExtras(bundle)
            // SINGLE_TOP delivers the extras to an instance already on top of the task instead of
            // starting a new copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            // Each notification uses its own id as the request code, so each keeps its own
            // PendingIntent and delivers its own extras.
            val pendingIntent = PendingIntent.getActivity(
                context,
                notificationId /* Request code */,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notificationBuilder.setContentIntent(pendingIntent)
            // Posting under the same per-message id gives each message its own notification.
            notificationManager
                .notify(notificationId, notificationBuilder.build())
        }
        // Fails if the Braze manager has not been injected.
        brazeManager
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)

    }


}
