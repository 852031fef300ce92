/*
 * Sets the editor hint to the given text when it is non-empty and the
 * publish_default_hint_configurable ability check passes; otherwise it uses the built-in hint
 * string.
 */
package community.publish

import app.util2.AbilityConfig
import com.toon.novel.ease.R

class PublishHintObserver(private val fragment: PostCreateFragment) : (String?) -> Unit {
    override fun invoke(s: String?) {
        if (!s.isNullOrEmpty() && AbilityConfig.checkAbilityWithDefaults("publish_default_hint_configurable",
                listOf("MT"))) {
            fragment.editText.hint = s
        } else {
            fragment.editText.hint = fragment.resources.getString(R.string.ms)
        }
    }

}
