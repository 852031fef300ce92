package share.action

import android.content.Context
import app.dialog2.InfoDialog
import app.quality.ViewInflater
import app.share.channel.ShareChannel
import com.toon.novel.ease.R
import app.share.listener.ShareListener

class ConfirmDialogAction : ShareChannel<Int>() {
    override fun getContentClass(): Class<Int> {
        return Int::class.java
    }

    /**
     * Only shows the confirmation; ConfirmDialogListener gets the listener for the positive
     * button. Negative has no listener, so cancelling does nothing here.
     */
    override fun share(context: Context, content: Int, shareListener: ShareListener) {
        val result = content

        val builder = InfoDialog.InfoDialogBuilder(context)
        builder.setTitle(R.string.bdj)
        builder.setMessage(R.string.bdz)
        builder.setNegativeText(R.string.apj)
        builder.setPositiveText(R.string.xq)
        builder.positiveListener = ConfirmDialogListener(result, context, shareListener)
        ViewInflater.showInfoDialog(builder)
    }
}
