/*
 * When invoked, stores the shared reading-progress record as fastjson text under the key
 * ContinuousReadTracker loads it from.
 */
package app.diagnostics2

import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON

object ContinuousReadStateSaver : Function0<Unit> {

    override fun invoke() {
        PrefsUtil.putString(
            "SP_KEY_ContinuousReadLogger",
            JSON.toJSONString(ContinuousReadTracker.instance.getState())
        )
    }
}
