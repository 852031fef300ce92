/*
 * Checks that an episode whose URL is in the book's stored read history ends up marked as read
 * once the episode list reaches the view holder's view model. A detail row for book id 7 and the
 * episode URL is saved first. The view model then gets base info with the same id and a detail
 * holding that episode. The test pumps the main looper until the mark appears.
 */
package app.ralnonix.view

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.content2.BaseContentInfo
import app.content2.ReaderDetail
import app.content2.ReaderEpisode
import app.util2.AppHelper
import app.util2.LanguageManager
import db.content.DetailCacheEntry
import mobi.renvitec.reader.h5.dao.RalnoNixDB
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RalnoNixEpisodesVHTest {

    /** An episode the book's read history holds is shown as read. */
    @Test
    fun episodeInTheBooksHistoryIsMarkedRead() {
        AppHelper.application = RuntimeEnvironment.getApplication()
        AppHelper.config = AppHelper.AppConfig("test", "1.0", "", true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The database write runs on its own thread, and join waits for it, so the row exists
        // before the view model is given any episodes.
        Thread {
            // The row uses the same id 7 as the BaseContentInfo below and the same URL as the
            // episode, with the current language as its target.
            RalnoNixDB.getInstance()!!.getChapterDao().saveDetail(DetailCacheEntry("https://ep/2", 7, "{}", 1L)
                .apply { targetLanguage = LanguageManager.getLanguage() })
        }.apply { start() }.join()
        val vh = RalnoNixEpisodesVH(activity, activity)
        vh.viewModel.baseInfo = BaseContentInfo(7)
        val episode = ReaderEpisode().apply { title = "Two"; url = "https://ep/2" }
        vh.viewModel.updateEpisodes(ReaderDetail().apply { episodes = listOf(episode) })
        // Up to 100 rounds of a 20 ms sleep and a main-looper idle, about two seconds, let the
        // marking work finish. Each round skips its sleep once the episode is marked.
        repeat(100) { if (!episode.marked) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(episode.marked)
    }
}
