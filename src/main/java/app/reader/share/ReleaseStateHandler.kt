package app.reader.share

import app.reader.block.ReaderBlockState
import mobi.renvitec.module.basereader.activity.BaseReadActivity

class ReleaseStateHandler(
    private val activity: BaseReadActivity<*>
) : (ReaderBlockState) -> Unit {

    // Entering Release (the end of the episode reached, no interstitial due or it is done), the
    // comic and novel readers (reader types 1 and 2) go on: the next episode follows below the one
    // read, scrolled into.
    override fun invoke(state: ReaderBlockState) {
        // Every other state is ignored.
        val reader = activity.readerManager
        if (state == ReaderBlockState.Release && (reader.getReaderType() == 1 || reader.getReaderType() == 2)) {
            reader.getRepository().navigation.isByUserScroll = true
            reader.gotoNext()
        }
    }
}
