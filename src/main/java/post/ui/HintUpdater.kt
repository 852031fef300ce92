/*
 * Sets the content field's hint to the given text only when that text is non-empty and the
 * publish_default_hint_configurable ability check passes, with MT as its default. Otherwise the
 * hint is the av string.
 */
package post.ui

import app.util2.AbilityConfig
import com.toon.novel.ease.R

class HintUpdater(private val fragment: PostCreateFragment) : Function1<String?, Unit> {
    override operator fun invoke(it: String?) {
        if (it.isNullOrEmpty() || !AbilityConfig.checkAbilityWithDefaults("publish_default_hint_configurable",
                listOf("MT"))) {
            fragment.binding.contentText.hint =
                fragment.resources.getString(R.string.av)
        } else {
            fragment.binding.contentText.hint = it
        }
    }

}
