/*
 * Tracks a reader block state for one view model, mirrors each change into LiveData, and decides
 * moves based on an externally assigned episode loader. onUpdateEpisode is the main entry point.
 * For the loader's current episode, it requests a bottom interstitial ad unless that id is
 * pending. From Init, it then moves to InterstitialReady when canGotoEpisode holds, or to Release
 * otherwise. switchState always applies a change and stamps the time. switchStateGuarded
 * additionally rejects changes made less than 200 ms after the previous switch, or made when the
 * current state differs from a required one.
 */
package app.reader.block

import ads3.AdRequest2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.reader.BaseReadViewModel
import reader.episode.EpisodeModuleLoader

class ReaderBlockStateSwitcher(val viewModel: BaseReadViewModel<*>) {
    /**
     * Starts at 0, so the first guarded switch always passes the interval check.
     */
    var lastSwitchTime: Long = 0
    var episodeLoader: EpisodeModuleLoader<*>? = null
    private val mutableState = MutableLiveData<ReaderBlockState>()
    val stateLiveData: LiveData<ReaderBlockState> = mutableState
    private val minSwitchInterval = 200L
    /**
     * The setter is private, so every change goes through switchState and stays in step with
     * stateLiveData.
     */
    var state: ReaderBlockState = ReaderBlockState.Unknown
        private set

    fun getCurrentIndex(): Int {
        // Returns 0 when no loader is assigned.
        return episodeLoader?.episodeId ?: 0
    }

    fun canGotoEpisode(): Boolean {
        val loader = episodeLoader
        // Going on is possible only with a loader that is not immersive and has a next episode.
        if (loader == null || loader.isImmersive || !loader.hasNext2) {
            return false
        }
        // Even then, this returns true only if the view model flags interstitialShown and the
        // interstitial placement is both supported and cached.
        if (viewModel.interstitialShown) {
            val eventTracker = viewModel.getEventTracker()
            val placement = eventTracker.adBizPositions.interstitialBizPosition
            val adService = eventTracker.getAdConfig()
            if (adService.isSupported(placement) && adService.hasCache(placement)) {
                return true
            }
        }
        return false
    }

    fun isInterstitialState(): Boolean {
        return listOf(
            ReaderBlockState.InterstitialReady,
            ReaderBlockState.InterstitialComing,
        ).contains(state)
    }

    fun onUpdateEpisode(episodeId: Int?) {
        val loader = episodeLoader ?: return
        // A null argument falls back to the loader's own id, so the comparison below then matches
        // and the call is treated as the current episode.
        val loaderId = episodeId ?: loader.episodeId
        if (loaderId == this.episodeLoader?.episodeId) {
            // Ids in pendingIds skip the ad request, but they still go through the state step
            // below.
            val pending = viewModel.pendingIds.contains(loaderId)
            if (!pending) {
                val eventTracker = viewModel.getEventTracker()
                val placement = eventTracker.adBizPositions.interstitialBizPosition
                val adService = eventTracker.getAdConfig()
                val params = AdRequest2()
                params.scene = "bottom"
                adService.requestAd(placement, params)
            }
            // Only Init triggers a move here. Every other state is left unchanged.
            when (state) {
                ReaderBlockState.Init -> {
                    switchState(
                        if (canGotoEpisode()) {
                            ReaderBlockState.InterstitialReady
                        } else {
                            ReaderBlockState.Release
                        }
                    )
                }

                else -> {}
            }
        } else {
            val message = LoadMoreNotLastLog
        }
    }

    /**
     * Example: in state Init with requireOriginalState ReadMore, nothing changes. With the last
     * switch at t=1000 ms, a call at 1150 gives an interval of 150, which is below 200 and is
     * ignored. A call at 1250 goes through.
     */
    fun switchStateGuarded(targetState: ReaderBlockState, requireOriginalState: ReaderBlockState?) {
        if (requireOriginalState != null && state != requireOriginalState) {
            val message = { "expect change $state to $targetState, but requireOriginalState($requireOriginalState) != $state" }
            return
        }
        var interval = System.currentTimeMillis() - lastSwitchTime
        if (interval < minSwitchInterval) {
            val message = { "expect change $state to $targetState, but interval($interval) < $minSwitchInterval" }
            return
        }
        switchState(targetState)
    }

    /**
     * This bypasses both guards. It resets lastSwitchTime, so guarded calls must then wait 200 ms.
     * LiveData.setValue requires the main thread.
     */
    fun switchState(targetState: ReaderBlockState) {
        val message = { "switch from $state to $targetState" }
        lastSwitchTime = System.currentTimeMillis()
        state = targetState
        mutableState.value = targetState
    }

    fun tryGotoEpisode() {
        val message = { "tryGotoEpisode => ${canGotoEpisode()}" }
        // Asks the read config to notify the "gotoEpisode" page only when canGotoEpisode holds at
        // this moment.
        if (canGotoEpisode()) {
            viewModel.getReadConfig().notifyPage("gotoEpisode")
        }
    }

    object LoadMoreNotLastLog : () -> String {
        override fun invoke(): String {
            return "onLoadMoreTriggerViewAttach, but not the last episode"
        }
    }
}
