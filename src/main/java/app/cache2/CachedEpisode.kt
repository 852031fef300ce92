/*
 * Room entity for one cached episode row, keyed by language and episode id, with a save time that
 * age-based cleanup compares against.
 */
package app.cache2

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 缓存的章节原始 json
 */
@Entity(
    tableName = "tb_fiction_episode",
    indices = [
        Index("key", name = "idx_pk", unique = true),
        Index("key", name = "idx_key"),
    ]
)
class CachedEpisode(
    @PrimaryKey val key: String,
    val language: String,
    val contentId: Int,
    val episodeId: Int,
    val episodeWeight: Int,
    val data: String, // BaseEpisode
    val timestamp: Long,
    var uploaded: Boolean, // 是否来源于服务器
) {

    /**
     * Compact one-line form for debug logs; p/ shows the uploaded flag.
     */
    override fun toString(): String {
        return "[k/${key}, c/${contentId}, e/${episodeId}, w/${episodeWeight}, t/${timestamp}, p/${uploaded}]"
    }
}
