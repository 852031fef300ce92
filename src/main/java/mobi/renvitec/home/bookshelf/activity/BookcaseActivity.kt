/*
 * Hosts the bookcase layout. Page info comes from the fragment in the ms container when that
 * fragment is a BaseFragment; otherwise it is the default info with its name set here.
 */
package mobi.renvitec.home.bookshelf.activity

import belnotra.BasePageActivity
import android.os.Bundle
import com.toon.novel.ease.R
import app.comment.BaseFragment
import app.nav.PageInfoHolder

class BookcaseActivity : BasePageActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.be)
    }
    override fun isDarkThemeSupport() = true
    override fun getPageInfo(): PageInfoHolder.PageInfo =
        (supportFragmentManager.findFragmentById(R.id.ms) as? BaseFragment)?.getPageInfo()
            ?: super.getPageInfo().apply { name = "书柜页" }
}
