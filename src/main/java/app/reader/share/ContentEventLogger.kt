/*
 * Opens a routed page built from a string resource, passing the current content id, end flag and
 * reader type in a bundle; the Boolean argument is ignored.
 */
package app.reader.share

import android.os.Bundle
import app.nav.Router
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.activity.BaseReadActivity

class ContentEventLogger(
    private val activity: BaseReadActivity<*>
) : (Boolean) -> Unit {

    // 携带内容信息打开页面
    override fun invoke(p1: Boolean) {
        val bundle = Bundle().apply {
            putInt("content_id", activity.contentId)
            // Missing open-episode info counts as not ended.
            putBoolean("content_end", activity.readerManager.getOpenEpisodesInfo()?.isEnd ?: false)
            putInt("content_type", activity.readerManager.getReaderType())
        }
        UrlHandlerRouter.instance.openUrlWithCallback(
            activity,
            Router.buildUrlFromResource(R.string.bk1, bundle),
            null
        )
    }
}
