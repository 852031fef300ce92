/*
 * Loads the info for an id and publishes its extra if that extra is a ShortPlay, or null if it is
 * not.
 */
package app.eltario

import app.ixdatra.IxdaTraService
import com.bytedance.sdk.shortplay.api.ShortPlay

suspend fun PangleIxdaTraViewModel.setIxdaTraId(id: String) {
    currentInfo = IxdaTraService.currentService.getIxdaTra(id)
    ixdaTraData.value = currentInfo?.extra as? ShortPlay
}
