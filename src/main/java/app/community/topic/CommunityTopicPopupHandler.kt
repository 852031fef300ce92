/*
 * A callback that shows a level card dialog once when the popup info carries a new popup. The view
 * model's popupShown flag, set right after showing, blocks later calls, and none of the popup data
 * reaches the dialog.
 */
package app.community.topic

import app.translator.levelcard.TranslatorLevelCardDialog
import models.CommunityResponse
import mobi.renvitec.discover.topic.activity.CommunityTopicActivity

class CommunityTopicPopupHandler(private val activity: CommunityTopicActivity) :
    (CommunityResponse.UgcPopupInfos?) -> Unit {
    override fun invoke(p1: CommunityResponse.UgcPopupInfos?) {
        if (p1 != null && p1.newPopupInfo != null) {
            if (!activity.viewModel.popupShown) {
                val dialog = TranslatorLevelCardDialog()
                dialog.show(activity.supportFragmentManager, null)
                activity.viewModel.popupShown = true
            }
        }
    }
}
