/*
 * Hosts DialogAndFictionListFragment in the content area and names the page in its page info.
 * Before adding the fragment, it hands the id query parameter from the launch URI to the
 * activity-scoped view model.
 */
package mobi.renvitec.discover.contentlist.allnovellist.dialogfiction

import belnotra.BasePageActivity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import contentlist.dialogfiction.DialogAndFictionListFragment
import contentlist.dialogfiction.DialogAndFictionListViewModel
import app.nav.PageInfoHolder

class DialogAndFictionListActivity : BasePageActivity() {

    val viewModel: DialogAndFictionListViewModel by viewModels()

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "新版对话小说列表页"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every onCreate, recreation included. It is null when the intent has no data
        // URI or no id parameter.
        viewModel.query = intent.data?.getQueryParameter("id")
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                // Added only on a fresh start, so a restored fragment is not duplicated.
                add(android.R.id.content, DialogAndFictionListFragment())
            }
        }
    }

}
