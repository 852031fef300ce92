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
        /** The server clock minus the local clock, in ms, taken when the websocket opens. */
        var serverNow = 0L
    }

    fun recordStart(){
        startTime = System.currentTimeMillis()
    }
}
