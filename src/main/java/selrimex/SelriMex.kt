/*
 * Describes one ad side as a set of placement ids plus an aggregation tag, with three fixed sides
 * and a lazily chosen instance held in the companion. Reading instance first loads the local side
 * configs if none are held, then runs weighted side picking when configs exist. If no side has
 * been set by then, it falls back to the admob side. The setter accepts only the first value.
 */
package selrimex

import app.adconfig.AdPlaceConfig
import app.callback4.ResultCallback
import ads.model.AdConfigResponse
import diversion.SideDiversion

data class SelriMex(
    val bannerLoadPlacementId: String,
    val bannerInsideLoadPlacementId: String,
    val interstitialLoadPlacementId: String,
    val rewardLoadPlacementId: String,
    val aggregation: String,
) {
    /**
     * Declared in the class body, so it is left out of the data class's equals, hashCode, toString
     * and copy.
     */
    val splashPlacementId = "splash"

    companion object {
        val READER = SelriMex(
            "reader",
            "biz_banner_reader_inside",
            "reader_comics_interstitial",
            "unlock",
            "renvitec"
        )
        /**
         * Appends the tag to each base id: create("/max") gives "reader/max",
         * "biz_banner_reader_inside/max", "interstitial/max" and "unlock/max".
         */
        fun create(aggregation: String): SelriMex {
            return SelriMex(
                "reader$aggregation",
                "biz_banner_reader_inside$aggregation",
                "interstitial$aggregation",
                "unlock$aggregation",
                aggregation
            )
        }
        val ADMOB = create("/admob")
        val MAX = create("/max")

        var instance: SelriMex? = null
            get() {
                if (field == null) {
                    if (AdPlaceConfig.instance.sideConfigs.isEmpty()) {
                        AdPlaceConfig.instance.fetchLocal(UrlResultCallback.mapHandler as ResultCallback<HashMap<String, AdConfigResponse.AdPlacement>>)
                    }
                    if (AdPlaceConfig.instance.sideConfigs.isNotEmpty()) {
                        SideDiversion.pickWeightedSide(AdPlaceConfig.instance.sideConfigs)
                    }
                    if (field == null) {
                        selectInstance("/admob")
                    }
                }
                return field ?: throw NullPointerException()
            }
            private set(value) {
                // The first write wins: later assignments, including later selectInstance calls,
                // are ignored.
                if (field == null) {
                    field = value
                    field?.let {
                        SelriMexUsageLog(it)
                    }
                }
            }

        /**
         * Matches the type against each side's aggregation ("renvitec", "/admob", "/max"); an
         * unknown type picks ADMOB.
         */
        fun selectInstance(type: String) {
            // an instance that has already been chosen is kept by the setter
            var side = listOf(
                READER,
                ADMOB,
                MAX,
            ).firstOrNull {
                it.aggregation == type
            }
            if (side == null) {
                side = ADMOB
            }
            if (side != null) {
                instance = side
            }
        }
    }
}
