package app.net

import app.callback4.ResourceProvider
import app.image.PicHostSelector

/**
 * Host lists handed to the downloaders.
 */
object HostResources {

    /**
     * The picture hosts of the "multiline_config" remote config, highest factor first. Read anew
     * on every call, so a config update is seen the next time the hosts are asked for.
     */
    @JvmField
    val defaultResource = ResourceProvider<List<String>> {
        PicHostSelector.selectHosts(PicHostSelector.loadMultilineConfig())
            .entries
            .sortedByDescending { it.value.factor }
            .map { it.key }
    }
}
