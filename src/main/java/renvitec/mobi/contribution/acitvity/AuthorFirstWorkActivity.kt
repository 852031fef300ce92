/*
 * Hosts AuthorFirstWorksFragment in a container, supports dark theme and reports its own page
 * name.
 */
package renvitec.mobi.contribution.acitvity

import android.os.Bundle
import app.contribution6.AuthorFirstWorksFragment
import belnotra.BasePageActivity
import app.nav.PageInfoHolder
import com.toon.novel.ease.R

class AuthorFirstWorkActivity : BasePageActivity() {
    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.author_first_work_activity)
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, AuthorFirstWorksFragment()).commitAllowingStateLoss()
        }
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "新人新作"
        return pageInfo
    }
}
