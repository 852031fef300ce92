/*
 * Defines each thread optimization as a distinct bit, so ThreadOptimizer can test it against the
 * combined optLevel with a bitwise and. For example, optLevel 6 enables DECREASE_TIMEOUT (2) and
 * DECREASE_FIXED_POOL (4).
 */
package app.evdavex

enum class OptimizeLevel(private val type: String, private var optimizedValue: Int) {

    NONE("none", 0),
    ALLOW_POOL_TIMEOUT("allow_timeout", 1 shl 0),       //1
    DECREASE_TIMEOUT("decrease_timeout", 1 shl 1),      //2
    DECREASE_FIXED_POOL("decrease_fixed_pool", 1 shl 2),  //4

    DECREASE_SCHEDULE_POOL("decrease_schedule_pool", 1 shl 3), //8
    DECREASE_CACHE_POOL("cache_convert_fixed", 1 shl 4),    //16
    DECREASE_STEALING_POOL("decrease_steal_pool", 1 shl 5), //32
    DECREASE_FIXED_POOL_QUEUE_SIZE("decrease_queue_size", 1 shl 6), //64
    MERGE_CACHE_POOL("merge_cache_pool", 1 shl 7),   //128
    DECREASE_THREAD_STACK("decrease_thread_stack", 1 shl 8) //256
    ;

    fun getOptimizedValue(): Int {
        return optimizedValue
    }
}
