package app.core

import android.content.Context
import android.net.Uri
import android.speech.SpeechRecognizer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import app.home.suggestion2.SuggestionResponse
import app.util2.AbilityConfig
import ba.e_2
import ba.h_2
import ba.o
import ba.x_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.google.ads.interactivemedia.v3.internal.x8_2
import com.google.android.play.core.splitinstall.internal.zzar
import com.google.android.play.core.splitinstall.internal.zzbk
import d70.c_2
import kotlin.coroutines.CoroutineContext
import h.a_2
import io.HomeSuggestionMapper
import java.io.File
import kotlin.ranges.IntRange
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

val SINGLE_SPEED_RATE_LIST: FloatArray = floatArrayOf(1.2f, 1.5f, 2f)

val SHARED_CALLBACKS = SharedCallbacks()

val REMOVED_TASK = x_2("REMOVED_TASK")

val CLOSED_EMPTY = x_2("CLOSED_EMPTY")

fun newObjectArray(size: Int): Array<Any?> {
    @Suppress("UNCHECKED_CAST")
    return when {
        // A negative size throws. Otherwise every slot starts null.
        size < 0 -> throw IllegalArgumentException("capacity must be non-negative.")
        else -> arrayOfNulls<Any?>(size)
    }
}

fun randomRangeMessage(from: Any, until: Any): String {
    return "Random range is empty: [" + from + ", " + until + ")."
}


fun copyOfArray(array: Array<Any?>, newSize: Int): Array<Any?> {
    @Suppress("UNCHECKED_CAST")
    return array.copyOf(newSize)
}


fun clearElement(array: Array<Any?>, index: Int) {
    array[index] = null
}

fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
    for (idx in fromIndex until toIndex) {
        clearElement(array, idx)
    }
}

/**
 * For example, 8 gives 3 and 10 gives 3. Zero gives -1 and any negative value gives 31.
 */
fun floorLog2(value: Int) = 31 - Integer.numberOfLeadingZeros(value)

/**
 * Returns the coroutine scope stored on this view model, creating and storing one on first use.
 */
fun ViewModel.viewModelCoroutineScope(): CoroutineScope = viewModelScope

/**
 * Passes the exception to every registered handler, then to the current thread's uncaught exception handler.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // An h_2 from a handler stops everything, even the final thread report. Any other throwable
    // from a handler goes to the thread handler, and the loop moves on to the remaining handlers.
    for (handler in e_2.a) {
        try {
            handler.x(context, exception)
        } catch (e: h_2) {
            return
        } catch (t: Throwable) {
            // If a handler rethrew the original exception, it is reported as is. Otherwise it is
            // wrapped so both failures reach the thread handler.
            val error = if (exception === t) {
                exception
            } else {
                RuntimeException("Exception while trying to handle coroutine exception", t).also {
                    ix.n_2.l(it, exception)
                }
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, error)
        }
    }
    // A failure here is ignored so the report below always runs.
    try {
        ix.n_2.l(exception, ba.f_2(context))
    } catch (t: Throwable) {
    }
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
}

fun isTopicDoubleColumnEnabled(): Boolean = AbilityConfig.isEnabled("topic_double_col")

fun validateFalse(value: Boolean) {
    if (value) {
        throw c_2("Must be false")
    }
}

fun isSpeechRecognitionAvailable(context: Context): Boolean {
    return SpeechRecognizer.isRecognitionAvailable(context)
}

fun validateTrue(value: Boolean) {
    if (!value) {
        throw c_2("Must be true")
    }
}

fun validateTrueOrThrow(value: Boolean, message: String?) {
    if (!value) {
        throw c_2(message)
    }
}

fun randomInRange(random: q9.c_2, range: IntRange): Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }
    // The range is inclusive, so the upper end is passed as d + 1. When d is Int.MAX_VALUE that
    // would overflow, so the range is shifted down by one and 1 added back.
    return if (range.d < Int.MAX_VALUE) {
        random.d(range.c, range.d + 1)
    } else if (range.c > Int.MIN_VALUE) {
        random.d(range.c - 1, range.d) + 1
    } else {
        random.b()
    }
}

fun validateNotEmpty(string: String?) {
    if (string == null || string.length == 0) {
        throw c_2("String must not be empty")
    }
}

fun validateNotEmptyOrThrow(string: String?, message: String?) {
    if (string == null || string.length == 0) {
        throw c_2(message)
    }
}

fun validateNotNull(value: Any?) {
    if (value == null) {
        throw c_2("Object must not be null")
    }
}

fun queryBoolean(uri: Uri?, key: String, defaultValue: Boolean): Boolean {
    return if (uri != null) x8_2.d(uri, key, defaultValue) else defaultValue
}

fun queryInt(uri: Uri?, key: String, defaultValue: Int): Int {
    return if (uri != null) x8_2.e(uri, key, defaultValue) else defaultValue
}

fun queryString(uri: Uri?, key: String, defaultValue: String?): String? {
    if (uri != null) {
        // A missing parameter or a null uri yields defaultValue.
        val value = uri.getQueryParameter(key) ?: defaultValue
        if (value != null) {
            return value
        }
    }
    return defaultValue
}

/**
 * Converts milliseconds to nanoseconds, saturating at [Long.MAX_VALUE]; non-positive input gives 0.
 */
fun millisToNanos(millis: Long): Long {
    return if (millis > 0L) {
        // 9223372036854 is Long.MAX_VALUE / 1,000,000 rounded down, so multiplying anything at or
        // above it would overflow; e.g. 1500 ms gives 1,500,000,000 ns.
        if (millis >= 9223372036854L) Long.MAX_VALUE else 1000000L * millis
    } else {
        0L
    }
}

/**
 * The only instance is SHARED_CALLBACKS. The ad reward callbacks and saveFromResponse do nothing,
 * and loadForRequest always returns an empty list.
 */
open class SharedCallbacks : zzar, AppLovinAdRewardListener, a_2<SuggestionResponse, Any?>, CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    override fun apply(response: SuggestionResponse): Any? {
        return HomeSuggestionMapper.convert(response, true, "home")
    }

    // Asks DexFile whether the file still needs dex optimization.
    override fun zza(classLoader: Any?, dexFile: File, optimizedDir: File): Boolean {
        // The result is inverted: true only when the call returns false. A missing DexFile class
        // gives false.
        var result = false
        try {
            if (!zzbk.zzf(
                    Class.forName("dalvik.system.DexFile"), "isDexOptNeeded", Boolean::class.javaObjectType,
                    String::class.java, dexFile.path
                )
            ) {
                result = true
            }
        } catch (e: ClassNotFoundException) {
        }
        return result
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}

    override fun userOverQuota(ad: AppLovinAd?, response: Map<String, String>?) {}

    override fun userRewardRejected(ad: AppLovinAd?, response: Map<String, String>?) {}

    override fun userRewardVerified(ad: AppLovinAd?, response: Map<String, String>?) {}

    override fun validationRequestFailed(ad: AppLovinAd?, errorCode: Int) {}
}
