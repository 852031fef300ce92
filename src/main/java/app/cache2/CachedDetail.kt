/*
 * Room entity for one cached work detail row, keyed by language plus content id and deleted once
 * its timestamp is old enough.
 */
package app.cache2

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 缓存的作品详情 json
 */
@Entity(
    tableName = "tb_fiction_detail",
    indices = [
        Index("key", name = "idx_key")
    ]
)
class CachedDetail(
    @PrimaryKey val key: String,
    val language: String,
    val contentId: Int,
    val data: String,
    val timestamp: Long,
)
