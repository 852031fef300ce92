/*
 * Main search screen that hosts one SearchFragment. On first creation it builds the fragment from
 * the launch URI and a remote setting, and on recreation it looks up the restored fragment. The
 * same fragment is kept twice: as searchFragment for tab control, and as searchedKeys, a
 * ResourceProvider whose keyword list is uploaded on every pause. A SearchListViewModel flag
 * resets the pager to its first tab.
 */
package renvitec.function.search.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import belnotra.BasePageActivity
import app.callback4.ResourceProvider
import app.diagnostics2.SearchResultReporter
import app.history2.HistoryUploader
import app.nav.PageInfoHolder
import app.util2.AbilityConfig
import callback2.SearchListViewModel
import com.toon.novel.ease.R
import renvitec.function.search.fragment.SearchFragment
import renvitec.ui.observers.SwitchObserver

class SearchActivity : BasePageActivity() {
    private var searchFragment: SearchFragment? = null
    private var searchedKeys: ResourceProvider<List<String>>? = null

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "搜索页"
        return pageInfo
    }

    override fun onCreate(bundle: Bundle?) {
        var from = 0
        super.onCreate(bundle)
        setContentView(R.layout.ajz)
        getWindow().setSoftInputMode(3)
        // A null bundle means first creation. After recreation the fragment manager has already
        // restored the fragment, so adding it again would stack a duplicate.
        if (bundle == null) {
            val searchListViewModel = ViewModelProvider(this).get(SearchListViewModel::class.java)
            // Go back to the first tab once the flag turns false
            searchListViewModel.isLoadingLive.observe(this, SwitchObserver({ first: Any? ->
                if (first == false) {
                    // The field is read into a local because it is mutable and nullable. It is
                    // null until the fragment is created below.
                    val searchFragment = searchFragment
                    if (searchFragment != null) {
                        searchFragment.viewPager.setCurrentItem(0)
                    }
                }
            }, 0)
            )
            // A missing setting falls back to false, the old mode.
            val isNewMode = AbilityConfig.getBoolean("app_setting.search_mode_new", false)
            val data = intent.data
            if (data != null) {
                val queryParameter = data.getQueryParameter("from")
                if (queryParameter != null) {
                    // A "from" value such as "3" becomes 3. Without the parameter it stays 0, and
                    // non-numeric text throws.
                    from = Integer.parseInt(queryParameter)
                }
            }
            val bundle2 = Bundle()
            bundle2.putInt("KEY_PAGE_FROM", from)
            bundle2.putBoolean("New_Mode", isNewMode)
            searchFragment = SearchFragment()
            searchFragment?.setArguments(bundle2)
            searchedKeys = searchFragment
            val supportFragmentManager = getSupportFragmentManager()
            val transaction = supportFragmentManager.beginTransaction()
            val resourceProvider = searchedKeys
            // The cast works because searchedKeys was just assigned the SearchFragment.
            transaction.add(R.id.b0w, resourceProvider as Fragment, null)
            transaction.commit()
        } else {
            // The cast uses as?, so a different fragment in the container leaves both fields null
            // and makes onPause skip the upload.
            searchFragment = getSupportFragmentManager().findFragmentById(R.id.b0w) as? SearchFragment
            searchedKeys = searchFragment
        }
    }

    override fun onPause() {
        super.onPause()
        val resourceProvider = searchedKeys
        if (resourceProvider != null) {
            // A null list means there is nothing to record, so the upload is skipped.
            val list = resourceProvider.getResource()
            if (list != null) {
                HistoryUploader.upload(list, "renvitec.searchedkey")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The referrer's page name becomes the source reported with search results, and it is
        // refreshed on each resume. A missing referrer or name leaves the previous value in place.
        val pageInfo = referrerPageInfo
        if (pageInfo != null) {
            val name = pageInfo.name
            if (name != null) {
                SearchResultReporter.pageSource = name
            }
        }
    }

    override fun isDarkThemeSupport(): Boolean {
        return true
    }

    companion object {
        @JvmField
        val DEFAULT_FROM = 0
    }
}
