/*
 * Shows a PublishTimeDialog, dismisses it while its getEpisodeOpenAt request is out, then lets
 * time pass so the answer lands after dismissal; the test passes as long as nothing throws
 * meanwhile.
 */
package app.contribution6

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.nav.Pages
import com.solmera.app.ApiStandIn
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The open-time answer (a failed one: the stand-in has no data for it) reaches a dismissed dialog. */
@RunWith(RobolectricTestRunner::class)
class PublishTimeDialogTest {

    companion object {
        @ClassRule @JvmField val api = ApiStandIn()
    }

    @Test
    fun aLateAnswerAfterDismissIsIgnored() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PublishTimeDialog()
        dialog.show(activity.supportFragmentManager, null)
        // Idling the main looper runs the show transaction, so the dialog is created and sends its
        // request.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dismiss()
        // The log entry proves only that the call was made; its answer may still be pending.
        assertTrue(Pages.waitFor { api.log().any { it.contains("getEpisodeOpenAt") } })
        // waitFor serves here as a plain wait of about 1.5 seconds, and its result is ignored.
        val until = System.currentTimeMillis() + 1500
        Pages.waitFor { System.currentTimeMillis() > until }
    }
}
