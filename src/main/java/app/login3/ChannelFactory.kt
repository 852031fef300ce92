/*
 * Hands out one login channel per known channel class, bound to the given login activity. Each
 * channel is built lazily on first request, and the same instance is returned on later calls.
 * Every call therefore re-attaches the activity and rewrites the register flag, plus the source or
 * email depending on the branch, replacing whatever an earlier call set.
 */
package app.login3

import app.passport.LoginActivity
import mobi.renvitec.passport.channel.HwLoginChannel

class ChannelFactory(private val activity: LoginActivity) {

    /**
     * Lazy delegates create each channel on first use only; the factory then keeps it for as long
     * as the factory lives.
     */
    private val googleChannel by lazy { GoogleLoginChannel() }
    private val facebookChannel by lazy { FacebookLoginChannel() }
    private val lineChannel by lazy { LineChannel() }
    private val huaweiChannel by lazy { HwLoginChannel() }
    private val emailChannel by lazy { EmailLoginChannel() }

    fun createChannel(
        isRegisterMode: Boolean = false,
        extraMessage: String? = null,
        extraEmailMessage: String? = null,
        channelClass: Class<*>
    ): LoginChannel {
        val channel: LoginChannel
        // isAssignableFrom matches the requested class or any supertype of the listed class, so
        // branch order decides ties: passing LoginChannel::class.java selects the Google channel.
        when {
            channelClass.isAssignableFrom(GoogleLoginChannel::class.java) -> {
                channel = googleChannel
                channel.attachActivity(activity)
                channel.isRegisterMode = isRegisterMode
                // Clearing source stops a value left by an earlier use of this reused instance
                // from carrying over.
                channel.source = null
            }
            channelClass.isAssignableFrom(FacebookLoginChannel::class.java) -> {
                channel = facebookChannel
                channel.attachActivity(activity)
                channel.isRegisterMode = isRegisterMode
                channel.source = null
            }
            channelClass.isAssignableFrom(LineChannel::class.java) -> {
                channel = lineChannel
                channel.attachActivity(activity)
                channel.isRegisterMode = isRegisterMode
                channel.source = null
            }
            channelClass.isAssignableFrom(HwLoginChannel::class.java) -> {
                channel = huaweiChannel
                channel.attachActivity(activity)
                channel.isRegisterMode = isRegisterMode
            }
            channelClass.isAssignableFrom(EmailLoginChannel::class.java) -> {
                val value = emailChannel
                value.attachActivity(activity)
                value.isRegisterMode = isRegisterMode
                value.email = extraMessage
                channel = value
            }
            else -> throw IllegalArgumentException("Unknown channel class: ${channelClass.name}.")
        }
        return channel
    }
}
