/*
 * Arms a trigger picked from an install error code and, when any trigger fires, drops the
 * non-default ones before calling resultCallback with false.
 */
package app.module

import app.util2.AppHelper
import java.util.HashSet

internal class TriggerManager : (ActivatableTrigger) -> Any {
    var resultCallback: ((Boolean) -> Any)? = null
    var activeTriggers = HashSet<ActivatableTrigger>()

    /**
     * 默认触发器：立即触发和前台切换触发，触发后不会被移除
     */
    val defaultTriggers: List<ActivatableTrigger> = listOf(
        Reactor.ImmediateTrigger,
        Reactor.ForegroundTrigger
    )

    /**
     * 根据错误码选择并激活对应的触发器
     */
    fun selectReactor(reactor: Int) {
        // For example, -6 picks NetworkTrigger, and any unlisted code, such as -100, falls back to
        // DelayedTrigger.
        val target = when (reactor) {
            -1 -> Reactor.ImmediateTrigger
            -6 -> Reactor.NetworkTrigger
            -7 -> Reactor.ForegroundTrigger
            else -> Reactor.DelayedTrigger
        }
        if (!activeTriggers.contains(target)) activeTriggers.add(target)
        // activate runs even when the trigger is already in the set, so DelayedTrigger posts
        // another delayed run.
        target.activate(AppHelper.getContext(), this)
        ActiveReactorLog(target)
    }

    /**
     * 当触发器被执行时调用的回调函数
     * 停用并移除非默认的触发器，然后调用结果回调。
     * @param trigger 被执行的触发器实例
     */
    override fun invoke(trigger: ActivatableTrigger): Any {
        ReactorInvokeLog(trigger)
        if (trigger !in defaultTriggers) {
            trigger.deactivate()
            activeTriggers.remove(trigger)
        }

        // 处理结果回调
        resultCallback?.invoke(false)
        return 0
    }
}
