/*
 * Sends a share into an in-app chat screen. Signed-out users are sent to sign-in instead.
 * Otherwise a coroutine tied to the host activity loads the share content and starts whatever
 * activity the URL handler resolves for a built host URL. The loaded content and the scene go
 * along as extras.
 */
package share.listener

import android.content.Context
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import app.coroutine.lifecycleFlow
import app.nav.ActivityUrlHandler
import app.nav.Router
import app.nav.UrlBuilder
import app.core2.UserManager
import app.share3.ShareChannel
import app.share3.ShareScene
import app.common.findActivity
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import share.model.ShareContent2

/**
 * isPrivate chooses which of two string resources becomes the URL host, and so which chat screen
 * is resolved.
 */
class ChatShareListener(
    val isPrivate: Boolean = false
) : MTShareListener {
    override fun onChannelSelected(
        context: Context,
        shareContent: ShareContent2,
        shareScene: ShareScene,
        shareChannel: ShareChannel,
        callback: ShareCallback
    ) {
        logShareClick(context, shareContent, shareScene, shareChannel, callback)

        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(context)
            return
        }
        // Without a FragmentActivity there is no lifecycle scope, so the share ends here with no
        // callback.
        val activity = context.findActivity() as? FragmentActivity ?: return
        activity.lifecycleFlow().launch {
            val newContent = loadContentText(shareContent, shareScene, shareChannel)
            val urlBuilder = UrlBuilder()
            urlBuilder.setHost(context.getString(if (isPrivate) R.string.bik else R.string.bhe))
            val intent = ActivityUrlHandler().resolve(context, urlBuilder.build().toUri())

            // A null intent means the handler matched nothing; no screen opens and callback is not
            // told.
            intent?.let {
                it.putExtra("share_content", newContent)
                it.putExtra("share_scene", shareScene)
                activity.startActivity(it)
            }
        }
    }
}
