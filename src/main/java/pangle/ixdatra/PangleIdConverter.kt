package pangle.ixdatra

import java.util.concurrent.ConcurrentHashMap

/**
 * Turns the app's id of a Pangle short play into Pangle's own id. A Pangle short play is listed
 * under Pangle's numeric id written as text; any other id has no Pangle id.
 */
object PangleIdConverter {
    /** Cover URL template per language; an empty string when none is configured. */
    val cache: MutableMap<String, String> = ConcurrentHashMap()

    fun toPangleId(id: String): Long? = id.trim().toLongOrNull()?.takeIf { it > 0 }
}
