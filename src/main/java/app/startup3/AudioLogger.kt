package app.startup3

import android.util.Log

/** Logcat output of the audio tools; priority is one of android.util.Log's levels (2 is VERBOSE). */
object AudioLogger {
    @JvmStatic
    fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
