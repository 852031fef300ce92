/*
 * On a true flag, sets the lock flags with true and then emits false on the show-loading event;
 * false does nothing.
 */
package app.reader.share

import mobi.renvitec.module.basereader.activity.BaseReadActivity

class ShowLoadingObserver(
    private val activity: BaseReadActivity<*>
) : (Boolean) -> Unit {

    // 显示加载过程
    override fun invoke(p1: Boolean) {
        if (p1) {
            activity.readerManager.setLockFlags(true)
            activity.readerManager.showLoadingEvent.tryEmit(false)
        }
    }
}
