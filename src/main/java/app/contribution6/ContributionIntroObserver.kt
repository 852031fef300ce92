package app.contribution6

import app.feed3.ContributionIntroFragment
import com.toon.novel.ease.R
import renvitec.mobi.contribution.fragment.ContributionTabFragment

/**
 * Observes the contribution tab's login status. Signed out (false), the tab's content is hidden and
 * the contribution intro is shown in its place under the "nowork" tag, the same fragment and tag
 * DispatchCallback uses; true and null change nothing.
 */
class ContributionIntroObserver(private val fragment: ContributionTabFragment) : (Boolean?) -> Unit {
    override fun invoke(loggedIn: Boolean?) {
        if (loggedIn != false || fragment.activity == null) return
        fragment.hideContent()
        val fragmentManager = fragment.parentFragmentManager
        val existing = fragmentManager.findFragmentByTag("nowork")
        val transaction = fragmentManager.beginTransaction()
        if (existing != null) {
            transaction.show(existing)
        } else {
            transaction.replace(R.id.a0i, ContributionIntroFragment(null, false), "nowork")
        }
        transaction.commitAllowingStateLoss()
    }
}
