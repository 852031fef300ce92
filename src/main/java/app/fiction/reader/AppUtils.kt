/*
 * Collects static helpers for a reader app, reached from Java through the companion object: label
 * binding, blank and tab scanning over character ranges, unsigned number parsing, byte reading,
 * request counters, fragment result hosting, url host rewriting and debug logging. The condition
 * helpers share state through a ConditionScope. runInScope looks a scope up by class and pushes a
 * frame. The run* methods then record in that top frame's elsePending whether their block ran, and
 * runIfActive reads the flag to run an else branch. registerDefaultCondition stores the DEFAULT
 * predicate that runIfEnabled and runConditional evaluate.
 */
package app.fiction.reader
import app.diagnostics2.DebugLog
import rx.RxJavaPlugins

import app.splitinstall.SplitUtils
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope

import com.toon.novel.ease.R

import common.AppEnvironment
import common.AppResources
import app.util2.ConfigUtil
import download2.Route

import condition.Condition
import condition.ConditionDefaults
import condition.ConditionRegistry
import condition.ConditionScope
import condition.ScopeFrame


import logging.PathLogger

import mapping.MappedBuilder

import mobi.renvitec.common.event.EventLogger

import result.ResultFragment
import result.ResultHost
import result.SupportResultFragment

import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong


/**
 * Holds no state of its own; bindLabel is the only instance method, and everything else lives in
 * the companion object.
 */
open class AppUtils() {

    constructor(flags: Int) : this()

    /**
     * Maps labelType 1, 2 or 3 to a string and a background color. Any other type sets the text to
     * null and, when needLabelVisibility is true, hides the parent view. With needLabelVisibility
     * false only the text changes, because the background color is set only in the visible branch.
     */
    fun bindLabel(view: TextView, labelType: Int, needLabelVisibility: Boolean = true) {
        val labelValue: Pair<String, Int>? = when (labelType) {
            1 -> Pair(AppResources.resources().getString(R.string.aui), AppResources.color(R.color.ax))
            2 -> Pair(AppResources.resources().getString(R.string.a3s), AppResources.color(R.color.sp))
            3 -> Pair(AppResources.resources().getString(R.string.a84), AppResources.color(R.color.sl))
            else -> null
        }

        view.text = labelValue?.first
        if (needLabelVisibility) {
            // Only a parent that is a View is shown or hidden; otherwise visibility is left as it
            // was.
            val parent = view.parent as? View
            if (parent != null) {
                if (labelValue == null) {
                    parent.visibility = View.GONE
                } else {
                    parent.visibility = View.VISIBLE
                    view.setBackgroundColor(labelValue.second)
                }
            }
        }
    }


