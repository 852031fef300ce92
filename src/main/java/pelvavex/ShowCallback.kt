/*
 * When run, forwards onAdShow to the wrapped listener.
 */
package pelvavex

class ShowCallback(private val outer: RewardedAdListener2) : Function0<Unit> {
    override fun invoke() {
        outer.listener?.onAdShow()
    }
}
