/*
 * Sets the editor hint from an observed string, but only when it is non-empty and the
 * publish_default_hint_configurable ability check passes; otherwise the ms string resource is
 * used.
 */
package community.publish

import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda
import app.util2.AbilityConfig

class HintObserver(private val fragment: ImagePublishFragment) : Lambda<Unit>(1), Function1<Any?, Unit> {
    public override fun invoke(p1: Any?): Unit {
        val hint = p1 as String?
        if (hint != null && hint.isNotEmpty() && AbilityConfig.checkAbilityWithDefaults("publish_default_hint_configurable", listOf("MT"))) {
            fragment.editText.hint = hint
        } else {
            fragment.editText.hint = fragment.resources.getString(R.string.ms)
        }
        return Unit
    }
}
