/*
 * Decides once, on the first getInstance() call, whether picture tracking is on, by sampling
 * against the configured "pic_track_percentage".
 */
package app.image

import app.util2.AppContext
import app.util2.ConfigUtil

class PicTrackSampler private constructor() {
    val shouldTrack: Boolean

    init {
        val a1 = ConfigUtil.getInt(AppContext.getApplication(), "pic_track_percentage").toInt()

        // With 30, about 30% of processes track; zero or negative always turns tracking off.
        shouldTrack = a1 > 0 && Math.random() * 100.0 < a1.toDouble()
    }

    companion object {
        private val securitySdkProxy: PicTrackSampler by lazy { PicTrackSampler() }

        fun getInstance(): PicTrackSampler {
            return securitySdkProxy
        }
    }
}
