package live.connection

/**
 * Millisecond wall-clock fields. Only startTime is set here, by recordStart.
 */
class Timing {
    var startTime = 0L
    var pauseTime = 0L
    var durationMs = 0L
    var lastUpdateTime = 0L

    companion object Helper{
        var instanceCount = 0L
    }

    fun recordStart(){
        startTime = System.currentTimeMillis()
    }
}
