package app.contribution.listeners

import android.content.Intent
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity

class ResultSetter(
    @JvmField val activity: ContributionEditRoleInfoActivity
) : Function1<Boolean?, Unit> {
    override fun invoke(ignore: Boolean?) {
        // Hands the role id (-1 when absent) and its display flag back to the caller
        val intent = Intent()
        // roleId comes from the launch URI's query string, not from intent extras.
        val roleId = activity.intent.data?.getQueryParameter("roleId")?.let { Integer.parseInt(it) } ?: -1
        intent.putExtra("id", roleId)
        intent.putExtra("display", activity.showSwitch.isChecked)
        activity.setResult(1006, intent)
        // finish comes after setResult so the caller receives this result.
        activity.finish()
    }
}
