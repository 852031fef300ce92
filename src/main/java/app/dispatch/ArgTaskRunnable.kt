/*
 * Runs one deferred action chosen by type. Type 8 passes argument to a BackgroundTask's onSuccess,
 * type 9 moves a RankingActivity's pager to the entry's rank, and type 10 sizes a
 * CartoonBoomActivity's bubble background and comment container from measured heights. target and
 * argument are cast to what the chosen type expects, so a mismatch throws ClassCastException. Any
 * other type does nothing.
 */
package app.dispatch

import app.cartoon2.DialogHeightMessage
import app.ranking3.RankEntry
import app.task.BackgroundTask
import app.util2.ScreenUtils
import mobi.renvitec.function.rank.RankingActivity
import mobi.renvitec.module.activity.CartoonBoomActivity
import mobi.renvitec.module.renvitec_comic_reader.databinding.ActivityCartoonBoomBinding

class ArgTaskRunnable(val target: Any, val argument: Any?, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            8 -> (target as BackgroundTask<Any?>).onSuccess(argument)
            9 -> {
                // setCurrentItem is skipped when the pager already shows that rank.
                if ((target as RankingActivity).binding.viewPager.currentItem != (argument as RankEntry).rank) {
                    target.binding.viewPager.setCurrentItem((argument as RankEntry).rank)
                }
            }
            10 -> {
                val activity = target as CartoonBoomActivity
                val binding = argument as ActivityCartoonBoomBinding
                // measuredHeight reads 0 until the view has been measured, so these sizes depend
                // on layout having run.
                val height = activity.binding.root.measuredHeight
                val height2: Int = binding.bottomBar.root.measuredHeight
                val screenWidthWithContext2 = ScreenUtils.getScreenWidthWithContext2(activity)
                DialogHeightMessage(height2)
                val view = binding.bubbleBackground.root
                val layoutParams = view.layoutParams
                // The bubble background fills the root minus the bottom bar; for example, a 2000
                // px root and a 160 px bar give 1840 px.
                layoutParams.height = height - height2
                layoutParams.width = screenWidthWithContext2
                view.layoutParams = layoutParams
                val view2 = binding.bubbleBackground.bubbleLay
                val layoutParams2 = view2.layoutParams
                layoutParams2.height = -1
                layoutParams2.width = -1
                view2.layoutParams = layoutParams2
                val view3 = binding.commentContainer
                val layoutParams3 = view3.layoutParams
                // The comment container is the root height less 136 dp converted to pixels.
                layoutParams3.height = height - ScreenUtils.dpToPx(136.0f)
                layoutParams3.width = screenWidthWithContext2
                view3.layoutParams = layoutParams3
            }
        }
    }
}
