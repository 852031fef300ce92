/*
 * Returns the fixed log text "forbiddenAnimation" each time it is invoked.
 */
package app.util2

/**
 * 动画禁用日志记录
 * 记录动画被禁用的状态
 */
object LogForbiddenAnimation : Function0<Any> {
    override fun invoke(): Any {
        return "forbiddenAnimation"
    }
}
