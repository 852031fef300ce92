/*
 * Pairs an ad vendor with the position it loads for. It adds a string key and mutable retry state.
 */
package pelvavex

import ads.model.AdConfigResponse
import ads3.AdPosition

data class AdBean(
    val vendor: AdConfigResponse.AdVendor,
    val loadPosition: AdPosition
) {
    /**
     * The key is computed once at construction by joining six vendor fields with slashes.
     */
    val key = "${vendor.loadPlacementId}/${vendor.name}/${vendor.type}/${vendor.height}/${vendor.id}/${vendor.adUnitId}"
    /**
     * These body properties are not in the equals or hashCode of the data class.
     */
    var failCount = 0
    var lastKey: String? = null
}