    companion object {
        @JvmField
        var defaultLocale: Locale? = null

        @JvmField
        val INSTANCE: AppUtils = AppUtils()

        /** The app's current locale, set by LanguageManager when the language is resolved. */
        @JvmField
        var locale: Locale? = null

        @JvmStatic
        fun lifecycleFlow(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycle.coroutineScope

        /**
         * Treats exactly six ASCII characters as blank; other Unicode whitespace, such as a
         * non-breaking space, counts as content.
         */
        private fun isBlank(char: Char): Boolean =
                char == '\r' || char == '\n' || char == ' ' || char == '\u000c' ||
                        char == '\t' || char == '\u000b'

        @JvmStatic
        fun isBlank(sequence: CharSequence): Boolean {
            if (sequence.isNotEmpty()) {
                for (i in 0 until sequence.length) {
                    if (!isBlank(sequence[i])) return false
                }
            }

            return true
        }

        @JvmStatic
        fun isTabOrSpaceAt(sequence: CharSequence, int1: Int): Boolean {
            // Only the upper bound is checked: an index at or past the end gives false, and a
            // negative index is left to CharSequence.get.
            if (int1 < sequence.length) {
                var char1: Char = sequence.get(int1)
                // Char codes 9 and 32 are tab and space.
                if (char1 == 9.toChar() || char1 == 32.toChar()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun toLowerLocale(s: String?): String = s?.lowercase(Locale.ENGLISH) ?: ""

        @JvmStatic
        fun runIfEnabled(scope: ConditionScope, block: () -> Any?): Any? {
            // With state 1 nothing runs and the top frame is not written, so a later runIfActive
            // sees whatever elsePending already held.
            if (scope.state != 1) {
                // Find default condition
                val predicate = scope.conditions["DEFAULT"]?.predicate
                var defaultState = false
                if (predicate != null) {
                    // A scope with no DEFAULT condition, or with a null predicate, behaves as if
                    // the condition were false.
                    defaultState = predicate()
                }

                // Run the block when the default condition holds, otherwise leave the else branch pending
                if (defaultState) {
                    scope.frames.peek().elsePending = false
                    return block()
                }
                // Needs a frame on the stack, which runInScope pushes; runIfActive reads this flag
                // to run the else branch.
                scope.frames.peek().elsePending = true
            }

            return null
        }

        @JvmStatic
        fun runConditional(scope: ConditionScope, condition: () -> Boolean, block: () -> Any?): Any? {
            if (scope.state != 1) {
                // Find default condition
                val defaultCondition = scope.conditions["DEFAULT"]
                var defaultState = false
                if (defaultCondition != null) {
                    val predicate = defaultCondition.predicate
                    if (predicate != null) {
                        defaultState = predicate()
                    }
                }

                // Run the block when both conditions hold, otherwise leave the else branch pending
                if (defaultState && condition()) {
                    scope.frames.peek().elsePending = false
                    return block()
                }
                scope.frames.peek().elsePending = true
            }

            return null
        }

        @JvmStatic
        fun trimLower(s: String): String = toLowerLocale(s).trim()

        @JvmStatic
        fun getScopeFor(c: Class<*>): ConditionScope {
            // Falls back to ConditionDefaults.defaultScope when the registry holds no map or has
            // no entry for c, so a scope is always returned.
            val scopes = ConditionRegistry.scopes.value as HashMap<*, *>?
            val scope: ConditionScope = scopes?.get(c) as ConditionScope? ?: ConditionDefaults.defaultScope

            scope.name
            scope.toString()
            return scope
        }

        /**
         * Runs block when condition returns true; the top frame's elsePending records that it did
         * not, as in runIfEnabled.
         */
        @JvmStatic
        fun runIfCondition(scope: ConditionScope, condition: () -> Any?, block: () -> Any?): Any? {
            // The result is compared with true, so only a Boolean true runs block; null or any
            // other value marks the else branch pending.
            if (condition() == true) {
                scope.frames.peek().elsePending = false
                return block()
            }
            scope.frames.peek().elsePending = true
            return null
        }

        @JvmStatic
        fun runIfActive(scope: ConditionScope, block: () -> Any?): Any? {
            // Acts as the else of the preceding run* calls on this frame: block runs only if the
            // last of them left elsePending true.
            return if (scope.frames.peek().elsePending) block() else null
        }

        @JvmStatic
        fun reportPayClick(context: Context, prevPage: String?, productId: String?, productListId: Int, pageType: Int) {
            val bundle = Bundle()
            bundle.putString("prev_page", prevPage)
            bundle.putString("product_id", productId)
            bundle.putInt("product_list_id", productListId)
            bundle.putInt("page_type", pageType)
            EventLogger.logEvent(context, "pay_click", bundle)
        }

        /**
         * Stores a single value as is and collects several values in a list.
         */
        @JvmStatic
        fun appendValue(current: Any?, value: Any?): Any? {
            // A current value that is itself an ArrayList is treated as an earlier collection and
            // appended to in place, not wrapped. Example: null then a gives a; adding b gives the
            // list [a, b]; adding c changes and returns that same list.
            return when (current) {
                null -> value
                is ArrayList<*> -> {
                    (current as ArrayList<Any?>).add(value)
                    current
                }
                else -> {
                    val list = ArrayList<Any?>(4)
                    list.add(current)
                    list.add(value)
                    list
                }
            }
        }

        @JvmStatic
        fun produced(u: AtomicLong, n: Long): Long {
            while (true) {
                val current = u.get()
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
                var update = current - n
                // Producing more than was requested is reported to RxJavaPlugins.onError, and the count is
                // clamped to 0 instead of going negative.
                if (update < 0) {
                    RxJavaPlugins.onError(IllegalStateException("More produced than requested: $update"))
                    update = 0
                }
                // A failed compare-and-set means another thread changed the count, so the loop
                // reads the count again and retries.
                if (u.compareAndSet(current, update)) {
                    return update
                }
            }
        }

        @JvmStatic
        fun addSaturated(u: AtomicLong, n: Long): Long {
            while (true) {
                val current = u.get()
                if (current == Long.MAX_VALUE) {
                    return Long.MAX_VALUE
                }
                var update = current + n
                if (update < 0) {
                    update = Long.MAX_VALUE
                }
                if (u.compareAndSet(current, update)) {
                    return current
                }
            }
        }

        /**
         * With a null or empty value, any value already stored under key stays in place.
         */
        @JvmStatic
        fun Bundle.putNonEmptyString(key: String, value: String?) {
            // Only non-empty values are put
            value?.takeIf { it.isNotEmpty() }?.let { putString(key, it) }
        }

        @JvmStatic
        fun buildMapped(block: MappedBuilder.() -> Unit): MappedBuilder = MappedBuilder().apply(block)

        @JvmStatic
        fun setFragmentResult(fragment: Fragment, requestKey: String, result: Bundle) {
            // Uses the parent fragment manager, the same one setFragmentResultListener registers
            // with, so a listener under requestKey there receives the bundle.
            fragment.parentFragmentManager.setFragmentResult(requestKey, result)
        }

        @JvmStatic
        fun setFragmentResultListener(
            fragment: Fragment,
            requestKey: String,
            listener: (String, Bundle) -> Unit
        ) {
            // With fragment as lifecycle owner, the listener is called only while that fragment is
            // at least started, and it is removed when the fragment is destroyed. Registering
            // again under the same key replaces the earlier listener.
            fragment.parentFragmentManager.setFragmentResultListener(
                requestKey,
                fragment,
                FragmentResultListener { key, bundle -> listener(key, bundle) }
            )
        }

        @JvmStatic
        fun skipCharsForward(c: Char, sequence: CharSequence, int1: Int, int2: Int): Int {
            var index = int1
            while (index < int2) {
                if (sequence.get(index) != c) {
                    return index
                }
                index++
            }
            return int2
        }

        @JvmStatic
        fun skipSpaceTab(sequence: CharSequence, startIndex: Int, endIndex: Int): Int {
            var index = startIndex
            while (index < endIndex) {
                val c = sequence[index]
                if (c != '\t' && c != ' ') {
                    return index
                }
                index++
            }
            return endIndex
        }

        @JvmStatic
        fun skipSpaceTabBackwards(sequence: CharSequence, lastIndex: Int, minIndex: Int): Int {
            var index = lastIndex
            while (index >= minIndex) {
                val c = sequence[index]
                if (c != '\t' && c != ' ') {
                    return index
                }
                index--
            }
            return minIndex - 1
        }

        @JvmStatic
        fun indexOfChar(char1: Char, sequence: CharSequence, startIndex: Int): Int {
            // Returns -1 when char1 does not occur at or after startIndex, including when
            // startIndex is at or past the end.
            for (i in startIndex until sequence.length) {
                if (sequence.get(i) == char1) {
                    return i
                }
            }
            return -1
        }

        @JvmStatic
        fun stackTraceString(throwable: Throwable): String {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            // The flush makes sure buffered trace output reaches the StringWriter before toString
            // reads it.
            throwable.printStackTrace(printWriter)
            printWriter.flush()
            return writer.toString()
        }

        @JvmStatic
        fun parseUInt(s: String, radix: Int): UInt? {
            SplitUtils.checkRadix(radix)

            val length: Int = s.length
            if (length == 0) return null

            val beginIndex: Int
            val first: Char = s[0]
            // A first char below '0' is accepted only as a '+' followed by more chars, so a minus
            // sign, a leading space or a lone + all give null.
            if (first < '0') { // Possible leading "+" sign
                if (length == 1 || first != '+') return null
                beginIndex = 1
            } else {
                beginIndex = 0
            }

            val uradix = radix.toUInt()
            // Largest value that can be multiplied by any radix without overflow
            var limitBeforeMul = 119304647u
            var result = 0u
            for (i in beginIndex until length) {
                // Character.digit returns -1 for a char that is not a digit in radix, which
                // rejects the whole string.
                val digit: Int = Character.digit(s[i].code, radix)
                if (digit < 0) return null

                // The first time result exceeds the starting limit, the limit is raised once to
                // UInt.MAX_VALUE / radix. A result above the raised limit, or one exceeding the
                // limit after it was already raised, returns null, so the multiplication below
                // cannot overflow.
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != 119304647u) return null
                    limitBeforeMul = UInt.MAX_VALUE / uradix
                    if (result > limitBeforeMul) return null
                }
                result *= uradix
                val beforeAdding = result
                result += digit.toUInt()
                // Only adding the digit can wrap, and a wrapped sum is smaller than before.
                // Example in radix 10: 4294967295 parses, while 4294967296 wraps on the last add
                // and gives null.
                if (result < beforeAdding) return null
            }
            return result
        }

        @JvmStatic
        fun parseULong(s: String): ULong? {
            // Parses decimal only, so the radix check always gets 10.
            SplitUtils.checkRadix(10)

            val length: Int = s.length
            if (length == 0) return null

            val beginIndex: Int
            val first: Char = s[0]
            if (first < '0') { // Possible leading "+" sign
                if (length == 1 || first != '+') return null
                beginIndex = 1
            } else {
                beginIndex = 0
            }

            val uradix = 10uL
            // Largest value that can be multiplied by any radix without overflow
            var limitBeforeMul = 512409557603043100uL
            var result = 0uL
            for (i in beginIndex until length) {
                val digit: Int = Character.digit(s[i].code, 10)
                if (digit < 0) return null

                // Same two-step limit as parseUInt, raised at most once to ULong.MAX_VALUE / 10.
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != 512409557603043100uL) return null
                    limitBeforeMul = ULong.MAX_VALUE / uradix
                    if (result > limitBeforeMul) return null
                }
                result *= uradix
                val beforeAdding = result
                // digit.toUInt() widens when it is added to a ULong. Example: 18446744073709551615
                // parses, and the same number with a final 6 wraps and gives null.
                result += digit.toUInt()
                if (result < beforeAdding) return null
            }
            return result
        }

        @JvmStatic
        fun localTransform(path: String, logFun: () -> String) {
            // logFun runs only when a PathLogger is current and its path equals path exactly, so
            // messages for other paths are never built.
            val logger = PathLogger.current
            if (logger != null && logger.path == path) {
                logger.log(logFun)
            }
        }

        @JvmStatic
        fun globalTransform(logFun: () -> String) {
            // Logs to whatever PathLogger is current, whatever its path; nothing happens when none
            // is set.
            val logger = PathLogger.current
            if (logger != null) {
                logger.log(logFun)
            }
        }

        @JvmStatic
        fun registerDefaultCondition(scope: ConditionScope, name: String?, predicate: () -> Boolean, mask: Int) {
            // Stores predicate under DEFAULT, replacing any earlier one; runIfEnabled and
            // runConditional evaluate it on each call.
            scope.conditions["DEFAULT"] = Condition("DEFAULT", predicate)
        }

        @JvmStatic
        fun getResultHost(activity: Activity?): ResultHost? {
            if (activity != null) {
                if (activity is FragmentActivity) {
                    var fragment = activity.supportFragmentManager
                            .findFragmentByTag(SupportResultFragment::class.java.name) as SupportResultFragment?
                    if (fragment == null) {
                        fragment = SupportResultFragment()
                        // Added at once, so the caller can start an activity from it; allowing
                        // state loss lets this run after the activity has saved its state.
                        activity.supportFragmentManager.beginTransaction()
                                .add(fragment, SupportResultFragment::class.java.name)
                                .commitNowAllowingStateLoss()
                    }
                    return fragment
                }
                var fragment = activity.fragmentManager
                        .findFragmentByTag(ResultFragment::class.java.name) as ResultFragment?
                if (fragment == null) {
                    fragment = ResultFragment()
                    activity.fragmentManager.beginTransaction().add(fragment, ResultFragment::class.java.name)
                            .commitAllowingStateLoss()
                    // commitAllowingStateLoss only schedules the add; running the pending
                    // transactions attaches the fragment before it is returned.
                    activity.fragmentManager.executePendingTransactions()
                }
                return fragment
            }
            return null
        }

        @JvmStatic
        fun addSuppressedSafely(throwable: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when a throwable is asked to
            // suppress itself, so that case is skipped.
            if (throwable !== exception) {
                throwable.addSuppressed(exception)
            }
        }

        /**
         * Compares the paging options of two browse option bundles.
         */
        @JvmStatic
        fun areSameOptions(options1: Bundle?, options2: Bundle?): Boolean {
            // A null bundle matches one where both PAGE and PAGE_SIZE read as -1. Example: null
            // and an empty bundle match, while null and a bundle with only PAGE_SIZE 20 do not.
            if (options1 === options2) {
                return true
            }
            if (options1 == null) {
                return options2!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                        options2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            if (options2 == null) {
                return options1.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                        options1.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            return options1.getInt("android.media.browse.extra.PAGE", -1) ==
                    options2.getInt("android.media.browse.extra.PAGE", -1) &&
                    options1.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                    options2.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        }

        /**
         * Reads short and returns it as int, with bytes order being reversed
         */
        @JvmStatic
        fun readShortLe(a: ByteArray, pos: Int): Int {
            // Implementation note: don't forget to & with 0xFF for each byte element when implementing
            // reading with other data types
            return (a[pos].toInt() and 0xff) or ((a[pos + 1].toInt() and 0xff) shl 8)
        }

        /**
         * Reads int and returns it as long, with bytes order being reversed
         */
        @JvmStatic
        fun readIntLe(a: ByteArray, pos: Int): Long {
            // The short at pos gives the low 16 bits. The mask to 0xffffffffL keeps the result
            // non-negative: bytes 01 00 00 80 give 2147483649, not a negative int.
            val low = readShortLe(a, pos)
            return ((readShortLe(a, pos + 2) shl 16) or low).toLong() and 0xffffffffL
        }

        /**
         * Reads int in big endian order
         */
        @JvmStatic
        fun readIntBe(a: ByteArray, pos: Int): Int {
            // Each byte is masked to 0..255 before shifting. Infix and and shl share one
            // precedence level and apply left to right, so each term is (byte and 0xff) shl n.
            // Example: bytes 00 00 01 02 give 258.
            return (a[pos].toInt() and 0xff shl 24) or
                    (a[pos + 1].toInt() and 0xff shl 16) or
                    (a[pos + 2].toInt() and 0xff shl 8) or
                    (a[pos + 3].toInt() and 0xff)
        }

        /**
         * Points urls on the default domain at the host (key) of the given route.
         */
        /** The url to request over the given route: the url with the route's host. */
        @JvmStatic
        fun buildTargetUrlForRoute(url: String, route: Route<String>): String = route.buildUrl(url)

        /**
         * Replaces a host ending in reader.example with the route's key and keeps any subdomain in
         * front of it. The two config values are read from ConfigUtil on every call.
         */
        @JvmStatic
        fun rewriteHost(url: String, route: Route<String>): String {
            var s = url
            // Empty urls are returned unchanged, as are urls whose host does not end with
            // "reader.example".
            if (s.length != 0) {
                val uri = Uri.parse(s) ?: return s
                val host = uri.host
                if (host != null && host.endsWith("reader.example")) {
                    var newHost: String
                    // 14 is the length of reader.example, so the test holds only when at least one
                    // char and a dot come before it. Example: api.reader.example gives api.<key>,
                    // and a host that is exactly reader.example becomes the key itself.
                    if (host.length - 14 - 1 > 0) {
                        val subdomain = host.substring(0, host.length - 14 - 1)
                        newHost = "$subdomain." + route.getKey()
                        // With force_first_level_subdomain above 0, dots in the subdomain become
                        // dashes. When the key has more than two dot-separated labels, the
                        // subdomain is joined to it with a dash. Example: subdomain a.b with key
                        // x.y.z gives a-b-x.y.z, and with key y.z gives a-b.y.z.
                        if (ConfigUtil.getIntOrDefault(AppResources.context(), "multiline_config.force_first_level_subdomain", 0) > 0) {
                            val flatSubdomain = subdomain.replace('.', '-')
                            newHost = if (route.getKey().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.size > 2) {
                                "$flatSubdomain-" + route.getKey()
                            } else {
                                "$flatSubdomain." + route.getKey()
                            }
                        }
                    } else {
                        newHost = route.getKey()
                    }
                    // String.replace swaps every occurrence of the old host anywhere in the url,
                    // not only the one in the authority.
                    s = s.replace(host, newHost)
                    if (!AppEnvironment.skipForceHttps() &&
                            ConfigUtil.getIntOrDefault(AppResources.context(), "multiline_config.force_https", 0) > 0 &&
                            "http" == uri.scheme) {
                        s = "https://" + s.substring(7)
                    }
                    // A new host ending in .null is switched back to http, undoing the upgrade
                    // above, so this check has to come after it.
                    if (newHost.endsWith(".null") && s.startsWith("https://")) {
                        s = "http://" + s.substring(8)
                    }
                }
            }
            return s
        }

        @JvmStatic
        fun runInScope(c: Class<*>, block: (ConditionScope) -> Unit) {
            val scope = getScopeFor(c)
            scope.frames.push(ScopeFrame())
            block(scope)
            scope.frames.pop()
        }

        @JvmStatic
        fun localeFromCode(code: String): Locale {
            return when (code) {
                "cn" -> Locale("zh", "CN")
                "hant" -> Locale("zh", "TW")
                "id" -> Locale("in", "ID")
                "vi" -> Locale("vi", "VN")
                "es" -> Locale("es", "ES")
                "pt" -> Locale("pt", "BR")
                "th" -> Locale("th", "TH")
                "ja" -> Locale("ja", "JP")
                "fr" -> Locale("fr", "FR")
                "ar" -> Locale("ar", "SA")
                "hi" -> Locale("hi", "IN")
                "ru" -> Locale("ru", "RU")
                "de" -> Locale("de", "DE")
                "it" -> Locale("it", "IT")
                "nl" -> Locale("nl", "NL")
                "fa" -> Locale("fa", "IR")
                "bn" -> Locale("bn", "BD")
                "tr" -> Locale("tr", "TR")
                "ko" -> Locale("ko", "KR")
                else -> Locale("en", "US")
            }
        }

        @JvmStatic
        fun iconResForType(type: Int): Int = when (type) {
            1 -> R.drawable.a2c
            2 -> R.drawable.a2u
            3, 6 -> R.drawable.a1r
            4 -> R.drawable.a2j
            5 -> R.drawable.a1u
            10 -> R.drawable.a25
            else -> -1
        }

        /** Routing log of one request path; the message is built only when debug logging is on. */
        @JvmStatic
        fun logForPath(path: String?, message: () -> Any?) = DebugLog.d("MultiLine") { "$path ${message()}" }

        /**
         * Delegates unchanged to logForPath, so both log under the MultiLine tag.
         */
        @JvmStatic
        fun logForRequest(path: String?, message: () -> Any?) = logForPath(path, message)

        /** Routing log not tied to one path. */
        @JvmStatic
        fun logGlobal(message: () -> Any?) = DebugLog.d("MultiLine", message)

    }
}
