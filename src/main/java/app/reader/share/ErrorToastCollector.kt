/*
 * For every value emitted into it, true or false alike, shows a short toast and then opens the
 * gift dialog for the reader's current content.
 */
package app.reader.share

import app.ui.popup.ToastCompat
import app.util2.AppHelper
import app.gift.GiftDialogFragment
import com.toon.novel.ease.R
import kotlinx.coroutines.flow.FlowCollector
import mobi.renvitec.module.basereader.activity.BaseReadActivity

class ErrorToastCollector(
    private val activity: BaseReadActivity<*>,
) : FlowCollector<Boolean> {

    // 提示错误并弹出对话框
    override suspend fun emit(value: Boolean) {
        ToastCompat.createShort(AppHelper.getString3(R.string.b1j)).show()
        // Called once per emission, always after the toast has been shown.
        GiftDialogFragment.showDialog(
            activity,
            activity.readerManager.contentId, false, AppHelper.getString3(R.string.ayv), true
        )
    }
}
