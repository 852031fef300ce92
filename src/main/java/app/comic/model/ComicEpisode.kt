/*
 * Models one comic episode as fastjson fills it from JSON: page images, links to the current,
 * previous and next episodes, watermark, barrage and translator data. Navigation overrides read
 * the next and prev links. An episode counts as paid only when it has a price but came back with
 * no images, and copyFrom carries over just the image list.
 */
package app.comic.model

import app.core2.UserResponse
import app.fiction.model.BaseEpisode
import app.fiction.model.EpisodeSummary
import app.tracking.AdModel
import com.alibaba.fastjson.annotation.JSONField
import com.alibaba.fastjson.annotation.JSONType

@JSONType
class ComicEpisode : BaseEpisode() {

    // 当前话的图片列表
    @JSONField(name = "data")
    var data: List<ComicImage>? = null

    @JSONField(name = "is_ugc_filled_words_open")
    private var isUgcFilledWordsOpen = false

    @JSONField(name = "top_image_url")
    var borrowTimeOutUrl: String? = null

    // 是否使用了等待免费解锁
    @JSONField(name = "is_used_wait_for_free_to_unlock")
    private var isUsedWaitForFreeToUnlock = false

    /**
     * Both neighbours come from the next and prev fields, so a null link means there is no such
     * episode.
     */
    override fun getNextEpisode(): EpisodeSummary? {
        return next
    }

    override fun getPrevEpisode(): EpisodeSummary? {
        return prev
    }

    override fun hasNext(): Boolean {
        return next != null
    }


    override fun isPaid(): Boolean {
        // Example: price 5 with data null or empty gives true; price 5 with three images, or price
        // 0, gives false.
        return price > 0 && (data == null || data!!.isEmpty()) // 需要价格，也没图片
    }


    // 翻页相关
    @JSONField(name = "play")
    var playEntry: TagGroup? = null

    @JSONField(name = "current")
    var current: EpisodeLink? = null // 当前话

    @JSONField(name = "next")
    var next: EpisodeLink? = null // 下一话

    @JSONField(name = "prev")
    var prev: EpisodeLink? = null // 上一话

    @JSONField(name = "next_episode_open_days_after")
    var nextEpisodeOpenDaysAfter: Int = 0 // 下一话在几天后开放

    /**
     * The Kotlin getter is renamed on the JVM so it does not clash with the explicit
     * getHorizontalSlipMode below, which returns the same value.
     */
    @JSONField(name = "horizontal_slip_mode")
    @get:JvmName("horizontalSlipModeValue")
    var horizontalSlipMode = 0 // 横向滑动模式

    fun getHorizontalSlipMode(): Int {
        return horizontalSlipMode
    }

    @JSONType
    class EpisodeLink : EpisodeSummary() {
        @JSONField(name = "pictures")
        var pictures: ArrayList<ComicImage>? = null
    }

    // 水印
    @JSONField(name = "watermark_url")
    var watermarkUrl: String? = null // 水印链接

    @JSONField(name = "watermark_width")
    var watermarkWidth: Int = 0 // 水印图片宽度

    @JSONField(name = "watermark_height")
    var watermarkHeight: Int = 0 // 水印图片高度

    // 弹幕
    @JSONField(name = "comic_boom")
    var comicBoom: List<BoomPopup>? = null // 弹幕内容列表

    /**
     * Stays -1 when the response has no comic_boom_switch key.
     */
    @JSONField(name = "comic_boom_switch")
    var boomBarrageSwitch = -1

    // 翻译信息
    @JSONField(name = "translated_by")
    var translatedBy: ArrayList<UserResponse.UserData> = arrayListOf()

    /**
     * Only the image list is shared, and only from another ComicEpisode; any other BaseEpisode
     * leaves this one unchanged.
     */
    override fun copyFrom(other: BaseEpisode) {
        if (other is ComicEpisode) {
            data = other.data
        }
    }

    // 漫画当前话的单张图片
    class ComicImage : AdModel() {

        @JSONField(name = "width")
        var width = 0

        /**
         * heightDivWidth reads width and height once, on first access, so later changes are not
         * seen; width 0 gives Infinity, or NaN when height is 0 too.
         */
        @JSONField(name = "height")
        var height = 0

        /**
         * 高度与宽度之比，首次访问时计算
         */
        val heightDivWidth: Double by lazy { height.toDouble() / width }

        @JSONField(name = "id")
        var id = 0

        @JSONField(name = "url")
        var url: String? = null

        @JSONField(name = "size")
        var size = 0

        @JSONField(name = "click_url")
        var clickUrl: String? = null

        // 索引值
        var index = 0

        var cachedPath: String? = null
    }
}
