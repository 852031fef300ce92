package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

/**
 * Each call to Factory.create() builds a new CallbackManagerImpl. Results passed to one instance
 * never reach another, so the same manager must receive every onActivityResult call.
 */
public interface CallbackManager {
    /**
     * Call this from your Activity's onActivityResult().
     *
     * @param requestCode The request code that was used in your Activity dispatching
     * @param resultCode The result code that was used in your Activity dispatching
     * @param data The Intent data that was used in your Activity dispatching
     */
    public fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /**
     * Data class to hold the parameters that need to be passed back from the Activity result
     */
    public data class ActivityResultParameters(
            val requestCode: Int,
            val resultCode: Int,
            val data: Intent?
    )

    /** Factory for [CallbackManager] instances */
    public object Factory {
        /**
         * Returns a new callback manager.
         */
        @JvmStatic
        public fun create(): CallbackManager = CallbackManagerImpl()
    }
}
