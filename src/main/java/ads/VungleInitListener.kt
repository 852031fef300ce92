package ads

import ads3.ToonAdError
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError

/**
 * Passes the SDK's init result on to the supplier.
 */
class VungleInitListener(private val factory: VungleAdapterFactory) : InitializationListener {

    override fun onSuccess() {
        factory.notifyInitSuccess()
    }

    override fun onError(vungleError: VungleError) {
        factory.notifyInitFailed(ToonAdError(vungleError.errorMessage, vungleError.code))
    }
}
