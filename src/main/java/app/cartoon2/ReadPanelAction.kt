package app.cartoon2

import androidx.fragment.app.BackStackRecord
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
    /**
     * Episode list and settings both target the agx container under their own tags.
     */
    override fun invoke(panelState: PanelState?) {
        when (panelState) {


            PanelState.EpisodeList -> {
                BackStackRecord(activity.supportFragmentManager).apply {
                    n(
                        R.id.agx,
                        EpisodeListFragment(),
                        "fiction_episode_list",
                    )
                }.h()
            }

            PanelState.Setting -> {
                BackStackRecord(activity.supportFragmentManager).apply {
                    n(
                        R.id.agx,
                        CartoonReadSettingDialog(),
                        "setting",
                    )
                }.h()
            }

            else -> {
                // Any other state, null included, acts on whatever occupies agx, and does nothing
                // when it is empty.
                activity.supportFragmentManager.findFragmentById(R.id.agx)?.let {
                    val ft = BackStackRecord(activity.supportFragmentManager)
                    ft.m(it)
                    ft.h()
                }
            }
        }

    }

}
