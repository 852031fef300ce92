/*
 * Creates an ObjectAnimator for a view's "TranslationY" with its current translation as the single
 * end value; the start is read from the property.
 */
package ui.widget

import android.animation.ObjectAnimator
import android.view.View
import mobi.renvitec.widget.view.MessageRollViewV2

fun TranslationYAnimatorFactory(messageRollView: MessageRollViewV2): (View) -> ObjectAnimator {
    return { view: View ->
        ObjectAnimator.ofFloat(
            view,
            "TranslationY",
            view.translationY - 0f
        )
    }
}
