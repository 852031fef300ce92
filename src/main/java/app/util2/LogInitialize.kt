/*
 * Returns the fixed log text "initialize" each time it is invoked.
 */
package app.util2

/**
 * 初始化日志记录
 */
object LogInitialize : Function0<Any> {
    override fun invoke(): Any {
        return "initialize"
    }
}
