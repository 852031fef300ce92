package post.ui

import com.toon.novel.ease.R
import mobi.renvitec.community.post.view.PostActivity
import postfeature.PostPageToggle
import registry.ToggleRegistry
import toggle.ToggleState

class FragmentSwitcher(private val activity: PostActivity) : Function1<Pair<String, String>, Unit> {

    override fun invoke(p: Pair<String, String>) {
        val fromTag = p.first
        val toTag = p.second
        // Every push below is matched by the pop at the end. A return or throw in between leaves
        // the state on the stack.
        val scope = ToggleRegistry.of(PostPageToggle::class.java)
        scope.stack.push(ToggleState())

        // When mode is 1, the DEFAULT branch is skipped and fallback keeps its initial value.
        if (scope.mode != 1) {
            // The "DEFAULT" branch shows the new post page when its condition holds
            if (scope.branches["DEFAULT"]?.condition?.invoke() == true) {
                scope.stack.peek().fallback = false
                // A tag with no fragment yields a new instance, which is then added under
                // R.id.aia.
                val fromFragment = activity.supportFragmentManager.findFragmentByTag(fromTag) ?: PostCreateFragment()
                val toFragment = activity.supportFragmentManager.findFragmentByTag(toTag) ?: PostCreateFragment()
                // The identity check avoids hiding and re-adding the fragment that is already
                // current.
                if (activity.currentFragment !== toFragment) {
                    activity.currentFragment = toFragment
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    // Add on first use; otherwise only swap visibility so the fragment's state is
                    // kept.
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
                scope.stack.peek().fallback = true
            }
        }

        if (scope.stack.peek().fallback) {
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
        // Balances the push above.
        scope.stack.pop()
    }
}
