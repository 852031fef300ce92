/*
 * Hosts PostStoryListFragment in the content area and names the page in its page info. First it
 * copies the id query parameter from the launch URI into the activity-scoped view model.
 */
package mobi.renvitec.discover.contentlist.allnovellist.poststory

import belnotra.BasePageActivity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import app.nav.PageInfoHolder
import poststory.PostStoryListFragment
import poststory.PostStoryListViewModel

class PostStoryListActivity : BasePageActivity() {

    val viewModel: PostStoryListViewModel by viewModels()

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "故事会集合列表页"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on every onCreate, before the fragment is added. It is null without a data URI or an
        // id parameter.
        viewModel.query = intent.data?.getQueryParameter("id")
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(android.R.id.content, PostStoryListFragment())
            }
        }
    }

}
