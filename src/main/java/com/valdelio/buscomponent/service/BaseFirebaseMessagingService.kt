/*
 * Base push service for the app. It creates the notice channel when the service starts, saves each
 * new token and broadcasts it, and turns data messages of type notification into a system
 * notification. Subclasses choose the channel ID and the activity opened on tap. sendNotification
 * uses notificationManager, which only onCreate sets.
 */
package com.valdelio.buscomponent.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat

import com.valdelio.buscomponent.R
import com.valdelio.buscomponent.event.FcmNewTokenEvent
import com.valdelio.buscomponent.util.PreferencesUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.greenrobot.eventbus.EventBus

abstract class BaseFirebaseMessagingService : FirebaseMessagingService() {

    protected abstract fun getNoticeChannelId(): String
    protected abstract fun getActivityClass(): Class<*>

    private lateinit var notificationManager: NotificationManager

    override fun onCreate() {
        super.onCreate()
        initNotificationManager()
    }

    private fun initNotificationManager() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel ID comes from the subclass and must match the one sendNotification builds
        // with.
        val notificationChannel = NotificationChannel(
            getNoticeChannelId(),
            "앱 공지 알람",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Bus Push Message Channel"
            enableLights(true)
            lightColor  = Color.RED
            enableVibration(true)
            vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        }
        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun sendNotification(title: String, msg: String) {
        val intent = Intent(applicationContext, getActivityClass()).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            putExtra("msg", msg)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its msg extra is
        // replaced by the latest message.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notificationBuilder = NotificationCompat.Builder(this, getNoticeChannelId())
            .setSmallIcon(R.drawable.ic_env_notice)
            .setContentTitle(title)
            .setContentText(msg)
            .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
            .setAutoCancel(true)
            .setVibrate(longArrayOf(0, 500))
            .setDefaults(Notification.DEFAULT_SOUND)
            .setContentIntent(pendingIntent)
        // Id 0 means each new notification replaces the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onNewToken(newToken: String) {
        // Blank tokens are ignored. A valid token is stored under fcmToken before listeners are
        // told through EventBus.
        if (newToken.isBlank()) return
        PreferencesUtil.setPreferenceString(applicationContext, "fcmToken", newToken)
        EventBus.getDefault().post(FcmNewTokenEvent(newToken))
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        if (data.isEmpty()) return
        // Only the data type selects display; the title and text come from the message's
        // notification payload.
        if (data["type"] == "notification") {
            doNotification(message)
        }
    }

    protected fun doNotification(message: RemoteMessage) {
        try {
            val title = message.notification?.title
            val body  = message.notification?.body
            // Posting to the main looper defers sendNotification, so exceptions thrown inside it
            // are not caught by this try.
            val handler = Handler(Looper.getMainLooper())
            // Both title and body must be non-blank, or nothing is shown.
            if (!title.isNullOrBlank() && !body.isNullOrBlank()) {
                handler.post { sendNotification(title, body) }
            }
        } catch (e: Exception) {
            Log.e("busapp", e.message ?: "error")
        }
    }
}
