package app.savedstate

import androidx.lifecycle.LifecycleOwner

/**
 * Implementers expose a SavedStateRegistry besides what LifecycleOwner requires.
 */
interface SavedStateOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
