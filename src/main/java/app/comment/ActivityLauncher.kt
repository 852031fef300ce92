package app.comment

import android.content.Intent

/**
 * A headless fragment that starts activities for a result and hands each result to its listener.
 */
interface ActivityLauncher {
    /**
     * Replaces the listener set before; null stops forwarding results.
     */
    fun setResultListener(listener: ActivityResultListener?)

    fun startActivityForResult(intent: Intent, requestCode: Int)
}
