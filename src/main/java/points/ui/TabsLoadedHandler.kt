/*
 * Fills the benefit center's tab pager from a loaded tab model: the adapter gets the tabs, a
 * TabLayoutMediator links tabLayout and viewPager when both exist, and the pager jumps to a page.
 */
package points.ui

import app.callbacks2.CallbackAdapter
import com.google.android.material.tabs.TabLayoutMediator
import mobi.renvitec.module.points.models.BenefitCenterTabModel

internal class TabsLoadedHandler(private val fragment: BenefitCenterFragment) :
    (BenefitCenterTabModel) -> Unit {
    override fun invoke(model: BenefitCenterTabModel) {
        fragment.tabAdapter.tabs = model.data
        fragment.tabAdapter.notifyDataSetChanged()
        // The mediator is stored on the fragment; it becomes null when either view is missing, so
        // attach is skipped.
        fragment.tabLayoutMediator =
            if (fragment.tabLayout != null && fragment.viewPager != null) {
                TabLayoutMediator(
                    fragment.tabLayout!!,
                    fragment.viewPager!!,
                    CallbackAdapter(model, 12)
                )
            } else {
                null
            }

        fragment.tabLayoutMediator?.attach()

        // The page index is read from pointsCount and falls back to 1 when unset; false switches
        // pages without a smooth scroll.
        fragment.viewPager?.setCurrentItem(fragment.pointsViewModel.pointsCount.value ?: 1, false)

    }
}
