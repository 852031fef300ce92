/*
 * On a true flag, advances the reader to the next item and then emits false on the reset event;
 * false is ignored.
 */
package app.reader.share

import mobi.renvitec.module.basereader.activity.BaseReadActivity

class ResetStateObserver(
    private val activity: BaseReadActivity<*>
) : (Boolean) -> Unit {

    // 章节进度重置
    override fun invoke(p1: Boolean) {
        if (p1) {
            activity.readerManager.gotoNext()
            activity.readerManager.resetEvent.tryEmit(false)
        }
    }
}
