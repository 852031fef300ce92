package app.push.channel

/** What a push channel is registered under; the token is kept as "SUPPORT_PUSH_TOKEN_<channelId>". */
abstract class PushConfig(val channelId: String) {
    val tokenKey: String
        get() = "SUPPORT_PUSH_TOKEN_{CHANNEL}".replace("{CHANNEL}", channelId)
}

class OppoPushConfig : PushConfig("oppo")

class HuaweiPushConfig : PushConfig("huawei")
