package startup

import mobi.renvitec.module.base.db.room.MTDataBase

/**
 * Startup state that background reads of local data wait on.
 */
object AppInitializer {
    /**
     * Opens the app's Room database (built and migrated on first use), so the reads that follow
     * find it ready. Blocks, so it is called off the main thread.
     */
    @JvmStatic
    fun ensureReady() {
        MTDataBase.getInstance()
    }
}
