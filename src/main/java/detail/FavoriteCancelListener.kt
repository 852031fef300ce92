/*
 * Handles a suggestion prompt shown from the detail screen. Clicking an item or closing the prompt
 * both finish the activity. Only closing also reports a detail_favorite_cancel event carrying the
 * content id.
 */
package detail

import android.os.Bundle
import lorrefen.SuggestListener
import app.fiction.model.FictionDetailResponse
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.contentdetail.activity.ContentDetailActivity

class FavoriteCancelListener(
    private val activity: ContentDetailActivity,
    private val contentId: Int,
    private val detailResult: FictionDetailResponse
) :
    SuggestListener {
        override fun onItemClick(clickUrl: String, worksId: Int) {
            activity.finish()
        }

        override fun onClose() {
            EventReporter.report(
                activity, "detail_favorite_cancel", Bundle().apply {
                    putInt("contentId", contentId)
                }
            )
            activity.finish()
        }
    }
