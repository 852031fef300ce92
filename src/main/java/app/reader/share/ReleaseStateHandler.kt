package app.reader.share

import app.reader.block.ReaderBlockState
import mobi.renvitec.module.basereader.activity.BaseReadActivity

class ReleaseStateHandler(
    private val activity: BaseReadActivity<*>
) : (ReaderBlockState) -> Unit {

    // Entering Release (the end of the episode reached, no interstitial due or it is done), the
    // next episode follows below the one read, scrolled into.
    override fun invoke(state: ReaderBlockState) {
        // Every other state is ignored.
        if (state == ReaderBlockState.Release) {
            activity.readerManager.getRepository().navigation.isByUserScroll = true
            activity.readerManager.gotoNext()
        }
    }
}
