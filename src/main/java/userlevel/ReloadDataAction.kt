/*
 * Rebuilds the adapter's rows from a BenefitPageResponse while keeping an existing LvProgressModel
 * top row. Rows go in this order: the top row, a title used only at SLV, each non-empty group with
 * its reward rows, then the benefit batch with its title and a closing row, then the saved banner
 * and the value 8. The notifications are chosen by comparing the old and new sizes. At an SLV
 * level, the activity's margins are reset when the level list is missing or empty, or the user is
 * on its last level.
 */
package userlevel

import app.download2.PointsActionClickListener
import app.level.BenefitPageResponse
import app.level.LvProgressModel
import app.util2.AppHelper
import com.toon.novel.ease.R
import mobi.renvitec.userlevel.UserLevelActivity

class ReloadDataAction(private val activity: UserLevelActivity) : (BenefitPageResponse?) -> Unit {
    override fun invoke(model: BenefitPageResponse?) {
        with(activity.adapter) {
            val firstItem = getItem(0)
            val hasTopItem = firstItem is LvProgressModel
            // Points at the first row after the kept top row, so change notices skip that row.
            var startIndex = 0
            val oldSize = dataList.size
            // The whole list is cleared, so the top row has to be read before this line.
            dataList.clear()
            if (hasTopItem) {
                startIndex = 1
                dataList.add(firstItem)
            }
            // At an SLV level, this single title from the response name takes the place of the
            // per-group titles below.
            if (isSlvLevel()) {
                dataList.add(UserLevelAdapter.TitleWrapper(model?.name ?: "", ""))
            }
            model?.data?.let { baseItems ->
                baseItems.forEach { group ->
                    val gItems = group.items
                    // A group with null or empty items adds nothing, not even its title.
                    if (!gItems.isNullOrEmpty()) {
                        if (!isSlvLevel()) {
                            dataList.add(UserLevelAdapter.TitleWrapper(group.name ?: "unknown", group.subtitle))
                        }
                        dataList.addAll(gItems.map { UserLevelAdapter.RewardItemWrapper(it, group.type) })
                    }
                }
            }
            // Batch wrappers are numbered from 0. The section ends with the value 6 at an SLV
            // level, or a gray button otherwise.
            model?.benefitBatch?.items?.let { slvItems ->
                if (slvItems.isNotEmpty()) {
                    // The fallback title uses currentLevelId. For example, level 3 gives "SLV3
                    // Benefits".
                    val title = model.benefitBatch?.name ?: "SLV${activity.viewModel.currentLevelId} Benefits"
                    dataList.add(UserLevelAdapter.TitleWrapper(title, model.benefitBatch?.subtitle))
                    dataList.addAll(slvItems.mapIndexed { index, it -> UserLevelAdapter.BenefitItemWrapper(index, it) })
                    if (isSlvLevel()) {
                        dataList.add(6)
                    } else {
                        dataList.add(UserLevelAdapter.GrayButtonWrapper(AppHelper.getString(R.string.ala), PointsActionClickListener.TASK_OTHER))
                    }
                }
            }
            // A banner saved by ExtraHeaderAction is added at the end, followed by the value 8.
            subAdapter?.let {
                dataList.add(it)
                dataList.add(8)
            }
            // For example, shrinking from 10 to 7 rows removes rows 7 to 9, then changes rows
            // startIndex to 6.
            if (oldSize > dataList.size) {
                notifyItemRangeRemoved(dataList.size, oldSize - dataList.size)
                notifyItemRangeChanged(startIndex, dataList.size - startIndex)
            } else {
                // For example, growing from 5 to 8 rows inserts rows 5 to 7, then changes the rows
                // from startIndex up to 4; equal sizes only change rows.
                if (dataList.size > oldSize) {
                    notifyItemRangeInserted(oldSize, (dataList.size - oldSize))
                }
                notifyItemRangeChanged(startIndex, oldSize - startIndex)
            }
            // This check uses the view model's isSlvLevel, while the rows above use the adapter's.
            if (activity.viewModel.isSlvLevel()) {
                var hideToast = false
                val levelInfo = activity.viewModel.userLevelInfo
                // For example, with levels 1 to 5 and userLevel 5, hideToast becomes true; a null
                // or empty list sets it as well.
                levelInfo?.data?.let {
                    if (!it.isNullOrEmpty()) {
                        if (levelInfo.userLevel == it.last().level) {
                            hideToast = true
                        }
                    } else {
                        hideToast = true
                    }
                } ?: run {
                    hideToast = true
                }
                if (hideToast) {
                    activity.resetLayoutMargins()
                }
            }
        }
    }
}
