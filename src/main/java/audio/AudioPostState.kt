package audio

/**
 * Playback state of an audio post, as observed by the quotation header: the header shows only
 * while the post is [Playing].
 */
enum class AudioPostState {
    Playing
}
