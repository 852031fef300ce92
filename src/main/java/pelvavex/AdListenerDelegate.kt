/*
 * Forwards each of the five ad event callbacks, with its arguments unchanged, to the
 * AdEventListener given at construction, adding no behaviour of its own.
 */
package pelvavex

import ads3.AdEventListener
import ads3.ToonAdError as AdError

class AdListenerDelegate(private val delegate: AdEventListener) : AdEventListener {
    override fun onAdClose(source: String?) {
        delegate.onAdClose(source)
    }

    override fun onAdError(adError: AdError) {
        delegate.onAdError(adError)
    }

    override fun onRewarded() {
        delegate.onRewarded()
    }

    override fun onAdClicked() {
        delegate.onAdClicked()
    }

    override fun onAdShow() {
        delegate.onAdShow()
    }
}
