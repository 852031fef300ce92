/*
 * Publishes each page name as a one-shot SingleLiveEvent. It then asks the object from
 * getReadStats whether it is in an interstitial state, and if so switches it to Release.
 */
package app.reader.block

import app.events.SingleLiveEvent
import app.reader.BaseReadViewModel

class ReaderBlockStateEmitter(val viewModel: BaseReadViewModel<*>) {
    val pageNameData: SingleLiveEvent<String> = SingleLiveEvent()
    fun notifyPage(pageName: String) {
        pageNameData.value = pageName
        // a new page releases any pending interstitial state
        val state = viewModel.getReadStats()
        if (state.isInterstitialState()) {
            state.switchState(ReaderBlockState.Release)
        }
    }
}
