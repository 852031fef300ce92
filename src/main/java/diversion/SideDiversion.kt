/*
 * Picks one ad side name by weighted random choice, keeps it for the rest of the process, and
 * passes it to SelriMex.selectInstance. Only sides with a positive percent are considered. If none
 * qualify, the configured default side is used. After the first pick, every call returns the
 * cached side, whatever list is passed.
 */
package diversion

import ads.model.AdConfigResponse
import selrimex.SelriMex
import app.util2.ConfigUtil

object SideDiversion {
    private var selectedSide: String? = null

    val defaultSide: String by lazy(DefaultSideLoader)



    fun pickWeightedSide(sides: List<AdConfigResponse.SideConfig>?): String {
        val cached = selectedSide
        if (cached != null) {
            return cached
        }

        val validSides = ArrayList<AdConfigResponse.SideConfig>()
        var totalWeight = 0
        if (sides != null) {
            for (side in sides) {
                if (side.percent > 0) {
                    validSides.add(side)
                    totalWeight += side.percent
                }
            }
        }

        var target = defaultSide
        if (totalWeight > 0) {
            // The point lies in [0, totalWeight). For example, with percents 30 and 70 and a point
            // of 45, the cumulative 30 is below 45 and the cumulative 100 reaches it, so the
            // second side wins.
            var point = Math.random() * totalWeight
            var cumulative = 0
            if (sides != null) {
                for (side in validSides) {
                    cumulative += side.percent
                    if (cumulative >= point) {
                        target = side.sideName
                        break
                    }
                }
            }
        }

        selectedSide = target
        SelriMex.selectInstance(target)

        return target
    }


}


private object DefaultSideLoader : () -> String {
    override fun invoke(): String {
        return ConfigUtil.getGlobalString("ad_setting.default_diversion", "/admob")!!
    }
}
