/*
 * Lazy log-message supplier that formats an executeActionUp entry for the given business position
 * through the loader.
 */
package ad.load.queue

import ads3.AdPosition

class ExecuteUpLog(private val loader: PlacementLoader, private val bizPosition: AdPosition) :
    () -> String {
    override fun invoke(): String {
        return loader.formatLog("executeActionUp($bizPosition)")
    }
}
