package dorvilix

import app.content2.ReaderEpisode

class EpisodeLoadHolder {
    var dirty: Boolean = false

    /** Set when the session owning this holder is discarded; a released holder takes no episodes. */
    var released: Boolean = false

    enum class LoadState {
        Loading, Success, Failed
    }

    /**
     * Starts at Loading; assigning the current state again changes nothing.
     */
    var state: LoadState = LoadState.Loading
        set(value) {
            if (field != value) {
                // message lambda, never invoked
                val changeMessage = { "from $field to $value" }
                field = value
            }
        }
    var episodes: List<ReaderEpisode>? = null

    fun updateState(newState: LoadState) {
        state = newState
    }
}
