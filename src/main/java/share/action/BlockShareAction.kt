/*
 * Handles the block action for the Int content. It shows a short centered toast with a fixed
 * message, reports "block" success to the listener, posts a BlockEvent with that value, and then
 * calls UgcBlockHelper.blockUser.
 */
package share.action

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import app.comment4.UgcBlockHelper
import app.share.channel.ShareChannel
import com.toon.novel.ease.R
import event.BlockEvent
import org.greenrobot.eventbus.EventBus
import app.share.listener.ShareListener

class BlockShareAction : ShareChannel<Int>() {
    override fun getContentClass(): Class<Int> {
        return Int::class.java
    }

    override fun share(context: Context, content: Int, shareListener: ShareListener) {
        val result = content
        val msg = context.getString(R.string.hc)

        val toast = app.ui.popup.ToastCompat(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        val layout = LayoutInflater.from(context).inflate(R.layout.fq, null)
        val textView = layout.findViewById<TextView>(R.id.zm)
        textView.text = msg
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()
        // Success is reported before blockUser runs, so what the listener hears does not depend on
        // that call's outcome.
        shareListener.onShareSuccess("block", null)
        EventBus.getDefault().post(BlockEvent(2, result))
        UgcBlockHelper.blockUser(4, result, -1)
    }
}
