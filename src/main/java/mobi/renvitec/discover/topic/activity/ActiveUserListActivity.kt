/*
 * Reads the topicId and topicName query parameters of the launching URI into an
 * ActiveUserListViewModel and, on first creation only, adds one of two rank fragments to the
 * container. The ability check decides which fragment is added. A back press first dismisses a
 * fragment tagged "share_fragment" if one is shown.
 */
package mobi.renvitec.discover.topic.activity

import belnotra.BasePageActivity
import android.os.Bundle
import androidx.activity.viewModels
import app.discover2.ActiveTopicUserRankFragment
import app.discover2.ActiveUserListFragment
import app.nav.PageInfoHolder
import app.topic4.ActiveUserListViewModel
import app.util2.AbilityConfig
import com.toon.novel.ease.R

class ActiveUserListActivity : BasePageActivity() {

    private val viewModel: ActiveUserListViewModel by viewModels()

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            this.name = "话题活跃贡献榜"
        }
    }

    /**
     * The elvis branch runs only when no such fragment exists, because the apply block yields a
     * non-null transaction. The synchronous, state-loss-tolerant commit removes the fragment at
     * once, even after state is saved.
     */
    override fun onBackPressed() {
        supportFragmentManager.findFragmentByTag("share_fragment")?.let { fragment ->
            supportFragmentManager.beginTransaction().apply {
                remove(fragment)
                commitNowAllowingStateLoss()
            }
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b7)
        val topicId = intent.data?.getQueryParameter("topicId")
        val topicName = intent.data?.getQueryParameter("topicName")
        // These values are written before the savedInstanceState check, so a recreated activity
        // also sets them again. Either value is null when the URI lacks that parameter.
        viewModel.topicId.value = topicId
        viewModel.topicName.value = topicName
        // A recreated activity keeps its restored rank fragment
        if (savedInstanceState != null) return
        // The classic rank list is used where the ability is enabled
        if (AbilityConfig.checkAbilityByKeys("community_topic_user_classic_rank", null, listOf("vi"))) {
            // add rather than replace is enough here, since this code runs only when no fragment
            // was restored.
            supportFragmentManager.beginTransaction().apply {
                add(R.id.aia, ActiveUserListFragment())
                commit()
            }
        } else {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.aia, ActiveTopicUserRankFragment())
                commit()
            }
        }
    }
}
