/*
 * Gives each subclass its own ExoPlayer, built at construction with a progressive source that
 * reads through the cache data source factory and uses TimeoutAwareLoadErrorPolicy(2). Subclasses
 * supply pause and stop.
 */
package app.audioplayer

import app.audio.source.MediaDataSourceFactories
import app.util2.AppHelper
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource

abstract class BaseAudioPlayer {
    val player: SimpleExoPlayer = run {
        val builder = SimpleExoPlayer.Builder(
            AppHelper.getContext(),
        )
        val mediaSourceFactory = ProgressiveMediaSource.Factory(
            MediaDataSourceFactories.createCacheDataSourceFactory()
        )
        val errorPolicy = TimeoutAwareLoadErrorPolicy(2)
        mediaSourceFactory.setLoadErrorHandlingPolicy(errorPolicy)
        builder.setMediaSourceFactory(mediaSourceFactory).build()
    }

    abstract fun pause()
    abstract fun stop()
}
