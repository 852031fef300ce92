/*
 * Builds the notification actions for media playback. Play and pause buttons broadcast
 * media-button key events to the app's media button receiver. The +15s and -15s buttons broadcast
 * a custom action that carries a numeric code. Each action is created lazily on first access and
 * then reused. Constructing the helper cancels every notification the app has posted.
 */
package app.audioplayer

import com.toon.novel.ease.R
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver

class MediaNotificationHelper(private val context: Context) {
    val playAction by lazy {
        createMediaButtonAction(
            icon = R.drawable.f3,
            title = "play",
            keyCode = PlaybackStateCompat.ACTION_PLAY
        )
    }
    val pauseAction by lazy {
        createMediaButtonAction(
            icon = R.drawable.f2,
            title = "pause",
            keyCode = PlaybackStateCompat.ACTION_PAUSE
        )
    }
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        notificationManager.cancelAll()
    }

    companion object {
        /**
         * These codes are sent in the MEDIA_SESSION_ACTION_CODE_FIELD extra. They also serve as
         * the PendingIntent request codes, so the two buttons get distinct intents.
         */
        const val MEDIA_SESSION_CODE_15S_FORWARD = 1
        const val MEDIA_SESSION_CODE_15S_REWIND = 2

        const val MEDIA_SESSION_ACTION_NAME = "action.custom.audio"
        const val MEDIA_SESSION_ACTION_CODE_FIELD = "code.action.custom.audio"
    }
    val forwardAction by lazy {
        createCustomAction(
            R.drawable.fromweb_forward_15s,
            "+15s",
            MEDIA_SESSION_CODE_15S_FORWARD
        )
    }
    val rewindAction by lazy {
        createCustomAction(
            R.drawable.fromweb_rewind_15s,
            "-15s",
            MEDIA_SESSION_CODE_15S_REWIND
        )
    }

    private fun createMediaButtonAction(@DrawableRes icon: Int, title: String, keyCode: Long): NotificationCompat.Action {
        // Without a registered media button receiver, or for an action with no key code, the
        // button gets a null PendingIntent and fires nothing.
        val receiverComponent = MediaButtonReceiver.getMediaButtonReceiverComponent(context)
        var pendingIntent: PendingIntent? = null
        val legacyKeyCode = when {
            receiverComponent != null -> PlaybackStateCompat.toKeyCode(keyCode)
            else -> KeyEvent.KEYCODE_UNKNOWN
        }

        if (receiverComponent != null && legacyKeyCode != KeyEvent.KEYCODE_UNKNOWN) {
            val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
            intent.component = receiverComponent
            intent.putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, legacyKeyCode))
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            // The key code doubles as the request code, so play and pause do not overwrite each
            // other's PendingIntent. Android 12 and later require an explicit mutability flag.
            pendingIntent = PendingIntent.getBroadcast(context, legacyKeyCode, intent, flags)
        }
        return NotificationCompat.Action(icon, title, pendingIntent)
    }

    private fun createCustomAction(
        icon: Int,
        title: String,
        actionCode: Int
    ): NotificationCompat.Action {
        val intent = Intent(MEDIA_SESSION_ACTION_NAME)
        intent.putExtra(MEDIA_SESSION_ACTION_CODE_FIELD, actionCode)
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                actionCode,
                intent,
                pendingIntentFlags
            )

        return NotificationCompat.Action(
            icon,
            title,
            pendingIntent
        )
    }

    /**
     * The intent is immutable on Android 6 and later. FLAG_CANCEL_CURRENT cancels any earlier
     * matching PendingIntent with the same request code before it creates the new one.
     */
    private val pendingIntentFlags: Int
        get() {
            var flags = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags or PendingIntent.FLAG_IMMUTABLE
            }
            flags = flags or PendingIntent.FLAG_CANCEL_CURRENT
            return flags
        }
}
