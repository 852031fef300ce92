/*
 * Shows the user's comments in two ViewPager2 pages labelled by a TabLayout. The pager adapter
 * creates a MyCommentFragment per position with a KEY_IS_REPLY argument, and TabLayoutMediator
 * labels the tabs from the same positions. The mediator is attached only after setAdapter, because
 * it needs the pager's adapter and item count.
 */
package mobi.renvitec.discover.comment.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import app.homepage.comments.MyCommentFragment
import belnotra.BasePageActivity

class MyCommentActivity : BasePageActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dv)
        val tabLayout = findViewById<View>(R.id.ccf) as TabLayout
        val viewPager = findViewById<View>(R.id.d56) as ViewPager2
        val pagerAdapter = MyCommentPagerAdapter(this)
        viewPager.setAdapter(pagerAdapter)
        // Tab 0 lists the user's own comments, tab 1 the replies the user received.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = getString(if (position == 1) R.string.jw else R.string.kq)
        }.attach()
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    /**
     * FragmentStateAdapter creates pages on demand and can recreate them, so each page's mode
     * travels in its arguments. Position 1 gets KEY_IS_REPLY true, and every other position gets
     * false.
     */
    class MyCommentPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            val fragment: Fragment
            if (position == 1) {
                fragment = MyCommentFragment()
                val bundle = Bundle()
                bundle.putBoolean("KEY_IS_REPLY", true)
                fragment.setArguments(bundle)
            } else {
                fragment = MyCommentFragment()
                val bundle = Bundle()
                bundle.putBoolean("KEY_IS_REPLY", false)
                fragment.setArguments(bundle)
            }
            return fragment
        }

        /**
         * Fixed at 2 to match the two tab labels and the two fragment modes.
         */
        override fun getItemCount(): Int {
            return 2
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
