package musiccache

/**
 * One sound of a composed track that WaveformGenerator mixes: the instrument sound to play
 * ([playKey]: the instrument type and the weight its samples are mixed with), the sound's [key]
 * among that instrument's files for the tune, and where it starts: chunk [index] plus [offset], a
 * fraction of a chunk.
 */
class RecordViewModel(
    val playKey: PlayKey,
    val key: String,
    val index: Int,
    val offset: Float
) {
    class PlayKey(val type: String, val weight: Float)
}
