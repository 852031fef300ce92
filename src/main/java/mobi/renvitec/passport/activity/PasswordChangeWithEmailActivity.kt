/*
 * Runs a two-step password change in a ViewPager2 with swiping off. Page 0 is
 * ModifyPasswordFragment and page 1 is ChangePasswordFragment, so only code setting currentItem
 * moves between them. Page changes are reported to PasswordPageChangeCallback. On resume, the
 * pager returns to page 0 when a dialog exists but is not showing and the stored email status is
 * 0.
 */
package mobi.renvitec.passport.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import belnotra.BasePageActivity
import app.callbacks5.ChangePasswordFragment
import app.callbacks5.ModifyPasswordFragment
import app.core2.UserManager
import app.dialog2.InfoDialog
import app.passport.PasswordPageChangeCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R

class PasswordChangeWithEmailActivity : BasePageActivity() {

    lateinit var viewPager: ViewPager2
    var dialog: InfoDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bh)
        val tabLayout = findViewById<TabLayout>(R.id.c99)
        viewPager = findViewById(R.id.d3r)
        // Turns off swiping so the user cannot skip a step.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = FragmentAdapter(this)
        // The tabs only mark the two steps; they carry no text.
        TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
        viewPager.registerOnPageChangeCallback(PasswordPageChangeCallback(this))
    }

    override fun onResume() {
        super.onResume()
        // The comparison is false when dialog is null, so nothing happens until a dialog has been
        // set.
        if (this.dialog?.isShowing == false) {
            if (UserManager.getValidEmailStatus() == 0) {
                viewPager.currentItem = 0
            }
        }
    }

    inner class FragmentAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        /**
         * Every position other than 0 gets ChangePasswordFragment.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    ModifyPasswordFragment()
                }

                else -> {
                    ChangePasswordFragment()
                }
            }
        }

        override fun getItemCount(): Int {
            return 2
        }
    }
}
