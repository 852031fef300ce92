/*
 * Builds a cache-hit log line; invoking it requires response.data to be non-null.
 */
package app.splash

// 预加载的广告已获取
class CacheGotLog(private val response: AdResponse) : Function0<String> {
    override fun invoke(): String {
        return "cache got: ${response.data!!.imageUrl}, shown(${response.data!!.shown})"
    }


}
