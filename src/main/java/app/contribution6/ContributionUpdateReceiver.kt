/*
 * Reloads the contribution view model of its fragment when one of two broadcast actions arrives.
 */
package app.contribution6

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import renvitec.mobi.contribution.fragment.ContributionTabFragment

/**
 * ContributionTabFragment 的广播事件接收器
 */
class ContributionUpdateReceiver(private val fragment: ContributionTabFragment) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An intent without an action returns here. Any action other than the two below is
        // ignored.
        val action = intent.getAction() ?: return
        if ("NovelBroadcastsEpisodeAddedOrUpdated" == action || "renvitec:create_work" == action) {
            fragment.contributionViewModel.reload()
        }
    }

}
