/*
 * Maps an "im-command" link's cmd parameter to a known command and runs its feed action.
 */
package app.deeplink

import android.content.Context
import android.net.Uri
import app.feed.sync.FeedManager
import app.nav.UrlHandler

class ImCommandHandler : UrlHandler<String>() {

    /**
     * Yields null unless the host matches and cmd equals an enum name exactly, so cmd=resetminid
     * is dropped.
     */
    override fun resolve(context: Context, data: Uri?): String? =
        (data?.takeIf { it.host == "im-command" })
            ?.getQueryParameter("cmd")
            ?.let { ImCommand.values().find { c -> c.name == it }?.name }

    override fun handle(context: Context, result: String?) {
        when (result) {
            ImCommand.ResetMinId.name -> {
                FeedManager.instance.resetMinId()
            }
        }
    }

    enum class ImCommand {
        ResetMinId
    }
}
