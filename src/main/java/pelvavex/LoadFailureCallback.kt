/*
 * When run, passes the stored error to the wrapped listener's onAdError.
 */
package pelvavex

import ads3.ToonAdError

class LoadFailureCallback(
    private val outer: RewardedAdListener2,
        private val error: ToonAdError
) : Function0<Unit> {

    override fun invoke() {
        outer.listener?.onAdError(error)
    }
}
