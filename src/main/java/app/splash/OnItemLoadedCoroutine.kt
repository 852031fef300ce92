/*
 * Routes a loaded splash item by type: type 1 stores the whole response as JSON, and other types
 * are prefetched, cached and optionally persisted.
 */
package app.splash

import com.alibaba.fastjson.JSON
import app.util2.PrefsUtil

internal fun onItemLoadedCoroutine(
    item: AdResponse.AdItem,
    result: AdResponse,
    save: Boolean
) {
    // When the item type is 1 but the response data type is not 1, nothing is stored, prefetched
    // or cached.
    if (item.type == 1) {
        // 作者新书
        if (result.data?.type == 1) {
            PrefsUtil.putString(
                "author_new_work_splash_data",
                JSON.toJSONString(result)
            )
        }
    } else {
        SplashItemLoader.prefetchImage(item)
        SplashItemLoader.logType.launch {
            SplashItemLoader.appendCache(result)
        }
        // Append and save are separate launches, and this function returns without waiting for
        // either.
        if (save) {
            SplashItemLoader.logType.launch {
                SaveCacheCoroutine()
            }
        }
    }
}
