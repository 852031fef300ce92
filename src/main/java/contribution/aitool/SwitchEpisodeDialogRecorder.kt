/*
 * Holds the current InfoDialog for the spans that close it. When enabled, it appends each shown
 * response's id to a JSON string list kept in preferences.
 */
package contribution.aitool

import android.text.TextUtils
import app.comic.model.ContentStatResponse
import app.dialog2.InfoDialog
import app.util2.AbilityConfig
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON

class SwitchEpisodeDialogRecorder {
    @JvmField var dialog: InfoDialog? = null
    @JvmField var enabled: Boolean = false
    /**
     * Read once at construction. The config default is 1, so the flag is true unless the config
     * holds another number.
     */
    @JvmField val useShortDialogFlag: Boolean = AbilityConfig.getInt("use_novel_edit_too_short_dialog", 1) == 1

    fun recordShowedDialog(response: ContentStatResponse?) {
        if (!enabled) {
            return
        }
        // A null response, data or id stops recording here.
        val id = response?.data?.id?.toString() ?: return
        if (TextUtils.isEmpty(id)) {
            return
        }
        var list =
            JSON.parseArray(
                PrefsUtil.getString4("SHOWED_SWITCH_EPISODE_TYPE_DIALOG_LIST"),
                String::class.java,
            )
        if (list == null) {
            list = mutableListOf()
        }
        // There is no duplicate check, so recording the same id twice stores it twice; the whole
        // list is rewritten on each call.
        list.add(id)
        PrefsUtil.putString("SHOWED_SWITCH_EPISODE_TYPE_DIALOG_LIST", JSON.toJSON(list).toString())
    }
}
