/*
 * Maps each loading-state value onto the ranking screen's loading view, showing it for true and
 * removing it from layout for false.
 */
package app.ranking

import android.view.View
import kotlin.jvm.internal.Lambda
import mobi.renvitec.function.rank.RankingActivity

internal class LoadingVisibilityObserver(private val activity: RankingActivity) : Lambda<Unit>(1), Function1<Boolean?, Unit> {
    override fun invoke(show: Boolean?) {
        activity.binding.loadingView.root.setVisibility(if (show!!) View.VISIBLE else View.GONE)
    }
}
