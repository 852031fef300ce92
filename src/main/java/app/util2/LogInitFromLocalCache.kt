/*
 * Returns the fixed log text "ConfigUtil.initFromLocalCache" each time it is invoked.
 */
package app.util2

/**
 * 从本地缓存初始化日志
 * 记录从本地缓存初始化配置的过程
 */
object LogInitFromLocalCache : Function0<Any> {
    override fun invoke(): Any {
        return "ConfigUtil.initFromLocalCache"
    }
}
