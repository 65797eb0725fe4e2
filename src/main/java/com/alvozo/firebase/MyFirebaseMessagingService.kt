package com.alvozo.firebase

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.braze.BrazeManager
import app.session.PreferenceStore
import app.session.PreferenceStore2
import app.providers.ApplicationComponent
import dagger.hilt.internal.GeneratedComponentManager
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alvozo.R
import com.alvozo.activity.HomeActivity
import com.alvozo.activity.OnBoardingActivity
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

/**
 * Hilt injects the fields below when the service is created, so they are set before any message or
 * token callback runs.
 */
@AndroidEntryPoint
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class MyFirebaseMessagingService : FirebaseMessagingService() {

    // Inject the BrazeManager and PreferenceManager
    @Inject
    lateinit var brazeManager: BrazeManager

    @Inject
    lateinit var preference: PreferenceStore2

    /** Fills the injected fields from the application component (no generated Hilt code here). */
    override fun onCreate() {
        super.onCreate()
        val component = (application as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        brazeManager = component.brazeManagerProvider.get()
        preference = component.preferenceProvider.get()
    }

    // Handles when a new message is received from Firebase
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.from
        val data: Map<String, Any?> = remoteMessage.data

        val title: String? = remoteMessage.notification?.title
        val body: String? = remoteMessage.notification?.body
        // A missing data key gives null through these safe casts, and the bundle then carries null
        // under that key.
        val notification_type: String? = data["notification_type"] as? String
        val id: String? = data["object_id"] as? String
        val title2: String? = data["title"] as? String
        val mesage: String? = data["message"] as? String
        val store_id: String? = data["store_id"] as? String
        val thumbnail: String? = data["thumbnail"] as? String
        val created_at: String = data["created_at"].toString()
        val webURL: String? = data["webURL"].toString()

        // If the title and body are not null, create a notification
        if (title != null && body != null) {
            // Only messages whose notification payload has both a title and a body reach this
            // block. Data-only messages are passed to Braze alone below.
            val channelId = "com.example.loyaltyapp.ONE"

            // Generate a notification ID from the current time
            val time = System.currentTimeMillis()
            // Keeps the low 32 bits of the millisecond clock, so the ID may be negative. Messages
            // arriving in different milliseconds get separate notifications instead of replacing
            // each other.
            val notificationID = time.toInt()

            // Determine which activity to open based on user login status
            val className = if (preference.isRegistered()) {
                HomeActivity::class.java
            } else {
                if (preference.isGuest()) {
                    HomeActivity::class.java
                } else {
                    OnBoardingActivity::class.java
                }
            }

            // Create intent and pass notification data
            val bundle1 = Bundle()
            bundle1.putString("notification_type", notification_type)
            bundle1.putString("title", title2)
            bundle1.putString("message", mesage)
            bundle1.putString("thumbnail", thumbnail)
            bundle1.putString("created_at", created_at)
            bundle1.putString("store_id", store_id)
            bundle1.putString("object_id", id)
            bundle1.putString("webURL", webURL)

            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Create notification channel if necessary (for Android O+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android fixes a channel's settings once it exists, so changing the importance,
                // lights or vibration here has no effect on devices that already have this channel
                // ID.
                var notificationChannel = notificationManager.getNotificationChannel(channelId)
                if (notificationChannel == null) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    notificationChannel = NotificationChannel(channelId, channelId, importance)
                    notificationChannel.enableLights(true)
                    notificationChannel.lightColor = Color.RED
                    notificationChannel.enableVibration(true)
                    notificationChannel.setShowBadge(true)
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            }

            // Load the notification image (banner)
            val webThumb = bundle1.getString("thumbnail")
            // Downloads on the calling thread before posting. A null or malformed thumbnail, a
            // non-HTTP URL rejected by the require, or a network failure is caught here. Each of
            // these leaves the bitmap null, so the notification is posted without a picture.
            val bitmap = try {
                URL(webThumb).openConnection().run {
                    require(this is HttpURLConnection)
                    try {
                        this.doInput = true
                        this.connect()
                        this.inputStream.use { BitmapFactory.decodeStream(it) }
                    } finally {
                        this.disconnect()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // Build the notification
            val image = bitmap
            val bm = BitmapFactory.decodeResource(resources, R.drawable.ic_stat_ic_notification)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
            notificationBuilder.setLargeIcon(bm)
            val icon1 = R.drawable.mask
            val icon = R.drawable.mask
            notificationBuilder.setSmallIcon(if (Build.VERSION.SDK_INT >= 21) icon else icon1)
            notificationBuilder.setColor(
                ContextCompat.getColor(this, R.color.gol_colour)
            )
            if (Build.VERSION.SDK_INT >= 16) {
                notificationBuilder.setContentTitle(title)
                notificationBuilder.setContentText(body)
                notificationBuilder.setAutoCancel(true)
            } else {
                notificationBuilder.setContentTitle(title)
                notificationBuilder.setContentText(body)
            }
            notificationBuilder.setSound(defaultSoundUri)

            // Big picture style with the body as summary and the image, if it could be loaded
            notificationBuilder.setStyle(
                NotificationCompat.BigPictureStyle().setSummaryText(body)
                    .bigPicture(image)
            )

            // Define the notification intent
            val intent = Intent(this, className)
            intent.putExtras(bundle1)
            // With SINGLE_TOP, if the target activity is already on top, it receives this intent
            // through onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.putExtra("branch_force_new_session", true)

            // Each notification's id is its request code, so each keeps its own PendingIntent
            // and delivers its own extras. FLAG_IMMUTABLE is required when targeting Android 12
            // or later.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                this, notificationID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notificationBuilder.setContentIntent(pendingIntent)

            notificationManager.notify(notificationID, notificationBuilder.build())
        }

        // Ensure Braze manager is initialized and handle the push message
        requireNotNull(brazeManager) { "brazeManager" }
        // Braze receives every message, whether or not a notification was posted above.
        BrazeFirebaseMessagingService.Companion.handleBrazeRemoteMessage(this, remoteMessage)
    }

    // Handles when a new Firebase token is generated
    override fun onNewToken(token: String) {
        requireNotNull(preference) { "preference" }

        // Storing the token in the preferences
        PreferenceStore.putString("firebase_messaging_token", token)

        // Setting the new Firebase token with Braze
        requireNotNull(brazeManager) { "brazeManager" }
        // The token is stored locally first, then registered with Braze through the application
        // context.
        Braze.getInstance(brazeManager.context.applicationContext).registeredPushToken = token
    }
}
