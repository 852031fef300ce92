/*
 * Share entry that opens the download detail for an episode and sends logged-out users to sign-in
 * first. The click is logged in both cases.
 */
package share2

import android.content.Context
import app.core2.UserManager
import app.nav.Router
import app.util2.CallbackRegistry
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class ShareDownloadAction(data: ShareIdPair) : ShareAction<ShareIdPair>(data, R.drawable.av0, R.string.a08) {

    override fun share(context: Context) {
        EventReporter.reportButtonClick("share-download", null)
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(context)
            return
        }
        with(data) {
            Router.openDownloadDetail(context, episodeId, contentId, null)
        }
    }

    companion object {

        val INSTANCE_HOLDER: ShareDownloadAction? = null

        /**
         * Read once per process. Downloading stays enabled unless the registry holds exactly
         * false, so a missing entry counts as enabled.
         */
        private val downloadEnabledLazy = lazy { CallbackRegistry.get("content-download_enable") != false }

        fun isDownloadEnabled(): Boolean {
            return downloadEnabledLazy.value
        }

    }

}
