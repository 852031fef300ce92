package app.nav

import app.buffer.CollectionUtils2

object NcSigner {
    /** How many times each signed request id (__nc_r) has been accepted; the web page counts them. */
    @JvmField
    val usageCounts = mutableMapOf<Long, Int>()

    /**
     * Signs the same nonce and timestamp that are sent as __nc_r and __nc_t.
     */
    @JvmStatic
    fun sign(nonce: Long, timestamp: Long): String {
        val array = "novelease/__nc_r=$nonce&__nc_t=$timestamp"
        return CollectionUtils2.md5(array)
    }
}
