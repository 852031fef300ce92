package live.connection

/**
 * Millisecond wall-clock fields. recordStart sets startTime, recordEnd sets lastUpdateTime.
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

    /**
     * Called on the reply to what recordStart timed: lastUpdateTime becomes the round trip in ms.
     * serverTime is the reply's own timestamp, which the round trip does not use.
     */
    fun recordEnd(serverTime: Long) {
        lastUpdateTime = System.currentTimeMillis() - startTime
    }
}
