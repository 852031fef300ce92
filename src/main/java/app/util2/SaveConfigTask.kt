/*
 * Writes the holder's replace map to preferences as JSON under its spKey, the form ConfigLoadTask
 * reads back.
 */
package app.util2

import com.alibaba.fastjson.JSON

class SaveConfigTask(private val replaceMapHolder: HostReplaceConfig.ReplaceMapHolder) : () -> Unit {
    override fun invoke() {
        PrefsUtil.putString(replaceMapHolder.spKey, JSON.toJSONString(replaceMapHolder.replaceMap))
    }
}
