/*
 * Handles the result of loading a play for the activity. It stores the play, and on null shows the
 * failure background. Otherwise it may start a script unlock task from the intent's URI, and then
 * it creates the play fragment.
 */
package app.eltario

import android.util.Base64
import android.view.View
import com.bytedance.sdk.shortplay.api.ShortPlay
import mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view.PangleIxdaTraActivity
import pangle.ixdatra.PangleConfig
import pangle.ixdatra.ScriptUnlockTask
import app.util2.SafeExecutor

class IxdaTraLoadHandler(
    val activity: PangleIxdaTraActivity
) : (ShortPlay?) -> Unit {

    override fun invoke(play: ShortPlay?) {
        // Stored before the null check, so a failed load also clears any earlier play.
        activity.ixdaTra = play

        if (play == null) {
            activity.contentView?.visibility = View.GONE
            activity.backgroundView.visibility = View.VISIBLE
            activity.binding.ivCoverContainer.visibility = View.GONE
            // A tap on the failure background loads the play again from the intent's id.
            activity.backgroundView.setOnClickListener { activity.loadIdFromIntent() }
            return
        }

        val config = PangleConfig

        val uri = activity.intent.data
        val currentInfo = activity.playViewModel.currentInfo

        // The task needs both the URI and the current info, so if either is missing no script is
        // read.
        if (uri != null && currentInfo != null) {
            val script = uri.getQueryParameter("_script")
            if (script != null) {
                val decoded = String(Base64.decode(script, Base64.NO_WRAP))
                val helper = ScriptUnlockTask(decoded, uri, currentInfo)
                SafeExecutor.execute("PangleUnlockHelper.parseUri") { helper() }
            }
        }

        // Reached whether or not a script was found.
        activity.createPlayFragment()
    }
}
