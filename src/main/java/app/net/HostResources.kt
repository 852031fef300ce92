package app.net

import app.callback4.ResourceProvider
import app.util2.PrefsUtil

/**
 * Host lists handed to the downloader for its mirror urls.
 */
object HostResources {
    /**
     * The picture hosts in their stored order (comma separated under "renvitec:pic:host:neworders"),
     * duplicates dropped; empty when no order is stored. Read again on every call.
     */
    val defaultResource: ResourceProvider<List<String>> = ResourceProvider {
        PrefsUtil.getString4("renvitec:pic:host:neworders")
            ?.split(",")
            ?.filter { it.isNotEmpty() }
            ?.distinct()
            ?: emptyList()
    }
}
