package renvitec.mobi.contribution.draft.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.contribution4.DraftRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The drafts page of one work (contentId in the link): a draft the editor saved on the device is
 * listed even though the server cannot be reached; with none, the page shows its no-data view.
 */
@RunWith(RobolectricTestRunner::class)
class DraftListActivityTest {

    @Before
    fun firebase() {
        // As AppStartTest: the project has no google-services values, so the test configures them.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    }

    private fun open(contentId: Int): DraftListActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), DraftListActivity::class.java)
            .setData(Uri.parse("novelease://drafts?contentId=$contentId"))
        val page = Robolectric.buildActivity(DraftListActivity::class.java, intent).setup().get()
        for (i in 0 until 50) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
            if (page.binding.viewNoData.root.visibility == View.VISIBLE || page.getDraftAdapter().itemCount > 0) break
        }
        return page
    }

    @Test
    fun aDraftSavedOnTheDeviceIsListed() {
        runBlocking {
            DraftRepository(77).updateLocalDraft(-1, """{"title":"Chapter one","contentId":77,"charCount":12}""") {}
        }
        val page = open(77)
        assertEquals(1, page.getDraftAdapter().itemCount)
        page.binding.recyclerView.measure(0, 0); page.binding.recyclerView.layout(0, 0, 1080, 1920)
        val row = page.binding.recyclerView.findViewHolderForAdapterPosition(0) as draft.adapter.ContentDraftAdapter.ContentDraftViewHolder
        assertEquals("Chapter one", row.titleTv.text.toString())
        assertEquals(View.GONE, page.binding.viewNoData.root.visibility)
    }

    @Test
    fun aWorkWithoutDraftsShowsTheNoDataView() {
        val page = open(78)
        assertEquals(0, page.getDraftAdapter().itemCount)
        assertEquals(View.VISIBLE, page.binding.viewNoData.root.visibility)
    }
}
