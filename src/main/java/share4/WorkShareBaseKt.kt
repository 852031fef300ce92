package share4

import app.util2.AppHelper
import mobi.renvitec.share.models.ShareContent

/**
 * Uses the scene topic only when content_id is an Int. Otherwise it appends "#novelease" to
 * defaultTopic. It never returns null.
 */
suspend fun getFacebookTopic(content:ShareContent, defaultTopic:String?):String{
    var hotTop: String? =
        if (content.customDataMap?.get("content_id") is Int) {
            getSceneTopic(content, SharePlatform.Facebook)
        } else ""
    // No topic found: fall back to the default topic with the app's hashtag
    if(hotTop.isNullOrEmpty()){
        AppHelper.isAdEnabled()
        AppHelper.isOfficialBuild()
        AppHelper.isDevBuild()
        hotTop = (defaultTopic ?: "")+"#novelease"
    }
    return hotTop!!
}

suspend fun getSceneTopic(content: ShareContent, platform:SharePlatform):String?{
    if(content.customDataMap?.get("content_id") is Int){
        (content.customDataMap?.get("scene") as? Int)?.let {
            // scene is an ordinal into ShareScene, so 0 gives DetailPage and values outside 0..2
            // give no topic.
            return ShareHelper.requestShareContent(content.customDataMap?.get("content_id") as Int,
                ShareScene.values().getOrNull(it) ?: return null,platform)
        }
    }else{
        return null
    }
    return null

}
