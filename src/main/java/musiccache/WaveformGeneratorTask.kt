package musiccache

import app.startup3.ComposeMusicCache

/**
 * Runs a WaveformGenerator once, in the background: reads the composed track's description
 * (ComposeMusic) from the music file and mixes its sounds into the output file. The description
 * as the tree knows it names no sounds (only the lyrics), so there is nothing to load with
 * WaveformLoadAction: the output is written at once, and the listener gets the file as after any
 * finished mix.
 */
class WaveformGeneratorTask(private val generator: WaveformGenerator) : () -> Unit {
    override fun invoke() {
        // A generator runs once; the loader checks started before scheduling this task.
        if (!generator.started.compareAndSet(false, true)) return
        generator.composeMusic = ComposeMusicCache.loadComposeMusic(generator.musicFile)
        generator.writeWavFile()
    }
}
