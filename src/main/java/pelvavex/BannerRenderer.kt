/*
 * Renders an ad either straight into the caller's container or, for hot splash, through an
 * activity. For hot splash, rendering waits for a callback that the launched activity runs with
 * its own container.
 */
package pelvavex

import ad.local.view.LocalAdResource
import ads3.AdPosition
import ads3.AdShowParams
import android.content.Intent
import android.view.ViewGroup
import mobi.renvitec.ads.local.EmbeddedAdLocalActivity
import mobi.renvitec.ads.local.LocalAdRegistry

interface BannerRenderer<T> {
    fun render(ad: T, container: ViewGroup)

    class RenderHelper {
        companion object {
            fun <T> show(renderer: BannerRenderer<T>, data: T, params: AdShowParams): LocalAdRegistry.AdBean? {

                // 热启动广告处理
                if (params.bizPosition == AdPosition.HOT_SPLASH) {
                    // Here the renderer must also be a BaseAd2; without a play activity nothing is
                    // shown and null is returned.
                    val activity = (renderer as BaseAd2<*>).getPlayActivity() ?: return null
                    val instanceId = params.instanceId
                    val inMemoryAd = LocalAdRegistry.AdBean(instanceId, LocalAdResource(null, null, null), null, null)
                    inMemoryAd.attachCallback = { renderer.render(data, it) }
                    // The bean is registered under instanceId, the same key the activity receives
                    // in its extra, so it can find the callback.
                    LocalAdRegistry.beans.put(instanceId, inMemoryAd)
                    val intent = Intent(activity, EmbeddedAdLocalActivity::class.java).apply {
                        putExtra("PARAM_RESOURCE_KEY", instanceId)
                    }
                    activity.startActivity(intent)
                    return inMemoryAd
                }

                // 普通广告处理
                return params.container?.also { renderer.render(data, it) }
                        ?.let { LocalAdRegistry.EMPTY_BEAN }
            }
        }
    }
}
