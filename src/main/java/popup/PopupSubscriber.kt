/*
 * Turns popup acknowledgements from the websocket into dialogs on the current activity. onAck acts
 * only on the MC_POPUP command. It parses the protobuf body and decodes its JSON data into a
 * PopupMessage, and a null at any step ends handling without a dialog. The shared PopupManager's
 * showLimiter then decides whether to show, keyed by popup type with the message's frequency. Only
 * after approval is the dialog built and shown on the main thread.
 */
package popup

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.dialog.PopupClickListener
import app.dialog.PopupDialog
import app.model.PopupMessage
import app.util2.ActivityTracker
import app.util2.StringUtils2
import com.alibaba.fastjson.JSON
import com.toon.novel.ease.R
import connect.Cmd as MessageCmd
import handler.MainThread
import proto.`Connect$Message`
import proto.`Connect$Output`
import proto.`Connect$PopupBody`
import websocket.subscriber.BaseSubscriber
import websocket.subscriber.WsBizHandler
import okhttp3.WebSocket

class PopupSubscriber : BaseSubscriber(), WsBizHandler {

    /**
     * This subscriber acts only in onAck; messages of type 4 need nothing.
     */
    override fun onMessage(webSocket: WebSocket, output: `Connect$Output`, msg: `Connect$Message`) {
    }

    /**
     * Control flows body, then JSON, then limiter, then main thread, and each stage runs only if
     * the one before produced a value.
     */
    override fun onAck(webSocket: WebSocket, output: `Connect$Output`, msg: `Connect$Message`) {
        if (msg.cmd == MessageCmd.MC_POPUP) {
            val ackBody = `Connect$PopupBody`.parseFrom(msg.body)
            if (ackBody != null) {
                val jsonStr = ackBody.data
                if (jsonStr != null) {
                    val manager = PopupManager.lazyInstance.value
                    // Any Throwable from fastjson, such as malformed JSON or a type mismatch,
                    // becomes null, so a bad payload is dropped instead of escaping onAck.
                    val message: PopupMessage? = try {
                        JSON.parseObject(jsonStr, PopupMessage::class.java)
                    } catch (e: Throwable) {
                        null
                    }
                    if (message != null) {
                        // the popup type is the key of the frequency limit
                        manager.showLimiter.tryAcquire(message.type.toString(), message.frequency) { allowed: Boolean ->
                            if (allowed) {
                                // Dialog creation is posted to the main looper because Android
                                // views may only be created and changed on the main thread.
                                MainThread.mainHandler.post {
                                    // The activity is looked up when the posted block runs, not
                                    // when the ack arrived; if none is current, the popup is
                                    // silently skipped.
                                    val activity = ActivityTracker.getInstance().getCurrentActivity()
                                    if (activity != null) {
                                        val dialog = PopupDialog(activity)
                                        dialog.setTitleText(message.title)
                                        dialog.setContentText(message.content)
                                        dialog.desc = message.desc
                                        dialog.descView.text = dialog.desc
                                        dialog.descView.visibility = View.VISIBLE
                                        val clickUrl = message.clickUrl
                                        dialog.descView.visibility = View.VISIBLE
                                        // Only the description view gets a click listener, built
                                        // from the dialog and the message's clickUrl.
                                        dialog.descView.setOnClickListener(PopupClickListener(dialog, clickUrl))
                                        dialog.setImageUrl(message.imageUrl)
                                        val color = message.color
                                        // The custom colour is applied only when color is a
                                        // non-empty string; otherwise the layout's own text colour
                                        // stays.
                                        if (color != null && StringUtils2.isNotEmpty(color)) {
                                            val contentView = dialog.contentView
                                            if (contentView != null) {
                                                // Color.parseColor throws IllegalArgumentException
                                                // for strings it cannot parse, so a value like "#12"
                                                // leaves the default colour and the dialog is still
                                                // shown.
                                                try {
                                                    contentView.findViewById<TextView>(R.id.a50)
                                                        .setTextColor(Color.parseColor(message.color))
                                                } catch (e: IllegalArgumentException) {
                                                }
                                            }
                                        }
                                        // show() comes last so the dialog appears with every field
                                        // already filled in.
                                        dialog.show()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun name(): String {
        return "PopupSubscriber"
    }
}
