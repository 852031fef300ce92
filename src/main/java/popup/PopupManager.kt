/*
 * Holds one lazily created PopupManager whose showLimiter throttles popup displays.
 */
package popup

import app.util2.FrequencyLimiter

class PopupManager {
    companion object {
        val lazyInstance: Lazy<PopupManager> = lazy { PopupManager() }
    }

    val showLimiter = FrequencyLimiter(10 * 60 * 60 * 1000, true, "Websockets_Popup_Show")
}
