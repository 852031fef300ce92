/*
 * Shows a share panel for a content's detail page through the activity's fragment manager.
 */
package app.detail.subscribe

import belnotra.BasePageActivity
import app.fiction.model.FictionDetailResponse.FictionInfo
import app.share3.ShareScene
import share.ui.SharePanelFragment

class ShareDialogLauncher(contentId: Int) {

    fun showShareDialog(activity: BasePageActivity, data: FictionInfo?) {
        // Null info returns before any fragment is created, so no panel is shown.
        if (data == null) {
            return
        }

        var fragment = SharePanelFragment.create(ShareScene.ContentDetail, data, null)
        fragment.show(activity.supportFragmentManager, "share")
    }
}
