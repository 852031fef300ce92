/*
 * Pairs a LiveData source with a flag saying whether it is required.
 */
package app.dialog4

import androidx.lifecycle.LiveData

class SourceEntry(
    val source: LiveData<*>,
    val required: Boolean
)
