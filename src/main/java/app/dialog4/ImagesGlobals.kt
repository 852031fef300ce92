/*
 * Holds a process-wide initialized flag and an optional TextSelectionHelper reference.
 */
package app.dialog4

import android.annotation.SuppressLint

object ImagesGlobals {
    var initialized = false

    @SuppressLint("StaticFieldLeak")
    var context: TextSelectionHelper? = null
}
