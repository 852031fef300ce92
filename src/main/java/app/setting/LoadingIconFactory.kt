/*
 * Returns the global config string for the audio player loading icon key, with a default; a null
 * result throws on the non-null assertion.
 */
package app.setting

import app.util2.ConfigUtil

object LoadingIconFactory : () -> String {
    override fun invoke(): String {
        return ConfigUtil.getGlobalString(
            "app_setting.ic_audio_player_loading",
            "http://pic.example/work-order-chat/311c0fa038d999196fb09b2bbaec8a68.webp"
        )!!
    }
}
