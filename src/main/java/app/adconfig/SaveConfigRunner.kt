/*
 * Serializes the whole config to JSON and writes it to the cache file that fetchLocal later reads
 * back.
 */
package app.adconfig

import ads.model.AdConfigResponse
import app.util2.FileUtils
import com.alibaba.fastjson.JSON
import handler.WorkerHelper

class SaveConfigRunner (private val config: AdConfigResponse): () -> Unit {

    override fun invoke() {
        WorkerHelper.runOrPostOnMain {
            FileUtils.writeBytes(
                AdPlaceConfig.ConfigCache.cacheFile,
                JSON.toJSONString(config).toByteArray()
            )
        }
    }

}
