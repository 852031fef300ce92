/*
 * Shows or hides the ranking screen's page-load error view as an observer of a nullable Boolean.
 * The first true inflates the view stub, makes it visible and attaches a debounced click listener,
 * and later values toggle the inflated layout, found by id.
 */
package app.ranking

import android.view.View
import app.clickhandler.DispatchingClickListener
import app.dialog4.setDebouncedClickListener
import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda
import mobi.renvitec.function.rank.RankingActivity

internal class ErrorViewObserver(private val activity: RankingActivity) : Lambda<Unit>(1), Function1<Boolean?, Unit> {
    override fun invoke(show: Boolean?) {
        // A view stub removes itself from its parent when inflated, so a null parent marks the
        // inflated state.
        if (activity.binding.errorLayout.parent == null) {
            // The stub is already inflated, so the existing error layout is shown or hidden.
            activity.binding.root.findViewById<View?>(R.id.pageLoadErrorLayout)!!.setVisibility(if (show == true) View.VISIBLE else View.GONE)
        } else if (show!!) {
            // Before the first inflation, a false value leaves the stub untouched.
            val errorLay = activity.binding.errorLayout.inflate()
            errorLay.setVisibility(View.VISIBLE)
            errorLay.setDebouncedClickListener(DispatchingClickListener(errorLay, activity, 8))
        }
    }
}
