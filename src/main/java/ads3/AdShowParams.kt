/*
 * Holds the mutable options for one ad show, on top of what AdParams carries. Each instance gets a
 * random id and a sequential instance id. The instance id is taken from a shared, unsynchronized
 * counter, so construction is tied to the main-thread check in init.
 */
package ads3

import android.view.ViewGroup
import app.util2.AppHelper
import handler.WorkerHelper

class AdShowParams(
    var source: AdEventListener? = null
) : AdParams() {
    var retryCount: Int = 0

    var container: ViewGroup? = null

    var bizPosition: AdPosition? = null

    var forceShow: Boolean? = null

    var requestCount: Int = 0

    var placement: String? = null

    var isMuted: Boolean = false

    var isAutoDismiss: Boolean = false

    var maxRetry: Int = 0

    /** The content and episode the ad is shown in, for reader positions; 0 elsewhere. */
    var contentId: Int = 0

    var episodeId: Int = 0

    var episodeIndex: Int = 0

    companion object {
        private var instanceCounter = 0
    }

    val randomId: Int = AppHelper.random.nextInt()
    val instanceId: Int

    init {
        WorkerHelper.requireMainThread()
        // The post-increment hands out the current counter value, then advances it: the first
        // instance gets 0, the next gets 1, and so on.
        instanceId = instanceCounter ++
    }

    var isReplay = false

    /**
     * Stored in epoch seconds; RewardAdWithGuaranteeHelper.checkAdAndShowIfReady sets it when it
     * starts checking.
     */
    var startTimeSeconds:Long = 0L

}
