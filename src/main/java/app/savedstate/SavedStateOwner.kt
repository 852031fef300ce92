package app.savedstate

import androidx.lifecycle.z_2

/**
 * Implementers expose a SavedStateRegistry besides what z_2 requires.
 */
interface SavedStateOwner : z_2 {
    val savedStateRegistry: SavedStateRegistry
}
