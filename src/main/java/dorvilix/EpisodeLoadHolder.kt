package dorvilix

import app.content2.ReaderEpisode

class EpisodeLoadHolder {
    var dirty: Boolean = false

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
}
