/*
 * Holds the identifiers for reading comments and turns them into string request parameters. toMap
 * keeps insertion order, adds comic_boom_id only when it is positive, and leaves positionCommentId
 * out.
 */
package app.comment.cache

import java.io.Serializable
import java.util.LinkedHashMap

class ReadParams(
    val contentId: Int = 0,
    val episodeId: Int = 0,
    val comicBoomId: Int = 0,
    val positionCommentId: Int = 0
) : Serializable {

    fun toMap(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["content_id"] = contentId.toString()
        params["episode_id"] = episodeId.toString()
        if (comicBoomId > 0) {
            params["comic_boom_id"] = comicBoomId.toString()
        }
        return params
    }

}
