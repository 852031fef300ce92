/*
 * Restores a holder's replace map from the JSON saved in preferences under its spKey, unless the
 * holder is already initialized. The flag is checked again after parsing, so a load that finished
 * in the meantime is not overwritten. Parse failures are logged, not thrown.
 */
package app.util2

import android.content.Context
import android.text.TextUtils
import app.error.ErrorLogger
import com.alibaba.fastjson.JSON

class ConfigLoadTask(private val replaceMapHolder: HostReplaceConfig.ReplaceMapHolder, private val context: Context) : () -> Unit {
    override fun invoke() {
        if (replaceMapHolder.initialized.get()) return
        val savedJson = PrefsUtil.getString(context, replaceMapHolder.spKey)
        try {
            if (!TextUtils.isEmpty(savedJson)) {
                val replaceMap = JSON.parseObject(savedJson, StringPairMapType())
                if (!replaceMapHolder.initialized.get()) {
                    replaceMapHolder.load(context, replaceMap)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e, false, null)
        }
    }
}
