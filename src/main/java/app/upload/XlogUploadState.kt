/*
 * Holds a shared flag that is true while a log upload runs.
 */
package app.upload

import java.util.concurrent.atomic.AtomicBoolean

object XlogUploadState {
    val uploading = AtomicBoolean(false)
}
