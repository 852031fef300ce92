/*
 * Switches the post screen from one fragment to another, given a pair of fragment-manager tags,
 * and chooses between PostCreateFragment and PostFragment through a condition scope. A frame is
 * pushed on the scope's stack for the call and popped at the end. The DEFAULT condition decides
 * the first branch, and elsePending on that frame routes the other cases to the second. Each
 * branch looks up both fragments by tag, creates one of its type when a tag finds none, and
 * commits one transaction that hides the old fragment and either adds or shows the new one.
 */
package post.ui

import com.toon.novel.ease.R
import mobi.renvitec.community.post.view.PostActivity
import app.featureconfig.CommunityPostAdvanceConfig
import app.fiction.reader.AppUtils
import condition.ScopeFrame

class FragmentSwitcher(private val activity: PostActivity) : Function1<Pair<String, String>, Unit> {

    override fun invoke(p: Pair<String, String>) {
        val fromTag = p.first
        val toTag = p.second
        val scope = AppUtils.getScopeFor(CommunityPostAdvanceConfig::class.java)
        // The frame holds this call's elsePending flag; the pop at the end returns the stack to
        // its previous depth.
        scope.frames.push(ScopeFrame())

        // When state is 1, the DEFAULT branch is skipped and elsePending keeps its initial value.
        if (scope.state != 1) {
            // The "DEFAULT" branch shows the new post page when its condition holds
            if (scope.conditions["DEFAULT"]?.predicate?.invoke() == true) {
                scope.frames.peek().elsePending = false
                // A tag that finds no fragment yields a new PostCreateFragment in this branch.
                val fromFragment = activity.supportFragmentManager.findFragmentByTag(fromTag) ?: PostCreateFragment()
                val toFragment = activity.supportFragmentManager.findFragmentByTag(toTag) ?: PostCreateFragment()
                // Identity check: if the target is already current, no transaction is made.
                if (activity.currentFragment !== toFragment) {
                    activity.currentFragment = toFragment
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    // A fragment not yet added is added to the container; one already added is
                    // only shown again.
                    if (!toFragment.isAdded) {
                        transaction.hide(fromFragment)
                        transaction.add(R.id.aia, toFragment)
                        transaction.commit()
                    } else {
                        transaction.hide(fromFragment)
                        transaction.show(toFragment)
                        transaction.commit()
                    }

                }
            } else {
                // Condition false or missing: hand the switch to the fallback branch below.
                scope.frames.peek().elsePending = true
            }
        }

        // Also reached when state is 1, depending on the new frame's initial elsePending value.
        if (scope.frames.peek().elsePending) {
            // Fallback branch: same switch, but a tag that finds nothing yields a new
            // PostFragment.
            val fromFragment = activity.supportFragmentManager.findFragmentByTag(fromTag) ?: PostFragment()
            val toFragment = activity.supportFragmentManager.findFragmentByTag(toTag) ?: PostFragment()
            if (activity.currentFragment !== toFragment) {
                activity.currentFragment = toFragment
                val transaction = activity.supportFragmentManager.beginTransaction()
                if (!toFragment.isAdded) {
                    transaction.hide(fromFragment)
                    transaction.add(R.id.aia, toFragment)
                    transaction.commit()
                } else {
                    transaction.hide(fromFragment)
                    transaction.show(toFragment)
                    transaction.commit()
                }

            }
        }
        scope.frames.pop()
    }
}
