/*
 * Brings up Huawei HMS push when HMS is available on the device. start fetches the token on its
 * own thread, then stores it in HmsTokenHolder and, when non-empty, in PrefsUtil under the
 * config's tokenKey. stop deletes the token on another thread and clears the holder.
 */
package app.push.huawei

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import app.push.HmsTokenHolder
import app.push.channel.PushConfig
import app.push.channel.impl.ChannelChain
import app.util2.PrefsUtil
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException

/** Push through Huawei's HMS push kit; needs HMS on the device. */
class HuaweiPushChannel : ChannelChain() {
    /**
     * Returns true as soon as HMS is available, before the token arrives, so readers of
     * HmsTokenHolder may still see null.
     */
    override fun start(context: Context, config: PushConfig): Boolean {
        if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)
            != HuaweiApiAvailability.SUCCESS
        ) return false
        Thread {
            try {
                val token = HmsInstanceId.getInstance(context).getToken(appId(context), TOKEN_SCOPE)
                HmsTokenHolder.token = token
                // An empty token still replaces the holder's value but leaves the stored
                // preference as it was.
                if (!TextUtils.isEmpty(token)) {
                    PrefsUtil.putString(config.tokenKey, token)
                }
            } catch (e: ApiException) {
                // On failure only the holder is cleared; the last stored token stays in
                // preferences.
                HmsTokenHolder.token = null
            }
        }.start()
        return true
    }

    override fun stop(context: Context, channelId: String) {
        Thread {
            try {
                HmsInstanceId.getInstance(context).deleteToken(appId(context), TOKEN_SCOPE)
            } catch (e: ApiException) {
            }
            // The holder is cleared even when deleteToken throws.
            HmsTokenHolder.token = null
        }.start()
    }

    /** HMS's app id, from the manifest meta-data "com.huawei.hms.client.appid" ("appid=..."). */
    private fun appId(context: Context): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("com.huawei.hms.client.appid")?.removePrefix("appid=")

    private companion object {
        const val TOKEN_SCOPE = "HCM"
    }
}
