/*
 * Creates the AdSwapper for srcStorage on the first read of swapper and reuses it afterwards.
 */
package app.ad.swap

import pelvavex.AdPool

/**
 * 指定[srcStorage]的置换仓库
 */
class AdSwapperProvider(val srcStorage: AdPool, replaceAdStorage: AdPool?) {
    private val swapperLazy = lazy {
        AdSwapper(srcStorage, replaceAdStorage)
    }

    val swapper: AdSwapper by swapperLazy
}
