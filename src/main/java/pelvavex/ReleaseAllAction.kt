/*
 * When run, reloads placements on every PlacementLoader in the registry after building a
 * ConfigChangeLog for it; other pool types are skipped.
 */
package pelvavex

import ad.load.queue.ConfigChangeLog
import ad.load.queue.PlacementLoader

internal class ReleaseAllAction(private val registry: AdRegistry) : Function0<Unit> {
    override fun invoke() {
        registry.sources.values.mapNotNull { it as? PlacementLoader }.forEach {
            ConfigChangeLog(it)
            it.reloadPlacements()
        }
    }
}
