package live.packet

import app.core2.UserManager
import app.util2.AppHelper
import app.util2.LanguageManager
import app.util2.DeviceInfo2
import live.connection.Timing
import proto.`Connect$Input`
import proto.`Connect$SignInReq`
import protocol.PacketType

/**
 * The sign-in packet that LoginSubscriber sends on every open: this device, the signed-in user
 * (0 when signed out), the app and its current language, in a Connect.Input of type PT_SIGN_IN.
 */
object SignInPacket {

    fun create(): `Connect$Input` {
        val req = `Connect$SignInReq`.newBuilder()
            .setUdid(DeviceInfo2.getUdid().orEmpty())
            .setUserId(UserManager.getUserId())
            .setAppId(AppHelper.getContext().packageName)
            .setLanguageCode(LanguageManager.getLanguage().orEmpty())
            .build()
        return `Connect$Input`.newBuilder()
            .setType(PacketType.PT_SIGN_IN)
            .setTimestamp(System.currentTimeMillis() + Timing.serverNow)
            .setData(req.toByteString())
            .build()
    }
}
