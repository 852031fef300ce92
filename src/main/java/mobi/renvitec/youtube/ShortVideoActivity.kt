package mobi.renvitec.youtube

import android.os.Bundle
import app.nav.PageInfoHolder

open class ShortVideoActivity : ShortVideoDetailActivity() {

    override fun getPageInfo(): PageInfoHolder.PageInfo? {
        // Adds a fixed page name and xOffset as content_id. Stays null when the parent returns no
        // page info.
        return super.getPageInfo()?.apply {
            name = "视频播放页"
            putParam("content_id", xOffset)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The detail page's onCreate sets up the page; a second setup doubled its lists and loads.
        super.onCreate(savedInstanceState)
        // reportPlayback and the extra back-press steps only run when sourceType is 6.
        sourceType = 6
    }
}
