/*
 * Plain serializable settings for one tab, mapped by fastjson: its type ids, title, new-tab-mode
 * flag and index, which keep these defaults when their JSON keys are absent.
 */
package mobi.renvitec.common.thirdpart

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

@Keep
class ThirdPartTypeConfig: Serializable {
    @JSONField(name = "types")
    var types: ArrayList<Int>? = arrayListOf()

    @JSONField(name = "tab_name")
    var tabName: String = ""

    @JSONField(name = "new_tab_mode")
    var newTabMode: Boolean = false

    @JSONField(name = "tab_index")
    var tabIndex: Int = 0
}
