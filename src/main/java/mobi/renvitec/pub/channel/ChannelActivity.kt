/*
 * Activity hosting a channel fragment. When the launch intent has data, its URI string is passed
 * to the fragment as the CONST_PARAM_DIRECT argument. The activity also shows the nav bar back
 * button, sets its page name and declares dark theme support.
 */
package mobi.renvitec.pub.channel

import android.net.Uri
import android.os.Bundle
import android.view.View
import belnotra.BasePageActivity
import androidx.fragment.app.Fragment
import app.channel2.ChannelFragment as ContributionAuthorsWordsFragment
import com.toon.novel.ease.R
import app.nav.PageInfoHolder

class ChannelActivity : BasePageActivity() {
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        // Reuses the base page info and overrides only its name.
        val page = super.getPageInfo()
        page.name = "频道页"
        return page
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bi)
        // Nothing happens if the nav bar or its back view is null.
        navBar?.back?.visibility = View.VISIBLE

        val data: Uri? = intent.data
        // A fragment is built on every onCreate, but after recreation this new instance is never
        // added.
        val fragment: Fragment = ContributionAuthorsWordsFragment()
        if (data != null) {
            val arguments = Bundle()
            arguments.putString("CONST_PARAM_DIRECT", data.toString())
            fragment.arguments = arguments
        }
        // The fragment is added inside R.id.ai9 on first creation; after recreation it is restored.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.ai9, fragment)
                .commit()
        }
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }
}
