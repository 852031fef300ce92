/*
 * Fills the title spinner with each entry's title, in list order. A null list gives an empty
 * spinner. The two string resources are passed through to setItems.
 */
package app.listeners

import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity
import renvitec.mobi.contribution.models.ContributionFansNameItemModel

class FansNameListUpdater(private val activity: ContributionEditFansNameActivity) : (List<ContributionFansNameItemModel>?) -> Unit {
    override fun invoke(list: List<ContributionFansNameItemModel>?) {
        activity.binding.spinner.setItems(list?.map { it.title }.orEmpty(), R.string.a2n, R.string.a2h)
    }

}
