/*
 * Shows a centered custom toast, built from an inflated layout, only when called with true; false
 * does nothing.
 */
package app.discover2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.core.ViewUtils
import app.ui.popup.ToastCompat
import kotlin.jvm.internal.Lambda
import mobi.renvitec.discover.topic.fragment.HotTopicWithSearchFragment

class SubmitSuccessToast(private val fragment: HotTopicWithSearchFragment) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(isSubmitTopicSuccess: Boolean) {
        if (isSubmitTopicSuccess) {
            // Without an attached context no toast can be built, so the call returns silently.
            val ctx = fragment.getContext() ?: return
            val toast = ToastCompat(ctx)
            toast.setGravity(Gravity.CENTER, 0, 0)
            val view: View = LayoutInflater.from(ctx).inflate(com.toon.novel.ease.R.layout.fq, null)
            // The inflated view, its text view and the string resource go to ViewUtils, which
            // shows them through the centered toast.
            ViewUtils.showCustomToast(
                view.findViewById<TextView>(com.toon.novel.ease.R.id.zm),
                com.toon.novel.ease.R.string.be1,
                toast,
                1,
                view
            )
        }
    }
}
