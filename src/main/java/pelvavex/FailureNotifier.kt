/*
 * Passes a close reason to the owner's listener, if one is set.
 */
package pelvavex

class FailureNotifier(
    private val owner: RewardedAdListener2,
    private val reason: String?
) :
    () -> Unit
{
    override fun invoke() {
        owner.listener?.onAdClose(reason)
    }
}
