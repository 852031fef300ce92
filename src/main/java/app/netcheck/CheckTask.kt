/*
 * Base for network check tasks. A task reports at most one result through setResult, which posts
 * the task itself on the default EventBus. onTimeout supplies a failure result with status code 6
 * unless a result already arrived. Both paths share the finished flag, so whichever reaches
 * setResult first wins.
 */
package app.netcheck

import app.diagnostics.ResultStatus
import app.diagnostics.TaskStartEvent
import com.alibaba.fastjson.JSON
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus

abstract class CheckTask {

    val finished = AtomicBoolean(false)
    abstract val priority: Int
    abstract val taskName: String
    @set:JvmName("setResultValue")
    var result: ResultStatus? = null

    fun notifyStart() {
        EventBus.getDefault().post(TaskStartEvent())
    }

    open fun onTimeout() {
        if (!finished.get()) {
            log(tag = t) { "$taskName time out！" }
            setResult(
                ResultStatus().apply {
                    resultInfo = JSON.toJSONString("task_time_out_120000")
                    resultNormal = false
                    // time out
                    statusCode = 6
                }
            )
        }
    }

    open fun startCheck() {
        log(tag = t) { "$taskName startCheck" }
    }

    fun setResult(result: ResultStatus) {
        // compareAndSet lets only the first caller through; any later result, such as a timeout
        // after success, is dropped without being stored or posted.
        if (!finished.compareAndSet(false, true)) return
        log(tag = t) { "$taskName set result" }
        this.result = result
        EventBus.getDefault().post(this)
    }

    open fun onPrepare() {
    }
}
