/*
 * Measures wall-clock time with System.currentTimeMillis across a start, any number of named steps
 * and a stop.
 */
package app.timing

class StepTimer(val desc: String) {
    var startMillis: Long = 0

    var lastTickMillis: Long = 0

    fun start() {
        // the timing messages are only built here, not written anywhere
        val startMessage = { "start" }
        System.currentTimeMillis().let {
            lastTickMillis = it
            startMillis = it
        }
    }

    fun recordStep(step: String) {
        // Each step's duration is the gap since the previous tick; for example, a start at 1000
        // and a step at 1250 give 250.
        val lastLastTick = lastTickMillis
        this.lastTickMillis = System.currentTimeMillis()
        val stepMessage = { "$step elapse => ${this.lastTickMillis - lastLastTick}" }
    }

    fun elapsedMillis(): Long {
        // The total runs from start to the last tick, not to the current time, so after a stop at
        // 1400 it is 400; before start it is 0.
        return lastTickMillis - startMillis
    }

    fun stop() {
        recordStep("end")
        val totalMessage = { "totalElapse => ${elapsedMillis()}" }
    }
}
