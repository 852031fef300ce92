/*
 * Callbacks for an ad's show, click, reward, close and error events.
 */
package ads3

interface AdEventListener {
    fun onAdShow()
    fun onAdClicked()

    fun onRewarded()

    fun onAdClose(reason: String?)
    fun onAdError(error: ToonAdError)
}
