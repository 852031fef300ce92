/*
 * Abstract Room database that exposes an EpisodeRepository accessor, with a companion map that
 * holds database instances under string keys.
 */
package mobi.renvitec.module.videoplayer.ixdatra.dao

import androidx.room.RoomDatabase
import app.episode.model.EpisodeRepository

abstract class IxdaTraDB : RoomDatabase() {
    abstract fun getDao(): EpisodeRepository

    companion object {
        @JvmField
        val instances: MutableMap<String, IxdaTraDB> = mutableMapOf()

        @JvmField
        val INSTANCE: IxdaTraDB? = null
    }
}
