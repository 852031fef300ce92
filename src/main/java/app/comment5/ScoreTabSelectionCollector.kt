/*
 * Copies a Boolean onto the two tab views: true selects the hot tab and false selects the latest
 * tab, so exactly one of them is selected.
 */
package app.comment5

import mobi.renvitec.discover.comment.activity.RalriRiaListActivity

internal class ScoreTabSelectionCollector(
    private val activity: RalriRiaListActivity,
) :
    suspend (Boolean) -> Unit {

    override suspend fun invoke(hotSelected: Boolean) {
        activity.getBinding().tabs.hotTab.isSelected = hotSelected
        activity.getBinding().tabs.latestTab.isSelected = !hotSelected
    }
}
