package app.util2

/**
 * 配置本地初始化前读取日志
 * 记录在配置本地初始化完成前读取配置的行为
 *
 * @property key 配置键名
 * @property inCache 配置是否在本地缓存中存在
 */
class LogConfigBeforeLocalInit(
    private val key: String,
    private val inCache: Boolean
) : Function0<Any> {
    override fun invoke(): Any {
        // cacheCleared is read when invoked, not captured when the object is constructed.
        return "getConfigBeforeLocalInit: $key => inCache($inCache), firstTimeUseConfig(${ConfigUtil.cacheCleared})"
    }
}
