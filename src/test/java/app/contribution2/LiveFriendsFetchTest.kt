package app.contribution2

import app.nav.Pages
import com.solmera.app.ApiStandIn
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live friends fetch, answered by the stand-in, which has no data for it (a failed response). */
@RunWith(RobolectricTestRunner::class)
class LiveFriendsFetchTest {

    companion object {
        @ClassRule @JvmField val api = ApiStandIn()
    }

    @Test
    fun aFailedResponseEndsTheFetch() {
        val model = UserContributionViewModel()
        val job = MainScope().launch { LiveFriendsFetch().fetch("7", model) }
        assertTrue(Pages.waitFor { job.isCompleted })
        assertNull(model.liveFriends.value)
    }
}
