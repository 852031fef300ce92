/*
 * Builds a new ExoPlayer on each invocation, set up like BaseAudioPlayer's: a progressive source
 * over the cache data source factory, with TimeoutAwareLoadErrorPolicy(2). Each caller owns the
 * player it receives.
 */
package app.audioplayer

import app.audio.source.MediaDataSourceFactories
import app.util2.AppHelper
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource

object PlayerCreator : () -> SimpleExoPlayer {
    override fun invoke(): SimpleExoPlayer {
        val builder = SimpleExoPlayer.Builder(
            AppHelper.getContext(),
        )
        val mediaSourceFactory = ProgressiveMediaSource.Factory(
            MediaDataSourceFactories.createCacheDataSourceFactory()
        )
        val errorPolicy = TimeoutAwareLoadErrorPolicy(2)
        mediaSourceFactory.setLoadErrorHandlingPolicy(errorPolicy)
        return builder.setMediaSourceFactory(mediaSourceFactory).build()
    }
}
