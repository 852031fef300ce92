/*
 * Bottom-sheet dialog that inflates its layout and gives three views, block, close and cancel,
 * click listeners through setDebouncedClickListener. Each listener is built from this dialog and a
 * number; block and close share the same number but use different listener classes.
 */
package feed

import android.view.View
import app.click3.ClickDispatcher2
import app.click3.ClickRouter
import app.clickhandler.MultiClickListener2
import app.dialog2.BaseBottomDialogFragment
import app.dialog4.setDebouncedClickListener
import com.toon.novel.ease.R

class BlockConfirmDialog : BaseBottomDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.sa
    }

    override fun bindView(contentView: View) {
        val block = contentView.findViewById<View>(R.id.crs)
        val close = contentView.findViewById<View>(R.id.cs4)
        val cancel = contentView.findViewById<View>(R.id.cry)

        block.setDebouncedClickListener(ClickRouter(this, 18))
        close.setDebouncedClickListener(ClickDispatcher2(this, 18))
        cancel.setDebouncedClickListener(MultiClickListener2(this, 17))
    }
}
