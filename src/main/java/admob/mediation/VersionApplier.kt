package admob.mediation

import ads.model.AdLoadInfo
import pelvavex.AdBean

/*
Copies the configured version onto the ad bean, or 0 when none is set.
 */
class VersionApplier(private val bean: AdBean, private val customConfig: AdLoadInfo): () -> Unit {
    override fun invoke() {
        // The result goes into failCount, not a field named version.
        bean.failCount = customConfig.version?.toInt() ?: 0
    }
}
