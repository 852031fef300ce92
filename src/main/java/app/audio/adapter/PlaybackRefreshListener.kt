/*
 * Playback callback that redraws one MusicAdapter row when its audio completes or fails, so the
 * row's playing mark is refreshed; start does nothing.
 */
package app.audio.adapter

import mobi.renvitec.module.audioplayer.AudioPlayerManager

class PlaybackRefreshListener(val adapter: MusicAdapter, val position: Int) : AudioPlayerManager.PlaybackCallback {
    override fun onStart() {
    }

    override fun onComplete() {
        adapter.notifyItemChanged(position)
    }

    override fun onError() {
        adapter.notifyItemChanged(position)
    }
}
