/*
 * Builds the community post publishing screen from the launch Intent. Query parameters of the data
 * URI fill the post, topic and work view models, and an optional image path is measured on the IO
 * dispatcher and added as a draft image. A stored visit counter then decides whether posting is
 * enabled. The post type picks which fragment is added to the container, and that fragment is kept
 * in currentFragment so activity results can be forwarded to it.
 */
package mobi.renvitec.community.publish

import belnotra.BasePageActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import callback2.SearchListViewModel
import callback2.TopicEditViewModel
import com.toon.novel.ease.R
import app.core.AppUtils
import app.coroutine.lifecycleFlow
import app.feed.model.TopicListResponse
import app.fiction.model.DraftImage
import app.fiction.model.SearchResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.nav.PageInfoHolder
import post.create.PostCreateVM
import community.publish.ImagePublishFragment
import community.publish.PostCreateFragment
import app.util2.BitmapSaver
import app.util2.PrefsUtil
import java.io.File

class CommunityPublishActivityV2 : BasePageActivity() {

    val topicViewModel by viewModels<PostCreateVM>()
    private val communityViewModel by viewModels<TopicEditViewModel>()
    private val workViewModel by viewModels<SearchListViewModel>()

    /**
     * Set only for post types 1 and 3; otherwise it stays null and forwarding in onActivityResult
     * does nothing.
     */
    var currentFragment: Fragment? = null

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "帖子发布页"
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bv)

        // Without a topicType query parameter the default 1 is used, which selects
        // ImagePublishFragment below.
        topicViewModel.postType = AppUtils.getQueryInt(intent.data, "topicType", 1)

        intent.data?.let { uri ->
            uri.getQueryParameter("image_path")?.let { path ->
                lifecycleFlow().launch {
                    val draftImage = DraftImage()
                    // Only the bitmap bounds and the file length are read here, off the launching
                    // context; addImage runs after this block returns, so width, height and size
                    // are already filled.
                    withContext(Dispatchers.IO) {
                        draftImage.imageUrl = path
                        val bounds = BitmapSaver.decodeBounds(path)
                        draftImage.width = bounds.outWidth
                        draftImage.height = bounds.outHeight
                        draftImage.size = File(path).length()
                    }
                    topicViewModel.addImage(draftImage)
                }
            }
        }

        intent.data?.let { data ->
            val topicId = data.getQueryParameter("topicId")
            val topicName = data.getQueryParameter("topicName")
            val fromDiscover = data.getQueryParameter("unchangeable")
            val showPostOption = data.getQueryParameter("hideTopicChoose")
            val workId = data.getQueryParameter("workId")
            val workName = data.getQueryParameter("workName")
            // The showPostOption parameter feeds isDraftLoaded, while hideTopicChoose feeds
            // isSubmitted; each flag is true only when its parameter is the text true, ignoring
            // case, per String.toBoolean.
            topicViewModel.isDraftLoaded = data.getQueryParameter("showPostOption")?.toBoolean() == true


            topicViewModel.isUploading = fromDiscover?.toBoolean() == true
            topicViewModel.isSubmitted = showPostOption?.toBoolean() == true

            // With topic and work both present, the post is locked, marked as editing and given
            // hasMoreImages; a topic alone only locks it. Either way the visit counter below is
            // skipped and canPost ends false.
            if (topicId != null && topicName != null && workId != null && workName != null) {
                topicViewModel.isUploading = true
                topicViewModel.isLocked = true
                topicViewModel.isEditing = true
                topicViewModel.hasMoreImages = true
            } else if (topicId != null && topicName != null) {
                topicViewModel.isLocked = true
            }

            // topicId, workId and communityType go through toInt with no fallback, so they must be
            // decimal integers when present. A missing topicId becomes 0 here, while an Intent
            // without a data URI uses the topicId extra, defaulting to -1.
            topicViewModel.topicId = topicId?.toInt() ?: 0
            topicViewModel.topicName = topicName
            topicViewModel.extraData = data.getQueryParameter("extraData")
            topicViewModel.communityType = data.getQueryParameter("communityType")?.toInt() ?: 0
            // The same communityType value also sets editingIndex on the topic edit view model.
            communityViewModel.editingIndex = data.getQueryParameter("communityType")?.toInt() ?: 0

            if (topicId != null && topicName != null) {
                val topic = TopicListResponse.TopicItem()
                topic.id = topicId.toInt()
                topic.name = topicName
                communityViewModel.addTopic(topic)
            }

            if (workId != null && workName != null) {
                val workSearchItem = SearchResponse.SearchResultItem()
                workSearchItem.id = workId.toInt()
                workSearchItem.title = workName
                workViewModel.selectFilter(workSearchItem)
            }

        } ?: run {
            topicViewModel.topicId = intent.getIntExtra("topicId", -1)
        }

        // The flag is only set while the stored counter is at most 2; each such visit increments it.
        var hidePost = true
        // Example: on an unlocked visit with a stored count of 2, the count becomes 3 and canPost
        // is true; the next such visit reads 3 and canPost is false, so at most three visits
        // enable it.
        if (!topicViewModel.isLocked
            && !topicViewModel.hasMoreImages
        ) {
            val countKey = topicViewModel.enterCountKey
            val count = PrefsUtil.getInt2(countKey, 0)
            if (count <= 2) {
                PrefsUtil.putInt(countKey, count + 1)
                hidePost = false
            }
        }
        topicViewModel.canPost.value = !hidePost

        // Post types other than 1 and 3 add no fragment.
        when (topicViewModel.postType) {
            3 -> {
                currentFragment = PostCreateFragment()
                supportFragmentManager.beginTransaction().add(R.id.aia, currentFragment as PostCreateFragment)
                    .commit()
            }
            1 -> {
                currentFragment = ImagePublishFragment()
                supportFragmentManager.beginTransaction().add(R.id.aia, currentFragment as ImagePublishFragment).commit()
            }
        }

    }

    override fun isCommunitySearchPage(): Boolean {
        return true
    }
}
