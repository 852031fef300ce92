/*
 * Toggles the user's reaction to one emoji icon on a barrage item. run sends the click to the
 * server with isAdd set from the current state. On the main thread it then flips icon.clicked and
 * swaps the small image. When the icon has just become clicked and has a big image, it plays that
 * SVGA animation once in an overlay on the activity's decor view, and the overlay is removed when
 * the animation finishes. A shared mutex makes concurrent clicks run one at a time.
 */
package app.barrage

import app.callback4.ResultCallback

import android.view.LayoutInflater
import android.view.ViewGroup
import app.callbacks3.SupportResponse
import app.fiction.model.BarrageItem
import app.fiction.model.EmojiIcon
import app.observer.DataResultCallback
import app.util2.ActivityTracker
import app.util2.ImageLoader
import app.util2.SuspendHttpClient
import app.util3.SvgaDownloader
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.module.basereader.views.BarrageItemView

class IconClickTask(
    private val item: BarrageItem,
    private val icon: EmojiIcon,
    private val iconView: MTSimpleDraweeView,
    private val barrageView: BarrageItemView,
) {

    private companion object {
        // Serialises click tasks so each one reads the state left by the previous one.
        val clickMutex = Mutex()
    }

    suspend fun run(): Unit = clickMutex.withLock {

        // isAdd is 1 when the icon is not yet clicked, so a first click adds and a second removes;
        // icon.clicked is read before the toggle below.
        val params = mapOf(
            "comic_boom_id" to item.boomId.toString(),
            "barrage_id" to item.id.toString(),
            "type" to "0",
            "choose_id" to icon.id.toString(),
            "isAdd" to if (!icon.clicked) "1" else "0"
        )

        // The response is not inspected; if this call throws, the toggle below is skipped and
        // withLock still releases the mutex.
        SuspendHttpClient.request(
            "/api/v2/renvitec-api/comics-boom-interactive/clickIcon",
            null,
            params,
            SupportResponse::class.java
        )

        withContext(Dispatchers.Main) {
            icon.clicked = !icon.clicked

            val url = if (icon.clicked) icon.smallClickedImageUrl else icon.smallImageUrl
            ImageLoader.loadAnimated(iconView, url, true)

            if (icon.clicked) {
                val bigUrl = icon.bigImageUrl
                if (!bigUrl.isNullOrEmpty()) {
                    val activity = ActivityTracker.getActivityFromView(barrageView)
                    if (activity != null) {
                        val decorView = activity.window.decorView as ViewGroup

                        val svgaLayout = LayoutInflater.from(barrageView.context).inflate(
                            com.toon.novel.ease.R.layout.a_g,
                            decorView,
                            false
                        )

                        decorView.addView(svgaLayout)

                        val svgaView = svgaLayout.findViewById<SVGAImageView>(com.toon.novel.ease.R.id.c8u)
                        // Playing once lets onFinished fire, so SvgaRemoveCallback detaches the
                        // overlay from the decor view.
                        svgaView.loops = 1
                        svgaView.callback = SvgaRemoveCallback(decorView, svgaLayout)

                        val downloader = SvgaDownloader()
                        downloader.download(bigUrl, null, DataResultCallback(svgaView, 6) as ResultCallback<SVGAVideoEntity?>)
                    }
                }
            }
        }
    }
}
