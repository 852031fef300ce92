/*
 * Switches the password-recovery activity from one fragment to another, given a pair of tags
 * (current, wanted). Each tag is looked up in the fragment manager, and an AuthFragment is created
 * for it if none is found. The current fragment is hidden; the wanted one is shown if already
 * added, or otherwise added to the container under its tag, so a later swap finds it instead of
 * creating another.
 */
package app.passport

import app.auth.AuthFragment
import com.toon.novel.ease.R
import mobi.renvitec.passport.activity.FindPassWordActivity

class FragmentSwapLambda(private val activity: FindPassWordActivity) : (Pair<String, String>) -> Unit {
    override fun invoke(pair: Pair<String, String>) {
        val fragmentManager = activity.supportFragmentManager
        val fragmentNow = fragmentManager.findFragmentByTag(pair.first) ?: AuthFragment.createForTag(pair.first)
        val fragmentWant = fragmentManager.findFragmentByTag(pair.second) ?: AuthFragment.createForTag(pair.second)

        fragmentManager.beginTransaction().apply {
            if (fragmentWant.isAdded) {
                hide(fragmentNow)
                show(fragmentWant)
                commit()
            } else {
                hide(fragmentNow)
                add(R.id.aif, fragmentWant, pair.second)
                commit()
            }
        }
    }
}
