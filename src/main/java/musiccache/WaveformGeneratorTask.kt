package musiccache

import app.startup3.ComposeMusicCache

/**
 * Runs a WaveformGenerator once: reads its composed track, sizes the mix buffers (one chunk a
 * beat at the generator's sample rate), then loads and mixes every note's sound. The generator
 * writes its file when the last note is mixed; a track without notes is written at once.
 */
class WaveformGeneratorTask(private val generator: WaveformGenerator) : () -> Unit {

    override fun invoke() {
        if (!generator.started.compareAndSet(false, true)) return
        val music = ComposeMusicCache.loadComposeMusic(generator.musicFile)
        generator.composeMusic = music
        generator.tune = music?.tune ?: ""
        val bpm = music?.bpm ?: 0
        // Without a tempo a beat lasts one second.
        generator.chunkLength = if (bpm > 0) generator.sampleRate * 60 / bpm else generator.sampleRate
        val requests = music?.tracks.orEmpty().flatMap { track ->
            val playKey = RecordViewModel.PlayKey(track.type ?: "", track.weight)
            track.notes.orEmpty().mapNotNull { note ->
                note.key?.let { RecordViewModel(playKey, it, note.beat, note.offset) }
            }
        }
        // The buffers cover the stated length, or up to the last note's beat when that is later.
        val beats = maxOf(music?.beatCount ?: 0, (requests.maxOfOrNull { it.index } ?: -1) + 1)
        generator.primaryBuffer = IntArray(beats * generator.chunkLength)
        generator.secondaryBuffer = IntArray(beats * generator.chunkLength)
        generator.totalCount = requests.size
        generator.pendingCount.set(requests.size)
        if (requests.isEmpty()) {
            generator.writeWavFile()
            return
        }
        requests.forEach { WaveformLoadAction(generator, it)() }
    }
}
