/*
 * Collects independent top-level helpers: array allocation, copying and clearing; checks that
 * throw jsoup's ValidationException; a random draw in an inclusive range that avoids overflow; URI
 * query readers with defaults; and a millisecond-to-nanosecond conversion. The only shared state
 * is the speed list and SHARED_CALLBACKS, a single object that acts as an AppLovin reward
 * listener, a suggestion mapping function and an OkHttp cookie jar.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.speech.SpeechRecognizer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import app.home.suggestion2.SuggestionResponse
import app.util2.AbilityConfig
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import androidx.arch.core.util.Function
import app.nav.Router
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.InternalCoroutinesApi
import org.jsoup.helper.ValidationException
import io.HomeSuggestionMapper
import java.io.File
import kotlin.ranges.IntRange
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

val SINGLE_SPEED_RATE_LIST: FloatArray = floatArrayOf(1.2f, 1.5f, 2f)

val SHARED_CALLBACKS = SharedCallbacks()

/**
 * A negative size throws. Any other size gives an array of that length with every slot null.
 */
fun newObjectArray(size: Int): Array<Any?> {
    @Suppress("UNCHECKED_CAST")
    return when {
        size < 0 -> throw IllegalArgumentException("capacity must be non-negative.")
        else -> arrayOfNulls<Any?>(size)
    }
}

/**
 * Uses half-open interval notation, so from 5 and until 5 gives "Random range is empty: [5, 5)."
 */
fun randomRangeMessage(from: Any, until: Any): String {
    return "Random range is empty: [" + from + ", " + until + ")."
}


/**
 * A smaller newSize truncates and a larger one pads with nulls, so size 3 copied to 5 ends with
 * two nulls. A negative newSize throws NegativeArraySizeException.
 */
fun copyOfArray(array: Array<Any?>, newSize: Int): Array<Any?> {
    @Suppress("UNCHECKED_CAST")
    return array.copyOf(newSize)
}


fun clearElement(array: Array<Any?>, index: Int) {
    array[index] = null
}

/**
 * Clears fromIndex inclusive up to toIndex exclusive. When from is not below to, nothing happens.
 * An index outside the array throws at the first such index.
 */
fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
    for (idx in fromIndex until toIndex) {
        clearElement(array, idx)
    }
}

/**
 * Gives the position of the highest set bit: 8 gives 31 - 28 = 3, 9 also gives 3, 1 gives 0, 0
 * gives -1, and any negative value gives 31.
 */
fun floorLog2(value: Int) = 31 - Integer.numberOfLeadingZeros(value)

/**
 * Returns the coroutine scope stored on this view model, creating and storing one on first use.
 */
fun ViewModel.viewModelCoroutineScope(): CoroutineScope = viewModelScope

/**
 * Passes the exception to the context's CoroutineExceptionHandler, or else to the registered
 * handlers and the current thread's uncaught exception handler (the coroutines library's own).
 */
@OptIn(InternalCoroutinesApi::class)
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    kotlinx.coroutines.handleCoroutineException(context, exception)
}

fun isTopicDoubleColumnEnabled(): Boolean = AbilityConfig.isEnabled("topic_double_col")

fun validateFalse(value: Boolean) {
    if (value) {
        throw ValidationException("Must be false")
    }
}

fun isSpeechRecognitionAvailable(context: Context): Boolean {
    return SpeechRecognizer.isRecognitionAvailable(context)
}

fun validateTrue(value: Boolean) {
    if (!value) {
        throw ValidationException("Must be true")
    }
}

/**
 * A null message is passed through to the exception as it is.
 */
fun validateTrueOrThrow(value: Boolean, message: String?) {
    if (!value) {
        throw ValidationException(message)
    }
}

fun randomInRange(random: Random, range: IntRange): Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot get random in empty range: $range")
    }
    // The range is inclusive, so the upper end is passed as last + 1. When last is Int.MAX_VALUE
    // that would overflow, so the range is shifted down by one and 1 added back.
    return if (range.last < Int.MAX_VALUE) {
        random.nextInt(range.first, range.last + 1)
    } else if (range.first > Int.MIN_VALUE) {
        // For example, 5..Int.MAX_VALUE draws from nextInt(4, MAX), which gives 4 to MAX-1, and
        // adding 1 turns that into 5 to MAX.
        random.nextInt(range.first - 1, range.last) + 1
    } else {
        // Only the full Int range reaches this branch, and every Int is valid there, so the
        // unbounded nextInt() covers it.
        random.nextInt()
    }
}

/**
 * Only null and zero-length strings fail, so whitespace-only text passes.
 */
fun validateNotEmpty(string: String?) {
    if (string == null || string.length == 0) {
        throw ValidationException("String must not be empty")
    }
}

fun validateNotEmptyOrThrow(string: String?, message: String?) {
    if (string == null || string.length == 0) {
        throw ValidationException(message)
    }
}

fun validateNotNull(value: Any?) {
    if (value == null) {
        throw ValidationException("Object must not be null")
    }
}

fun queryBoolean(uri: Uri?, key: String, defaultValue: Boolean): Boolean {
    return AppUtils.getQueryBoolean(uri, key, defaultValue)
}

fun queryInt(uri: Uri?, key: String, defaultValue: Int): Int {
    // A null uri returns defaultValue without calling Router.
    return if (uri != null) Router.getQueryInt(uri, key, defaultValue) else defaultValue
}

/**
 * A missing parameter falls back to defaultValue, and the result is null only when both are null.
 */
fun queryString(uri: Uri?, key: String, defaultValue: String?): String? {
    if (uri != null) {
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
        // The cutoff is Long.MAX_VALUE divided by 1,000,000, rounded down. Values at or above it
        // saturate, and 1500 ms gives 1,500,000,000 ns.
        if (millis >= 9223372036854L) Long.MAX_VALUE else 1000000L * millis
    } else {
        0L
    }
}

/**
 * The only instance is SHARED_CALLBACKS. The ad reward callbacks and saveFromResponse do nothing,
 * and loadForRequest always returns an empty list.
 */
open class SharedCallbacks : AppLovinAdRewardListener, Function<SuggestionResponse, Any?>, CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    /**
     * Maps the response through HomeSuggestionMapper with true and "home" as the fixed arguments.
     */
    override fun apply(response: SuggestionResponse): Any? {
        return HomeSuggestionMapper.buildSuggestionItems(response, true, "home")
    }

    // Asks DexFile whether the file still needs dex optimization.
    fun zza(classLoader: Any?, dexFile: File, optimizedDir: File): Boolean {
        // Stays false when the DexFile class cannot be found. A true result means isDexOptNeeded
        // reported false. Only ClassNotFoundException is caught, so errors from the method lookup
        // or invocation propagate.
        var result = false
        try {
            val isDexOptNeeded = Class.forName("dalvik.system.DexFile").getDeclaredMethod("isDexOptNeeded", String::class.java)
            if (!(isDexOptNeeded.invoke(null, dexFile.path) as Boolean)) {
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
