package app.push.oppo

import android.content.Context
import android.text.TextUtils
import app.push.channel.PushConfig
import app.push.channel.impl.ChannelChain
import app.util2.PrefsUtil
import com.heytap.msp.push.HeytapPushManager

/** Push through the OPPO (Heytap) push service; the register id is stored as the channel's token. */
class OppoPushChannel : ChannelChain() {
    override fun start(context: Context, config: PushConfig): Boolean {
        if (!HeytapPushManager.isSupportPush(context)) return false
        val token = HeytapPushManager.getRegisterID()
        if (!TextUtils.isEmpty(token)) {
            PrefsUtil.putString(config.tokenKey, token)
        }
        return true
    }

    override fun stop(context: Context, channelId: String) {
        HeytapPushManager.unRegister()
    }
}
