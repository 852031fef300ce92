/*
 * Context helpers that resolve colors and drawables through ContextCompat, register broadcast
 * receivers across API levels, and run an action only in one exact lifecycle state.
 */
@file:JvmName("ContextExtKt")

package app.util2

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

fun Context.getContextColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)
fun Context.getContextDrawable(@DrawableRes drawable: Int): Drawable? = ContextCompat.getDrawable(this, drawable)

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, filter: IntentFilter): Intent? {
    // From API 33 (TIRAMISU) on, registration passes RECEIVER_EXPORTED explicitly; older releases
    // use the two-argument call.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    } else {
        registerReceiver(receiver, filter)
    }
}

fun Context.runIfLifecycleState( state: Lifecycle.State, action: () -> Unit) {

    // Non-activity contexts never run the action, and the states must match exactly, so RESUMED
    // does not satisfy a STARTED request.
    if (this is ComponentActivity && lifecycle.currentState == state) {
        action()
    }

}
