/*
 * Shows the fans name icon group only when the flag is true, and hides it for false or null. If
 * the view isn't found in the layout, nothing changes.
 */
package app.listeners

import android.view.View
import android.view.ViewGroup
import com.toon.novel.ease.R
import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity

class FansNameVisibilityObserver(private val activity: ContributionEditFansNameActivity) :
    Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        val fansNameIcon = activity.binding.root.findViewById<ViewGroup>(
            R.id.bki
        )
        fansNameIcon?.visibility = when {
            p1 == true -> View.VISIBLE
            else -> View.GONE
        }
    }
}
