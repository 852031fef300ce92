/*
 * Opens the post editor. Query parameters on the launching intent's data URI preselect a topic and
 * a work and set flags on the edit view model. On first creation, one of two editor fragments is
 * added into R.id.aia. CommunityPostAdvanceConfig decides which: a ScopeFrame is pushed, the
 * DEFAULT condition's predicate sets its elsePending flag, and the frame is popped afterwards.
 * After recreation, the fragment already in the container is looked up instead. Finally, results
 * from ValroDexResultViewModel are observed by a FragmentSwitcher bound to this activity.
 */
package mobi.renvitec.community.post.view

import belnotra.BasePageActivity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import valrodex.ValroDexEditViewModel
import valrodex.ValroDexResultViewModel
import callback2.SearchListViewModel
import callback2.TopicEditViewModel
import com.toon.novel.ease.R
import app.featureconfig.CommunityPostAdvanceConfig
import condition.ScopeFrame
import app.feed.model.TopicListResponse
import app.fiction.model.SearchResponse
import mobi.renvitec.community.audio.databinding.ActivityPostBinding
import post.ui.FragmentSwitcher
import post.ui.PostCreateFragment
import post.ui.PostFragment
import post.ui.TopicSelectDialog
import app.fiction.reader.AppUtils

class PostActivity : BasePageActivity() {
    private lateinit var binding: ActivityPostBinding
    private val postViewModel: ValroDexEditViewModel by viewModels()
    private val workViewModel: SearchListViewModel by viewModels()
    private val topicViewModel: TopicEditViewModel by viewModels()
    private val fetchViewModel: ValroDexResultViewModel by viewModels()

    /**
     * Query parameter names read from the intent URI in onCreate.
     */
    private val topicIdKey = "topicId"
    private val topicNameKey = "topicName"
    private val workIdKey = "workId"
    private val workNameKey = "workName"
    /**
     * The editor fragment in R.id.aia, either just added or recovered from the fragment manager.
     */
    var currentFragment: Fragment? = null

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)
        val uri = intent.data
        if (uri != null) {
            val topicIdStr = uri.getQueryParameter(topicIdKey)
            val topicNameStr = uri.getQueryParameter(topicNameKey)
            val workIdStr = uri.getQueryParameter(workIdKey)
            val workNameStr = uri.getQueryParameter(workNameKey)
            val isPrivate = uri.getQueryParameter("unchangeable")
            // isUploading needs both topic parameters, and isEditing needs both work parameters;
            // one of a pair alone sets neither.
            postViewModel.isUploading = topicIdStr != null && topicNameStr != null
            postViewModel.isEditing = workIdStr != null && workNameStr != null
            // toBoolean is true only for "true" in any letter case; a missing parameter gives
            // false.
            postViewModel.isPrivate = isPrivate.toBoolean()

            if (postViewModel.isUploading) {
                val topic = TopicListResponse.TopicItem()
                // The flag guarantees a non-null id here; a non-numeric id falls back to 0.
                topic.id = topicIdStr?.toIntOrNull() ?: 0
                topic.name = topicNameStr
                topicViewModel.addTopic(topic)
            }
            if (postViewModel.isEditing) {
                val item = SearchResponse.SearchResultItem()
                // workId=42 gives id 42, while a non-numeric workId gives 0.
                item.id = workIdStr?.toIntOrNull() ?: 0
                item.title = workNameStr
                workViewModel.selectFilter(item)
            }
        }
        // Fragments are added only on first creation; on recreation the fragment manager restores
        // them, and adding again would stack a second copy.
        if (binding != null && savedInstanceState == null) {
            var slaveFragment: Any = TopicSelectDialog()
            var jointFragment: Fragment
            var config = AppUtils.getScopeFor(CommunityPostAdvanceConfig::class.java)
            // prepares the frame stack read through peek() below
            config.frames.push(ScopeFrame())
            // When state is 1, neither branch runs and the top frame keeps whatever elsePending
            // value it already had.
            if (config.state != 1) {
                // A missing DEFAULT condition or predicate yields null, which is not true, so the
                // else path is chosen.
                var check = config.conditions.get("DEFAULT")?.predicate
                if (check?.let { it() } == true) {
                    if(true) {
                        //v2
                        config.frames.peek().elsePending = false
                        jointFragment = PostCreateFragment()
                        slaveFragment = TopicSelectDialog()
                        val ft = supportFragmentManager.beginTransaction()
                        ft.add(
                            R.id.aia,
                            jointFragment,
                            "PostFragmentV2"
                        ).setPrimaryNavigationFragment(jointFragment).commit()
                        currentFragment = jointFragment
                    }else{
                        //v1
                        config.frames.peek().elsePending = true
                    }
                }else {
                    //v1
                    config.frames.peek().elsePending = true
                }
            }

            // Adds the PostFragment editor, tagged "PostFragment", into the same container
            // whenever the frame asks for the else path.
            if (config.frames.peek().elsePending) {
                jointFragment = PostFragment()
                slaveFragment = TopicSelectDialog()
                val ft = supportFragmentManager.beginTransaction()
                ft.add(
                    R.id.aia,
                    jointFragment,
                    "PostFragment"
                ).setPrimaryNavigationFragment(jointFragment).commit()
                currentFragment = jointFragment
            }
            // Pops the frame pushed above, leaving the stack as it was before this check.
            config.frames.pop()
        } else {
            // After recreation this is whatever fragment the manager restored into R.id.aia, or
            // null if there is none.
            currentFragment = supportFragmentManager.findFragmentById(R.id.aia)
        }

        // This activity is the lifecycle owner, so the switcher receives results only while the
        // activity is started.
        fetchViewModel.result.observe(this, Observer(FragmentSwitcher(this)))
    }
}
