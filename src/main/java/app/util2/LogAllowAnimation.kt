/*
 * Returns the fixed log text "allowAnimation" each time it is invoked.
 */
package app.util2

/**
 * 动画显示日志记录
 * 记录允许动画显示的状态
 */
object LogAllowAnimation : Function0<Any> {
    override fun invoke(): Any {
        return "allowAnimation"
    }
}
