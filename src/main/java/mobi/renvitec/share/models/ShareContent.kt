/*
 * Carries a share payload whose fields fastjson maps by their annotated names. addCustomData
 * creates the custom-data map lazily and returns the same object for chaining. appendInfo and
 * appendContentData each overwrite one group of display fields at once.
 */
package mobi.renvitec.share.models

import androidx.annotation.Keep
import app.share2.ShareBitmapDrawer
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

@Keep
class ShareContent : ShareBitmapDrawer(), Serializable {
    @JSONField(name = "url")
    @JvmField
    var url: String? = null

    @JSONField(name = "extra_data")
    @JvmField
    var extraData: String? = null

    @JSONField(name = "title")
    @JvmField
    var title: String? = null

    @JSONField(name = "content")
    @JvmField
    var content: String? = null

    @JSONField(name = "imgUrl")
    @JvmField
    var imgUrl: String? = null

    @JSONField(name = "imgBase64")
    @JvmField
    var imgBase64: String? = null

    @JSONField(name = "author_name")
    @JvmField
    var authorName: String? = null

    @JSONField(name = "category_name")
    @JvmField
    var categoryName: String? = null

    @JSONField(name = "like_count")
    @JvmField
    var likeCount: Int = 0

    @JSONField(name = "score")
    @JvmField
    var score: Float = 0f

    @JSONField(name = "watch_count")
    @JvmField
    var watchCount: Long = 0

    @JSONField(name = "businessId")
    @JvmField
    var businessId: String? = null

    @JSONField(name = "topic_id")
    @JvmField
    var topicID: String? = null

    @JSONField(name = "topic_name")
    @JvmField
    var topicName: String? = null

    @JSONField(name = "hideTopicChoose")
    @JvmField
    var hideTopicChoose = false

    /**
     *  是否是截屏分享
     */
    @JvmField
    var isScreenShot = false

    @JSONField(name = "imgUrlFromFile")
    @JvmField
    var imgUrlFromFile: String? = null

    @JSONField(name = "customDataMap")
    var customDataMap: MutableMap<String, Any?>? = null

    @JSONField(name = "sceneName")
    @JvmField
    var sceneName: String? = null

    @JSONField(name = "contentAndUrl")
    @JvmField
    var contentAndUrl: String? = null

    /**
     * The map is created on the first call. A repeated key replaces its earlier value. Returning
     * this allows calls such as addCustomData("a", 1).addCustomData("b", 2).
     */
    fun addCustomData(key: String, `object`: Any): ShareContent {
        if (customDataMap == null) {
            customDataMap = HashMap()
        }
        // Non-null here because the branch above creates the map when it is missing.
        customDataMap!![key] = `object`
        return this
    }

    /**
     * All three fields are overwritten, so passing null clears a value that was set earlier.
     */
    fun appendInfo(authorName: String?, title: String?, categoryName: String?) {
        this.authorName = authorName
        this.title = title
        this.categoryName = categoryName
    }

    /**
     * Replaces the three counters together; there is no partial update.
     */
    fun appendContentData(likeCount: Int, score: Float, watchCount: Long) {
        this.likeCount = likeCount
        this.score = score
        this.watchCount = watchCount
    }
}
