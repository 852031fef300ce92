/*
 * On a tap in the work list, looks up the free content at that index in the current item and
 * stores the item id and index as the pending pair. It then requests the reward using the item id
 * and the free content's own id.
 */
package app.works.select

import adapter2.WorkListAdapter

class BenefitItemClickListener(private val fragment: SelectWorksFragment) : WorkListAdapter.OnItemClickListener {

    override fun onItemClick(index: Int) {
        fragment.contentViewModel.item?.freeContents?.get(index)?.run {
            fragment.pendingSizePair = Pair(fragment.contentViewModel.item!!.id, index)
            fragment.worksViewModel.receiveReward(fragment.contentViewModel.item!!.id, id)
        }
    }
}
