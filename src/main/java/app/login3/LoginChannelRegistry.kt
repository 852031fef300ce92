/*
 * Turns a list of login type names into channel objects in the same order. Each known name is
 * mapped to its class, the shared ChannelFactory supplies that class's reused instance, and
 * channels whose isSupported check fails are dropped.
 */
package app.login3

import app.passport.LoginActivity
import mobi.renvitec.passport.channel.HwLoginChannel

/**
 * 登录渠道注册表
 * 负责管理和创建登录渠道实例
 */
class LoginChannelRegistry(activity: LoginActivity) {

    /**
     * Because the factory caches instances, repeated calls on one registry return the same channel
     * objects with updated settings.
     */
    private val factory = ChannelFactory(activity)

    // 预定义的渠道类型
    val channelTypes = listOf(
        "Google",
        "Facebook",
        "Line",
        "Huawei",
        "Email"
    )

    /**
     * 获取所有可用的渠道
     * @param loginTypes 登录方式列表
     * @param email 邮箱地址
     * @param isRegisterMode 是否为注册模式
     * @return 可用的渠道列表
     */
    fun getAvailableChannels(
        loginTypes: List<String>,
        email: String?,
        isRegisterMode: Boolean
    ): List<LoginChannel> {
        // Unknown names yield null and are skipped, and only the Email channel receives the email.
        // For example, ["Line", "Twitter", "Email"] gives the Line channel, then the Email channel
        // carrying the address, each kept only if supported.
        return loginTypes
            .mapNotNull { type ->
                when (type) {
                    "Huawei" -> factory.createChannel(
                        isRegisterMode = isRegisterMode,
                        channelClass = HwLoginChannel::class.java
                    )

                    "Line" -> factory.createChannel(
                        isRegisterMode = isRegisterMode,
                        channelClass = LineChannel::class.java
                    )

                    "Email" -> factory.createChannel(
                        isRegisterMode = isRegisterMode,
                        extraMessage = email,
                        channelClass = EmailLoginChannel::class.java
                    )

                    "Facebook" -> factory.createChannel(
                        isRegisterMode = isRegisterMode,
                        channelClass = FacebookLoginChannel::class.java
                    )

                    "Google" -> factory.createChannel(
                        isRegisterMode = isRegisterMode,
                        channelClass = GoogleLoginChannel::class.java
                    )

                    else -> null
                }
            }
            .filter { it.isSupported() }
    }
}
