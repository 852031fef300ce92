/*
 * Maps a panel state to the content of container R.id.agx. EpisodeList and Setting replace that
 * content with an EpisodeListFragment or a CartoonReadSettingDialog under their own tags. Any
 * other state, null included, removes whatever fragment is there. Every change uses
 * commitNowAllowingStateLoss, so it runs synchronously and does not throw after the activity state
 * is saved.
 */
package app.cartoon2

import androidx.fragment.app.FragmentTransaction
import app.coins.PanelState
import com.toon.novel.ease.R
import mobi.renvitec.module.activity.CartoonReadActivity
import reader2.CartoonReadSettingDialog
import reader2.EpisodeListFragment

/**
 * Action triggered when the read panel state changes.
 */
class ReadPanelAction(private val activity: CartoonReadActivity) :
    Function1<PanelState?, Unit> {
    override fun invoke(panelState: PanelState?) {
        when (panelState) {


            PanelState.EpisodeList -> {
                activity.supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.agx,
                        EpisodeListFragment(),
                        "fiction_episode_list",
                    )
                }.commitNowAllowingStateLoss()
            }

            PanelState.Setting -> {
                activity.supportFragmentManager.beginTransaction().apply {
                    replace(
                        R.id.agx,
                        CartoonReadSettingDialog(),
                        "setting",
                    )
                }.commitNowAllowingStateLoss()
            }

            else -> {
                // Nothing happens when the container holds no fragment, so repeated closing states
                // make no change.
                activity.supportFragmentManager.findFragmentById(R.id.agx)?.let {
                    val ft = activity.supportFragmentManager.beginTransaction()
                    ft.remove(it)
                    ft.commitNowAllowingStateLoss()
                }
            }
        }

    }

}
