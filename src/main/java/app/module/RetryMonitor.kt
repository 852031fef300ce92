/*
 * Counts install retries per module in a map shared by all instances. Building a monitor from a
 * list increments the count for that list's first module, and exceedsRetryLimit reports whether
 * the count has passed five.
 */
package app.module

import java.io.Serializable

/**
 * [retryMonitorMap]
 * key : module
 * value : times count
 */
class RetryMonitor : Serializable {
    constructor(module: String) {
        modules.add(module)
    }


    private var sessionId: Int? = null

    companion object {
        /**
         * This map lives in the companion, so it is process-wide and not part of a serialized
         * instance.
         */
        var retryMonitorMap: MutableMap<String, Int> = mutableMapOf()
    }


    internal var modules: MutableList<String> = ArrayList()


    fun getModules(): List<String> = modules

    /**
     * moduleList must be non-empty, because its first entry is the key. The single-module
     * constructor adds no count.
     */
    constructor(moduleList: List<String>) {
        modules.addAll(moduleList)
        val key = moduleList[0]
        val oldValue = retryMonitorMap.getOrPut(key) { 0 }
        retryMonitorMap[key] = oldValue + 1
    }


    /**
     *
     * @return Boolean true   means exists waste retry ,  stop cautious .
     */
    fun exceedsRetryLimit(): Boolean {
        if (modules.isEmpty()) {
        }
        val key = modules[0]
        val value = retryMonitorMap.getOrPut(key) { 0 }

        RetryLog(key, value)
        // Returns true once the count exceeds 5. For example, building a list that starts with "a"
        // six times raises the count from 0 to 6, so the sixth monitor and every later one return
        // true.
        return value > 5

    }

    class RetryLog(private val key: String, private val value: Int) :
        Function0<String> {
        override fun invoke(): String="check $key retryLimit , count $value MAX_RETRY_LIMIT 5"
    }


}
