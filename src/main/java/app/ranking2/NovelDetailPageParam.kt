package app.ranking2

import android.content.Intent

/**
 * What the novel detail page that a ranking row opens is given: the title, the content id and the
 * cover image, put on the opening Intent as extras under those names.
 */
class NovelDetailPageParam {
    private var titleName: String? = null
    private var contentId: Int = 0
    private var imgUrl: String? = null

    fun titleName(titleName: String?) = apply { this.titleName = titleName }

    fun contentId(contentId: Int) = apply { this.contentId = contentId }

    fun imgUrl(imgUrl: String?) = apply { this.imgUrl = imgUrl }

    fun putToIntent(intent: Intent) {
        intent.putExtra("titleName", titleName)
        intent.putExtra("contentId", contentId)
        intent.putExtra("imgUrl", imgUrl)
    }
}
