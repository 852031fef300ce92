/*
 * Builds a share image for a reader episode, saves it as a file, and opens the share fragment over
 * the activity content. run() renders the bitmap and writes it with SaveBitmapCoroutine on
 * Dispatchers.IO. It then adds the fragment under tag share_fragment. A null bitmap, file, current
 * episode or fragment ends it silently.
 */
package app.reader.share

import android.graphics.Bitmap
import app.dialog4.saveBitmap
import app.fiction.model.BaseEpisode
import app.fiction.model.CreatorProfile
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.module.basereader.activity.BaseReadActivity

class ShareImageCoroutine(
    private val activity: BaseReadActivity<BaseEpisode>,
    private val episode: BaseEpisode,
    private val screenShot: String,
    private val author: CreatorProfile,
) {
    suspend fun run() {
        val bitmap = activity.createShareImage(
            episode,
            screenShot,
            author
        ) ?: return

        val fileName = StringBuilder().append("").toString()
        // withContext resumes on the caller's dispatcher afterward, so the fragment transaction
        // below runs where run() was called, which must be the main thread.
        val saveBitmapCoroutine = withContext(Dispatchers.IO) {
            SaveBitmapCoroutine(activity, bitmap, fileName).run()
        } ?: return

        val path = saveBitmapCoroutine.absolutePath

        // Avoid duplicate transactions if possible
        if (activity.supportFragmentManager.findFragmentByTag("share_fragment") == null) {
            // The fragment gets the episode currently live in the reader, not the one the image
            // was made from.
            val currentEpisode = activity.readerManager.getEpisodeLive().value ?: return
            val fragment = activity.createShareFragment(
                currentEpisode,
                path,
                screenShot
            ) ?: return // avoid adding null fragment

            activity.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, "share_fragment")
                .commit()
        }
    }

    class SaveBitmapCoroutine(
        private val activity: BaseReadActivity<BaseEpisode>,
        private val bitmap: Bitmap,
        private val fileName: String
    ) {
        fun run(): File? {
            return activity.saveBitmap(bitmap, fileName, supportSharedStorage = true)
        }
    }
}
