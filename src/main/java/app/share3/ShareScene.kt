/*
 * Describes where a share starts: a scene name, whether content or an image is shared, the
 * channels allowed, and a requestParam. The companion holds the predefined scenes. Being
 * Serializable lets a scene travel as an Intent or Bundle extra.
 */
package app.share3

import app.share3.ShareType.CONTENT
import app.share3.ShareType.IMAGE
import app.share3.ShareType.Companion.defaultContentChannels
import app.share3.ShareType.Companion.defaultImageChannels
import java.io.Serializable

class ShareScene(
    val sceneName: String,
    val shareType: ShareType,
    val supportList: List<ShareChannel>,
    val requestParam: Int = 0
) : Serializable {
    companion object {
        /**
         * Only the first three scenes set requestParam, to 1, 2 and 3. The others get 0 and the
         * image channels through createSceneWithDefaultName.
         */
        val ContentDetail =
            ShareScene("作品详情页-右上角分享", CONTENT, defaultContentChannels, requestParam = 1)
        val ContentRead =
            ShareScene("作品阅读页-右上角分享", CONTENT, defaultContentChannels, requestParam = 2)
        val ReadScreenShot =
            ShareScene("作品阅读页-截屏分享", IMAGE, defaultImageChannels, requestParam = 3)
        val ReadSegmentShare =
            ShareScene.createSceneWithDefaultName("小说阅读页-书摘分享")
        val DetailMilestone =
            ShareScene.createSceneWithDefaultName("作品详情页-成就合影分享")
        val ReadMilestone =
            ShareScene.createSceneWithDefaultName("作品阅读页-成就合影分享")
        val AuthorCheckIn =
            ShareScene.createSceneWithDefaultName("创作中心-创作日历分享")
        val UNKNOWN = ShareScene.createSceneWithDefaultName("未知")

        fun createSceneWithDefaultName(sceneName: String?): ShareScene {
            // A null name falls back to "其他".
            return ShareScene(sceneName ?: "其他", IMAGE, defaultImageChannels)
        }
    }

}
