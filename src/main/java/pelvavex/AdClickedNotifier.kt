/*
 * Forwards an ad click to the owner's listener, if one is set.
 */
package pelvavex

class AdClickedNotifier(private val owner: RewardedAdListener2) :
    () -> Unit
{
    override fun invoke() {
        owner.listener?.onAdClicked()
    }
}
