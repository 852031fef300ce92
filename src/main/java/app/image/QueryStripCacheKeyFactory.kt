/*
 * Supplies a Fresco cache-key factory that drops the query string from image URIs that carry a
 * non-empty "sign" parameter and whose host ends with a configured suffix. Differently signed URLs
 * for the same image then share one cache entry. The host list is read from config on the first
 * key request and kept in the static removeQueryHosts.
 */
package app.image

import android.net.Uri
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import app.util2.AppContext
import app.util2.ConfigUtil

class QueryStripCacheKeyFactory private constructor() : DefaultCacheKeyFactory() {

    override fun getCacheKeySourceUri(sourceUri: Uri): Uri {
        val application = AppContext.getApplication()
        // The config value may be a single String or an array. After the first read it is never
        // reloaded unless removeQueryHosts is set back to null.
        val hosts = removeQueryHosts
            ?: run {
                val o = ConfigUtil.getValue(application, "pic_host_need_remove_query")
                val strArray = if (o is String) {
                    arrayOf(o)
                } else {
                    ConfigUtil.getStringArray(application, "pic_host_need_remove_query")
                }
                removeQueryHosts = strArray
                strArray
            }
        if (hosts.isNotEmpty() && !sourceUri.query.isNullOrEmpty() && !sourceUri.getQueryParameter(
                "sign"
            ).isNullOrEmpty()
        ) {
            for (host in hosts) {
                if (sourceUri.host!!.endsWith(host)) {
                    val uriString = sourceUri.toString()
                    val index = uriString.indexOf("?")
                    if (index != -1) {
                        // Everything from the first '?' is cut, so a path ending
                        // "p.jpg?sign=x&w=1" keys as "p.jpg", and any fragment is dropped too.
                        return Uri.parse(uriString.substring(0, index))
                    }
                }
            }
        }
        return sourceUri
    }

    companion object {
        @JvmStatic
        var removeQueryHosts: Array<String>? = null

        @get:JvmName("instanceValue")
        private val instance: QueryStripCacheKeyFactory by lazy { QueryStripCacheKeyFactory() }
        fun getInstance(): QueryStripCacheKeyFactory {
            return instance
        }
    }
}
