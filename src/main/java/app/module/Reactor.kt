/*
 * Four singleton triggers that, once activated, call back into the install flow when their own
 * event happens. Each activate override stores the manager's callback and marks the trigger active
 * before arming its source, and firing goes through trigger() from ActivatableTrigger.
 * DelayedTrigger fires after a posted delay, NetworkTrigger on a connectivity change while
 * connected, and ForegroundTrigger on a ToggleState event that is not enabled. ImmediateTrigger
 * only sets itself active when it is created.
 */
package app.module

import android.content.Context
import android.net.NetworkInfo
import handler.MainThread
import mobi.renvitec.common.network.NetworkStatus
import model.state.ToggleState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 模块安装的触发器，每个子类代表一种触发方式
 */
internal sealed class Reactor: ActivatableTrigger() {

    /** 立即触发的反应类，创建时即处于激活状态 */
    object ImmediateTrigger : Reactor() {
        init {
            active = true
        }
    }

    /**
     * 延迟触发的反应类
     * 在激活时通过[MainThread]安排一个延迟执行的任务
     */
    object DelayedTrigger : Reactor() {
        override fun activate(cont: Context, triggerEvent: (ActivatableTrigger) -> Any) {
            callback = triggerEvent
            active = true
            // 30000 ms is 30 seconds; each activation posts another run, so two activations before
            // it fires give two firings.
            MainThread.mainHandler.postDelayed({ trigger() }, 30000L)
        }
    }

    /**
     * 当网络状态变化时触发的反应类
     * 监听网络状态变化并在网络连接时触发
     */
    object NetworkTrigger : Reactor() {
        private val networkCallback =
            object : NetworkStatus.NetworkListener {
                override fun onNetworkInfoChanged(node: NetworkInfo) {
                    NetworkChangedLog(node)
                    // A change that leaves the device disconnected is logged but does not fire.
                    if (NetworkStatus.InstanceHolder.INSTANCE.isNetworkConnected()) {
                        trigger()
                    }
                }
            }

        /**
         * 激活网络状态监听
         */
        override fun activate(cont: Context, triggerEvent: (ActivatableTrigger) -> Any) {
            callback = triggerEvent
            active = true
            NetworkStatus.InstanceHolder.INSTANCE.addListener(networkCallback)
        }

        /**
         * 停用网络状态监听
         */
        override fun deactivate() {
            active = false
            // The same stored listener instance added in activate is removed here, which is why it
            // is kept in a single field.
            NetworkStatus.InstanceHolder.INSTANCE.listeners.remove(networkCallback)
        }
    }

    /**
     * 当应用从前台切换到后台时触发的反应类
     * 监听应用状态变化并在不在前台时激活触发器
     */
    object ForegroundTrigger : Reactor() {
        /**
         * 激活前台/后台监听
         */
        override fun activate(cont: Context, triggerEvent: (ActivatableTrigger) -> Any) {
            callback = triggerEvent
            active = true
            // 检查 EventBus 是否已经注册了对象
            if (!EventBus.getDefault().isRegistered(this)) {
                RegisterEventBusLog
                EventBus.getDefault().register(this)
            } else {
                AlreadyRegisteredLog
            }
        }

        /**
         * 停用前台/后台监听
         */
        override fun deactivate() {
            active = false
            EventBus.getDefault().unregister(this)
        }

        /**
         * 处理前台/后台切换事件
         * @param event 前台/后台状态事件
         */
        @Subscribe
        fun onForegroundBackgroundSwitch(event: ToggleState) {
            if (!event.enabled) trigger()
        }
    }
}
