/*
 * Checks a signed unlock payload from a deep link and, if it passes, unlocks a run of episodes on
 * the given episode and saves it. The payload must be fresh, match the current language and carry
 * an MD5 signature over the device id, timestamp, count and the link's id parameter. The
 * per-device script limit must also not be reached. Any failed check returns silently and changes
 * nothing.
 */
package pangle.ixdatra

import android.net.Uri
import app.buffer.CollectionUtils2
import app.episode.model.Episode
import app.ixdatra.IxdaTraService
import app.ixdatra.unlock.UnlockConfig
import app.util2.DeviceInfo2
import app.util2.LanguageManager
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import mobi.renvitec.common.event.EventReporter

class ScriptUnlockTask(private val decoded: String, private val uri: Uri, private val bean: Episode) {
    operator fun invoke() {
        val json = JSON.parseObject(decoded, JSONObject::class.java)
        // The timestamp is in seconds and is compared against the current time in seconds.
        val time = json.getLong("t")
        val now = System.currentTimeMillis() / 1000
        // The payload is only accepted within two hours of its timestamp.
        if (now - time > 7200) return
        val count = json.getInteger("c")
        if (count <= 0) return
        val language = json.getInteger("l")
        if (language <= 0 || LanguageManager.idToLanguageCode(language) != LanguageManager.getCurrentLanguage()) return
        val udid = DeviceInfo2.getUdid()
        if (udid == null) return
        val videoId = uri.getQueryParameter("id") ?: return
        // For example, udid U, time 1000, count 3 and id 42 hash the string "U-1000-3-42".
        val signature = CollectionUtils2.md5("$udid-$time-$count-$videoId")
        val sign = json.getString("s")
        if (sign == null || sign != signature) return
        val maxScript = PangleConfig.maxScriptCount
        // A limit of zero or less turns the cap off, and otherwise every accepted payload counts
        // toward it.
        if (maxScript > 0 && PrefsUtil.getInt("PangleIxdaTraScriptCount") >= maxScript) return
        val start = UnlockConfig.getByParam(null).lockStart
        val service = IxdaTraService.currentService
        if (count > 0) {
            // Unlocks count consecutive episodes starting at lockStart, so start 5 with count 3
            // unlocks 5, 6 and 7.
            bean.addUnlockEpisodes(*IntArray(count) { start + it })
            service.saveIxdaTra(bean)
        }
        // The counter rises once per accepted payload, not once per episode.
        PrefsUtil.putInt(
            "PangleIxdaTraScriptCount",
            PrefsUtil.getInt("PangleIxdaTraScriptCount", 0) + 1
        )
        val event = EventReporter.Event("PangleUnlockHelper")
        event.put("type", "parseUri")
        event.put("count", count)
        event.put("video_id", bean.id)
        event.put("url", uri.toString())
        event.send()
    }
}
