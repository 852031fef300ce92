/*
 * Fixed log text for showing a cached splash item, built only when invoked.
 */
package app.splash

// 使用缓存的广告展示
object CacheShowLog : Function0<String> {
    override fun invoke(): String {
        return "show cache splash item "
    }

}
