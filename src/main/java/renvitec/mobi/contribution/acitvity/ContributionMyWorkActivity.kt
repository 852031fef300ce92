/*
 * Hosts ContributionHomeFragment for the user's own works and starts loading them through
 * ContributionViewModel. The view model is marked as refreshing before the load, and the load runs
 * only for a logged-in user. The nav bar gets a text icon sized to its text, plus a button with id
 * 6 wired to MultiClickListener2.
 */
package renvitec.mobi.contribution.acitvity

import belnotra.BasePageActivity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.toon.novel.ease.R
import app.contribution6.ContributionHomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.clickhandler.MultiClickListener2
import mobi.renvitec.widget.nav.NavBarWrapper
import app.nav.PageInfoHolder
import app.core2.UserManager
import app.contribution3.ContributionViewModel

class ContributionMyWorkActivity : BasePageActivity() {
    private val viewModel by viewModels<ContributionViewModel>()

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "我的稿件页"
        return pageInfo
    }

    private val iconDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            this,
            R.drawable.a2w
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.c9)

        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(
                R.id.aif,
                ContributionHomeFragment()
            )
            commit()
        }

        // This is set even when no user is logged in, in which case no load follows.
        viewModel.isRefreshing.value = true
        if (UserManager.isLoggedIn()) {
            // Main.immediate starts resetAndLoad at once when already on the main thread, instead
            // of posting it.
            viewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
                viewModel.resetAndLoad()
            }
        }

        findViewById<NavBarWrapper>(R.id.ld)?.apply {
            navIcon2.textView.isVisible = true
            // setCompoundDrawables uses the drawable's own bounds, so they are set to a square of
            // the text size in pixels; for example, 42 px text gives 0,0,42,42. The !! throws if
            // the drawable failed to load.
            val textSize = navIcon2.textView.textSize.toInt()
            iconDrawable!!.setBounds(0, 0, textSize, textSize)
            navIcon2.textView.setCompoundDrawables(iconDrawable, null, null, null)

            setVisibilityById(6, View.VISIBLE)
            // MultiClickListener2 kind 6 opens the "more" page.
            setClickListenerById(6, MultiClickListener2(this@ContributionMyWorkActivity, 6))
        }
    }

    override fun isDarkThemeSupport(): Boolean {
        return false
    }
}
