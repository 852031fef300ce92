/*
 * Records an image URL with the current time; saving a URL again replaces its row and resets used
 * to false.
 */
package app.cache2

import mobi.renvitec.module.basereader.db.ContentDB

internal class SaveImageEvent(private val url: String) : () -> Unit {
    override fun invoke() {
        EpisodeCache.runInDb("SaveImg") {
            ContentDB.getInstance().getHistoryDao().insert(
                PreloadRecord(
                    url,
                    System.currentTimeMillis()
                )
            )
        }
    }
}
