/*
 * Calls switchFragments on every refresh result, whatever its value.
 */
package app.listener2

class UnlockRefreshObserver(private val channelHolder: ChannelHolder):Function1<Boolean?, Unit> {
    override fun invoke(isSuccess: Boolean?) {
        channelHolder.switchFragments()
    }
}
