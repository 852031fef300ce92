/*
 * One preloaded image URL, its save time, and whether it was used.
 */
package app.cache2

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tb_reloader")
class PreloadRecord(
    @PrimaryKey val url: String,
    val time: Long,
    var used: Boolean = false,
)
