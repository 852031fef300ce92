/*
 * On each config update event, delivered on the main thread, loads the "thread_setting" value into
 * ThreadOptimizer.config. This happens only while config is still null, so later events leave it
 * unchanged.
 */
package app.evdavex

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import app.util2.ConfigUtil
import app.util2.AppHelper
import config.StackConfig
import app.util2.ConfigUpdateEvent
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class RemoteConfigListener {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteConfigLoaded(event: ConfigUpdateEvent) {
        if (ThreadOptimizer.config == null) {
            val optimizeConfig = ConfigUtil.getValue2(AppHelper.getContext(), "thread_setting")
            // A value that is not a JSONObject becomes an empty object, so config is still set
            // afterwards and later events are ignored.
            val optimizedConfig: JSONObject = when (optimizeConfig) {
                is JSONObject -> optimizeConfig
                else -> JSONObject()
            }
            // Round-trips through a JSON string so that fastjson binds the fields into a
            // StackConfig.
            ThreadOptimizer.config = JSON.parseObject(optimizedConfig.toJSONString(), StackConfig::class.java)
            val optimizedConfigLog = { "optimizedConfig is  ${optimizedConfig.toJSONString()}"};
            val stackSizeLog = {"stackSize 线程数量 ${Thread.getAllStackTraces().size}"}

        }
    }
}
