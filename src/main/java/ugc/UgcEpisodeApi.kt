package ugc

import android.text.TextUtils
import app.fiction.model.EpisodeListResponse
import app.util2.ApiRequests
import app.util2.ValueStore

object UgcEpisodeApi {

    /**
     * Requests the episode list of a content. The page language goes along as _language only when
     * one is stored, as the other content requests do.
     */
    @JvmStatic
    fun fetchEpisodes(contentId: Int, listener: ApiRequests.ResponseListener<EpisodeListResponse>) {
        val params = HashMap<String, String>()
        params["id"] = contentId.toString()
        val language = ValueStore.get("pageLanguage") as String?
        if (!TextUtils.isEmpty(language)) {
            params["_language"] = language.toString()
        }
        ApiRequests.getJson("/api/content/episodes", params, listener, EpisodeListResponse::class.java)
    }
}
