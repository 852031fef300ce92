/*
 * Adds or removes the episode list panel in the activity's container. As a (Boolean) -> Unit, it
 * can be passed wherever such a callback or observer is expected.
 */
package app.ui.content

import com.toon.novel.ease.R
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity

class EpisodeListToggleObserver(private val activity: BeldaVikReaderActivity) :
    Function1<Boolean, Unit> {

    override fun invoke(show: Boolean) {
        val fm = activity.supportFragmentManager
        if (show) {
            // 显示剧集列表
            fm.beginTransaction()
                .replace(
                    R.id.aas,
                    EpisodeListFragment(),
                    "episodeList"
                )
                .commit()
        } else {
            // 隐藏剧集列表
            val fragment = fm.findFragmentById(R.id.aas)
            // Hiding with nothing in the container does nothing; removal commits immediately, even
            // after state is saved.
            if (fragment != null) {
                fm.beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss()
            }
        }
    }
}
