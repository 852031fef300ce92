/*
 * Chooses between an ad from the source pool and one from an optional replacement pool. The choice
 * is based on each ad's highEcpm flag. A replacement also returns a Bundle describing the swap.
 */
package app.ad.swap

import pelvavex.AdPool
import pelvavex.BaseAd2 as BaseAd
import android.os.Bundle

/**
 * 广告置换
 *
 * [srcAdStorage]: 原始的广告仓库
 * [replaceStorage]: [srcAdStorage]低价时, 置换广告用
 */
class AdSwapper(
    val srcAdStorage: AdPool,
    val replaceStorage: AdPool?,
) {

    /**
     * 获取一个广告, 如果原始的广告ecpm有效则直接返回原始广告;
     * 如果原始广告ecpm过低且替换广告ecpm有效, 则返回一条替换的广告
     */
    fun peekLoadedAd(filter: ((BaseAd<*>) -> Boolean)?): Pair<BaseAd<*>?, Bundle?> {
        // A source ad with highEcpm wins at once and the replacement pool is never queried.
        val srcAd = srcAdStorage.peek(filter)
        if (srcAd?.highEcpm == true) return srcAd to null

        // check replaceStorage
        val replaceAd = replaceStorage?.peek(filter)
        // The fallback to srcAd may return a low-ecpm ad, or null when the source pool had
        // nothing.
        return if (replaceAd != null) {
            if (replaceAd.highEcpm) {
                // replaceAd ecpm高则使用
                Bundle().apply {
                    putString("src", srcAdStorage.name)
                    putString("des", replaceStorage.name)
                    putString("vendor", replaceAd.adRequest.vendor.name)
                    putInt("price", replaceAd.adRequest.vendor.price)
                    srcAd?.let { original ->
                        putString("src_vendor", original.adRequest.vendor.name)
                        putInt("src_price", original.adRequest.vendor.price)
                    }
                }.let {
                    (replaceAd to it)
                }
            } else {
                srcAd to null
            }
        } else {
            // replaceAd == null
            srcAd to null
        }
    }

}
