/*
 * On a true flag, sets the reader's lock flags with their default argument and then emits false on
 * the reload event; false does nothing.
 */
package app.reader.share

import mobi.renvitec.module.basereader.activity.BaseReadActivity

class ReloadObserver(
    private val activity: BaseReadActivity<*>
) : (Boolean) -> Unit {

    // 重新加载
    override fun invoke(p1: Boolean) {
        if (p1) {
            activity.readerManager.setLockFlags()
            activity.readerManager.reloadEvent.tryEmit(false) // 发射false
        }
    }
}
