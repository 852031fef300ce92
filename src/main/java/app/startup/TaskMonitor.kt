/*
 * Holds startup timing data: taskElapseMap, a concurrent map from task key to elapse time, is read
 * by LaunchStatisticsReporter and SlowTaskMessage.
 */
package app.startup

import app.util2.AppHelper
import app.util2.PrefsUtil
import java.util.concurrent.ConcurrentHashMap

object TaskMonitor {

    data class TaskField(val key: String, var elapse: Long = 0L, var isKeyTask: Boolean = false, var notWarning: Boolean = false)
    /**
     * When no preference value is stored, the default is a random boolean.
     */
    val onCreateKeyTask = PrefsUtil.getBoolean2("SP_KEY_ON_app.onCreate.op", AppHelper.random.nextBoolean())

    val taskElapseMap = ConcurrentHashMap<String, Long>()
    private var totalElapse = 0L
    private val taskFields by lazy(TaskFieldListFactory)
    private object TaskFieldListFactory : () -> ArrayList<TaskField> {
        override fun invoke(): ArrayList<TaskField> {
            return ArrayList<TaskField>()
        }
    }
}
