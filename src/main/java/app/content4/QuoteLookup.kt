/*
 * Finds the first cached item whose type matches and whose subType also matches when one is given;
 * a null subType matches any. A negative type, no response or null data all give null.
 */
package app.content4

class QuoteLookup {
    @JvmField
    var quoteList: BannerListResponse? = null

    fun findQuote(type: Int, subType: Int?): BannerListResponse.BannerItem? {
        if (type < 0) {
            return null
        }
        var result: BannerListResponse.BannerItem? = null
        val list = quoteList

        if (list != null) {
            val dataList = list.data
            if (dataList != null) {
                val iterator = dataList.iterator()

                while (iterator.hasNext()) {
                    val banner = iterator.next()
                    // For example, type 3 with a null subType returns the first type-3 item,
                    // whatever its subType is.
                    if (banner.type == type && (subType == null || banner.subType == subType)) {
                        result = banner
                        break
                    }
                }

                return result
            }
        }
        return result
    }
}
