/*
 * Picks the push channel to register from substrings of the build flavor. Official, spanish,
 * portuguese and oppo flavors register Oppo. Huawei flavors register Huawei only when ads are
 * enabled. Any other flavor registers nothing.
 */
package mobi.renvitec.push

import android.content.Context
import app.push.channel.ChannelManager
import app.push.channel.HuaweiPushConfig
import app.push.channel.OppoPushConfig
import app.push.huawei.HuaweiPushChannel
import app.push.oppo.OppoPushChannel
import app.util2.AppHelper

class PushRegistrationAction(private val context: Context, private val flavor: String) :
    () -> Unit {
    override fun invoke() {
        ChannelManager.instance
        // The first matching branch wins, so a flavor such as "huawei_official" registers Oppo and
        // not Huawei.
        if (flavor.contains("official") || flavor.contains("spanish") || flavor.contains("portuguese")) {
            ChannelManager.instance.register(context, OppoPushChannel::class.java, OppoPushConfig())
        } else if (flavor.contains("oppo")) {
            ChannelManager.instance.register(context, OppoPushChannel::class.java, OppoPushConfig())
        } else if (flavor.contains("huawei") && AppHelper.isAdEnabled()) {
            ChannelManager.instance.register(
                context,
                HuaweiPushChannel::class.java,
                HuaweiPushConfig()
            )
        }
    }
}
