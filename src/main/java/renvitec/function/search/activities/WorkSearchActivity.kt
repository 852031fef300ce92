/*
 * Screen for searching works from community, which adds one SearchTabsFragment under the tag
 * "search" on first creation only.
 */
package renvitec.function.search.activities

import android.os.Bundle
import belnotra.BasePageActivity
import app.nav.PageInfoHolder
import app.observer.SearchTabsFragment
import com.toon.novel.ease.R

class WorkSearchActivity : BasePageActivity() {
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "社区/搜索关联作品"
        return pageInfo
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.eh)
        if (bundle == null) {
            val supportFragmentManager = getSupportFragmentManager()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.y1, SearchTabsFragment(), "search")
            // The commit runs at once instead of being queued, and it does not throw if the state
            // has already been saved.
            transaction.commitNowAllowingStateLoss()
        }
    }
}
