/*
 * A content provider used for its onCreate, which sets four callback objects on PushRegistry's
 * holders; its data methods serve nothing. Android creates providers when the app process starts,
 * before Application.onCreate, so the holders are filled early. The register callback hands
 * channel registration to SafeExecutor. The stop callback stops every registered channel while
 * holding the manager's lock. The bundle callback hands back the bundle it receives. The init
 * callback copies a stored Oppo push token to the clipboard.
 */
package mobi.renvitec.push

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.coroutine2.ClipboardHelper
import app.push.channel.ChannelManager
import app.push.channel.impl.ChainBase
import app.push.channel.impl.ChannelChain
import app.ui.popup.ToastCompat
import app.util2.PrefsUtil
import app.util2.SafeExecutor
import push.PushRegistry

class PushInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        PushRegistry.pushCallbacks.value = RegisterPushHandler
        PushRegistry.contextCallbacks.value = StopPushChannels
        PushRegistry.bundleCallbacks.value = CollectPushChannels
        PushRegistry.initCallback.value = CopyOppoPushToken
        return false
    }

    /**
     * Each id in the list is substituted into the pref key, giving "SUPPORT_PUSH_TOKEN_oppo" for
     * "oppo". The first non-empty token is copied and toasted, and the method then returns. Null
     * or empty tokens are passed over silently.
     */
    private object CopyOppoPushToken : () -> Unit {
        override fun invoke() {
            ChannelManager.instance
            val channelIds = arrayOf("oppo")
            for (id in channelIds) {
                val token = PrefsUtil.getString4("SUPPORT_PUSH_TOKEN_{CHANNEL}".replace("{CHANNEL}", id))
                if (!TextUtils.isEmpty(token)) {
                    ClipboardHelper.copyText(token)
                    ToastCompat.showShort("copy `" + id + "` token success")
                    return
                }
            }
        }
    }

    /**
     * Keys whose map entry is null are skipped. The cast of item.callback throws
     * ClassCastException if a callback is not a ChannelChain. The bundle handed in is returned as
     * is.
     */
    private object CollectPushChannels : (Bundle) -> Bundle {
        override fun invoke(bundle: Bundle): Bundle {
            val manager = ChannelManager.instance
            // one chain node is prepended for every registered channel
            var chain: ChainBase = ChannelChain.Node()
            for (channelId in manager.channels.keys) {
                val item = manager.channels[channelId] ?: continue
                item.callback as ChannelChain
                val node: ChainBase = ChannelChain.Node()
                node.next = chain
                chain = node
            }
            return bundle
        }
    }

    private object StopPushChannels : (android.content.Context) -> Unit {
        override fun invoke(context: Context) {
            val manager = ChannelManager.instance
            // Iteration and the stop calls happen while the manager instance is locked. Channels
            // with a null entry or a null callback are skipped, and stop receives the channel id
            // key.
            synchronized(manager) {
                if (manager.channels.isNotEmpty()) {
                    for (channelId in manager.channels.keys) {
                        manager.channels[channelId]?.callback?.run {
                            stop(context, channelId)
                        }
                    }
                }
            }
        }
    }

    private object RegisterPushHandler : (Context, String) -> Boolean {
        override fun invoke(context: Context, flavor: String): Boolean {
            // Registration runs through SafeExecutor under the name "registerPushMsgHandler". The
            // result is true at once, whatever the action later does.
            SafeExecutor.register("registerPushMsgHandler", PushRegistrationAction(context, flavor))
            return true
        }
    }

    /**
     * No data is served: query, getType and insert return null, and delete and update report 0
     * rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        return 0
    }
}
