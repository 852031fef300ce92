/*
 * Keeps the list of downloaded background-music items as a single JSON string in
 * SharedPreferences.
 */
package music.bgm.storage

import android.content.SharedPreferences
import app.model2.DownloadListResponse
import app.util2.sharedPreferenceDelegate
import com.alibaba.fastjson.JSON

class BgmDownloadCache(sharedPreferences: SharedPreferences) {

    var downloadedBGMsJSONString by sharedPreferences.sharedPreferenceDelegate("downloadedBGMsJSONString", null)

    /**
     * The list is parsed again from the stored string on every read, so it always reflects the
     * latest saved value.
     */
    val downloadedBgms: List<DownloadListResponse.DownloadItem>?
        get() = JSON.parseArray(downloadedBGMsJSONString, DownloadListResponse.DownloadItem::class.java)
}
