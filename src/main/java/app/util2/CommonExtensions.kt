package app.util2

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.webkit.URLUtil
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File

fun getColorCompat(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)

@JvmName("getColorCompatExt")
fun Context.getColorCompat(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)

fun getDrawableCompat(context: Context, @DrawableRes drawable: Int): Drawable? =
    ContextCompat.getDrawable(context, drawable)

@JvmName("getDrawableCompatExt")
fun Context.getDrawableCompat(@DrawableRes drawable: Int): Drawable? = ContextCompat.getDrawable(this, drawable)

fun getColor(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)

fun resolveColor(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)

/** Both arguments are evaluated before the call (ConditionalSelector.select). */
fun <T> select(flag: Boolean, left: T, right: T): T = ConditionalSelector.select(flag, left, right)

fun Context.dpToPx(dp: Int): Int = ScreenUtils.dpToPxWithContext(this, dp.toFloat())

fun Context.dpToPx(dp: Float): Int = ScreenUtils.dpToPxWithContext(this, dp)

/** Remote config lookups (ConfigUtil) with this context. */
fun Context.getInt(key: String): Int = ConfigUtil.getInt(this, key)

fun Context.getIntOrDefault(key: String, defaultValue: Int): Int = ConfigUtil.getIntOrDefault(this, key, defaultValue)

fun Context.getStringOrDefault(key: String, defaultValue: String?): String? =
    ConfigUtil.getStringOrDefault(this, key, defaultValue)

/** Debug log; the message is built only in debug builds. */
fun logDebug(tag: String, message: () -> String) {
    if (AppHelper.isDevBuild()) Log.d(tag, message())
}

fun logDebug(message: () -> String) {
    logDebug("renvitec", message)
}

/** A stored path or url is valid when it is a well-formed url or names an existing file. */
fun isValidUrl(url: String?): Boolean {
    if (url.isNullOrBlank()) return false
    return URLUtil.isValidUrl(url) || File(url).exists()
}

/**
 * Runs block once this context's lifecycle is at least state: now if it already is, otherwise
 * when it gets there. A context without a lifecycle runs it at once; a destroyed one never.
 */
fun Context.whenStateAtLeast(state: Lifecycle.State, block: () -> Unit) {
    val owner = this as? LifecycleOwner
    if (owner == null) {
        block()
        return
    }
    val lifecycle = owner.lifecycle
    if (lifecycle.currentState.isAtLeast(state)) {
        block()
        return
    }
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (source.lifecycle.currentState.isAtLeast(state)) {
                source.lifecycle.removeObserver(this)
                block()
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
            }
        }
    })
}

/** Debug log of this package's messages; the message is built only in debug builds. */
fun log(message: () -> Any?) {
    logDebug("renvitec") { message().toString() }
}

/** left when this is true, else right; both are evaluated before the call. */
@JvmName("selectExt")
fun <T> Boolean.select(left: T, right: T): T = ConditionalSelector.select(this, left, right)
