/*
 * Collects extras for one ad and reports named events. Extras from addExtras, the one-shot pending
 * bundle and the ad's own extras are merged on each send.
 */
package pelvavex

import ads3.AdParams
import android.os.Bundle
import mobi.renvitec.common.event.EventReporter

class AdEventBuilder(val ad: BaseAd2<*>) {
    /**
     * Holds what addExtras gathered. It is kept until the next send clears it.
     */
    private var extraBundle: Bundle? = null
    private var pendingBundle: Bundle? = null

    /** Extras for the next send only, set or filled in by the ad before it sends. */
    var extras: Bundle?
        get() = pendingBundle
        set(value) {
            pendingBundle = value
        }

    /** Same bundle as [extras]: every extra is dropped after the next send. */
    var oneTimeExtras: Bundle?
        get() = pendingBundle
        set(value) {
            pendingBundle = value
        }

    /** Whether the show of this ad has been reported, so it is reported once. */
    var showReported: Boolean
        get() = reported
        set(value) {
            reported = value
        }
    /**
     * Set on the first send. It stays null while ad.extras is null, so the check runs again on the
     * next send.
     */
    private var hasMediation: Boolean? = null
    private var reported = false

    /**
     * The first bundle is kept as passed, and later bundles are merged into it. A later value
     * replaces an earlier one with the same key.
     */
    fun addExtras(bundle: Bundle): AdEventBuilder {
        if (extraBundle == null) {
            extraBundle = bundle
        } else {
            extraBundle?.putAll(bundle)
        }
        return this
    }

    fun addIds(params: AdParams) {
        params.run {
            // Ids are added only when both values are positive. For example, type 0 with priority
            // 3 adds nothing.
            if (type > 0 && priority > 0) {
                val extraBundle = Bundle().apply {
                    putInt("content_id", type)
                    putInt("episode_id", priority)
                }
                addExtras(extraBundle)
            }
        }
    }

    fun send(eventName: String) {
        if (hasMediation == null) {
            hasMediation = ad.extras?.containsKey("mediation")
        }
        // With a mediation key present, send("AdShow") reports the event as MD_AdShow.
        val ev = if (hasMediation == true) "MD_$eventName" else eventName
        val logKey = EventReporter.machineId
        val builder = EventReporter.EventBuilder(ev)
        val outParams = Bundle()
        // Bundles are merged in this order, so on a shared key pendingBundle overrides
        // extraBundle, and ad.extras overrides both.
        listOfNotNull(extraBundle, pendingBundle, ad.extras).forEach {
            outParams.putAll(it)
        }
        // Clearing both bundles makes their extras go out with this send only. ad.extras is kept
        // for later sends.
        extraBundle = null
        pendingBundle = null

        builder.buildBundle(outParams)
        // The check uses the name before any MD_ prefix. The log text is built lazily from the
        // final bundle.
        if (eventName !in ignoredEvents) {
            AppLog.lazyLog(eventName, FinalBundleLog(outParams))
        }
    }

    companion object {
        val ignoredEvents = listOf("AdLoad")
    }

    private class FinalBundleLog(private val finalBundle: Bundle) : () -> String {
        override fun invoke(): String {
            return "$finalBundle"
        }
    }
}
