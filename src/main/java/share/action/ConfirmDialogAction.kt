package share.action

import android.content.Context
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.post.PostApi
import app.util2.ApiRequests
import app.quality.ViewInflater
import app.share.channel.ShareChannel
import com.toon.novel.ease.R
import app.share.listener.ShareListener

class ConfirmDialogAction : ShareChannel<Int>() {
    override fun getContentClass(): Class<Int> {
        return Int::class.java
    }

    /**
     * Only shows the confirmation; the positive button deletes the post whose id is content.
     * Negative has no listener, so cancelling does nothing here.
     */
    override fun share(context: Context, content: Int, shareListener: ShareListener) {
        val result = content

        val builder = InfoDialog.InfoDialogBuilder(context)
        builder.setTitle(R.string.bdj)
        builder.setMessage(R.string.bdz)
        builder.setNegativeText(R.string.apj)
        builder.setPositiveText(R.string.xq)
        builder.positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ ->
            // Confirming deletes the post; the listener hears "delete" once the server agrees.
            PostApi.deletePost(result) { response, _, _ ->
                if (ApiRequests.isSuccessResponse(response)) {
                    shareListener.onShareSuccess("delete", response)
                } else {
                    shareListener.onShareFail("delete", response?.message)
                }
            }
        }
        ViewInflater.showInfoDialog(builder)
    }
}
