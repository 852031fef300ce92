/*
 * Removes the draft at the given position from the list adapter and then refreshes the whole list.
 */
package draft

import renvitec.mobi.contribution.draft.activities.DraftListActivity

class DraftItemRemovedHandler(
    private val activity: DraftListActivity,
) : (Int) -> Unit{
    override fun invoke(position: Int) {
        activity.getDraftAdapter().removeItem(position)
        activity.getDraftAdapter().notifyDataSetChanged()
    }
}
