/*
 * Reloads the reader whenever the block state becomes Release; every other state is ignored.
 */
package app.reader.share

import app.reader.block.ReaderBlockState
import mobi.renvitec.module.basereader.activity.BaseReadActivity

class ReleaseStateHandler(
    private val activity: BaseReadActivity<*>
) : (ReaderBlockState) -> Unit {

    // 进入 Release 状态时重新加载阅读器
    override fun invoke(state: ReaderBlockState) {
        if (state == ReaderBlockState.Release) {
            activity.readerManager.reloadReader()
        }
    }
}
