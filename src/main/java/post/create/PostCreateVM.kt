/*
 * Holds the state of the post-creation screen and sends the post. The screen fills the LiveData
 * fields and both search view models, which must be assigned before buildPostData or submitPost
 * runs. uploadImages uploads images that have no key yet and then hands over to submitPost, which
 * turns buildPostData's snapshot, the topics and the mentions into params for /api/post/create.
 * saveDraft keeps the same snapshot in preferences.
 */
package post.create

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.buffer.CollectionUtils2
import app.contribution3.MultiResultHandler
import app.download.DownloadManager2
import app.fiction.model.DraftImage
import app.model4.UserInfo
import app.models.ListResponse
import app.player.youtube.YouTubePlayerController
import app.postcache.TopicCache
import app.util2.ActivityTracker
import app.util2.ApiRequests
import app.util2.AppHelper as AppContext
import app.util2.PrefsUtil as LocalStore
import app.util2.StringUtils2
import belnotra.BasePageActivity
import callback2.SearchListViewModel
import callback2.TopicEditViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import community.publish.ImageInfo2
import community.publish.PostRequest
import contribution.aitool.ResultDispatcher
import java.io.File
import kotlin.jvm.internal.Ref
import mobi.renvitec.common.event.EventReporter

class PostCreateVM(
) : ViewModel() {
     val enterCountKey = "POST_ENTER_COUNT"

    var topicId = 0
    var topicName: String? = null
    var extraData: String? = null
    var communityType = 0
    lateinit var topicSearchViewModel: TopicEditViewModel
    lateinit var workSearchViewModelV2: SearchListViewModel
    var isUploading = false
    var isEditing = false
    var isSubmitted = false
    var isLocked = false
    var isDraftLoaded = false
    var mentionedUsers = ArrayList<UserInfo>()
    var postType = 1
    fun enableSubmit() {
        postEnable.setValue(true)
    }
    var contentText = MutableLiveData<String>()
    var youtubeVideoIdText = MutableLiveData<String>()
     /**
      * Starts as a mutable ArrayList, which addImage relies on when it casts the value back to
      * MutableList.
      */
     var images = MutableLiveData<List<DraftImage>>(ArrayList())
    var stateFlag = MutableLiveData(false)
    val postEnable = MutableLiveData(false)
    /** Whether the page may guide the user to the topic chooser on this visit. */
    val canPost = MutableLiveData<Boolean>()
     var hasMoreImages = false

    val imageMap = HashMap<String, DraftImage>()

     /**
      * Adds in place and then sets the same list again so observers see the change; a null value
      * adds nothing and posts null again.
      */
     fun addImage(image: DraftImage) {
        val f = images
        val list = f.value as MutableList<DraftImage>?
        list?.add(image)
        f.setValue(list)
    }

    /**
     * Pairs an optional message with a loading flag; a failed upload sets both to null and false.
     */
    val loadingMessage = MutableLiveData<Pair<String?, Boolean>>()
    val loadingError = MutableLiveData<RedirectResult>()
    val posts = MutableLiveData<ListResponse>()
    val commentHint = MutableLiveData<String>()
    fun uploadImages() {
        val message = AppContext.getString3(R.string.mp)
        loadingMessage.setValue(Pair(message, true))

        // Type 3 posts and posts without images skip uploading entirely.
        if (postType == 3 || CollectionUtils2.isEmpty(images.value)) {
            submitPost()
            return
        }

        // Only images without an imageKey are uploaded, so images that got a key on an earlier
        // attempt are skipped.
        val needToUpload: MutableList<DraftImage> = ArrayList()
        if (images.value?.isNotEmpty() == true) {
            (images.value ?: ArrayList()).forEach { image ->
                if (StringUtils2.isEmpty(image.imageKey)) {
                    needToUpload.add(image)
                }
            }
        }

        if (!CollectionUtils2.isNotEmpty(needToUpload)) {
            submitPost()
            return
        }

        imageMap.clear()
        // Runs once, when the last upload reports back; a single failed image cancels the submit
        // and posts a null error.
        val onDone: (Boolean) -> Unit = { allSuccess ->
            if (allSuccess) {
                submitPost()
            } else {
                loadingMessage.setValue(Pair(null, false))
                loadingError.setValue(null)
            }
        }

        val pending = Ref.IntRef()
        val allSucceeded = Ref.BooleanRef()
        allSucceeded.element = true

        // An image without a local imageUrl is skipped and never counted as pending.
        needToUpload.forEach { image ->
            val imageUrl = image.imageUrl ?: return@forEach
            val callback = ImageUploadCallback(image, allSucceeded, pending, onDone)

            pending.element++
            val params = DownloadManager2.Params(File(imageUrl))
            // Every upload in the batch uses the same key built from the topic id, for example
            // community/42.
            params.key = "community/$topicId"

            val downloadManager2 =
                DownloadManager2.instance
            downloadManager2.upload(params, callback)
        }
    }
    /**
     * Writes under one fixed preferences key, so each draft replaces the previous one, whatever
     * its topic.
     */
    fun saveDraft() {
        val cache = TopicCache()
        cache.topicId = topicId
        cache.cache = JSON.toJSONString(buildPostData(true))
        LocalStore.putString(
            "spKeyForPostCache",
            JSON.toJSONString(cache)
        )
    }
    fun submitPost() {
        loadingMessage.setValue(Pair(null, true))
        val ids = StringBuilder()
        val schemaName = "/api/post/create"
        // Joins the selected topic ids with commas, so ids 5 and 9 give "5,9". With no selection
        // the string stays empty and the post's own topicId is sent instead.
        val len = topicSearchViewModel.selectedTopics2.value?.size ?: 0
        for (j in 0 until len) {
            ids.append(topicSearchViewModel.selectedTopics2.value?.get(j)?.id)
            if (j != len - 1) ids.append(",")
        };val topicIds = ids.toString()

        val postData = buildPostData(false)
        val extraData = extraData
        val communityType = communityType
        val mentionedUsers = mentionedUsers

        val callback = MultiResultHandler(this, 1)

        val params = HashMap<String, String?>(3)
        if (!TextUtils.isEmpty(postData.topicName)) {
            params["topic_name"] = postData.topicName.toString()
        }
        if (!TextUtils.isEmpty(topicIds)) {
            params["topic_ids"] = topicIds
        } else {
            params["topic_ids"] = postData.topicId.toString()
        }
        if (!TextUtils.isEmpty(extraData)) {
            params["extra_data"] = extraData.toString()
        }
        if (communityType != 0) {
            params["community_type"] = communityType.toString()
        }
        params["content_id"] = postData.workId.toString()
        params["content"] = postData.content
        params["type"] = postData.type.toString()
        // Type 1 sends all images as a JSON array, and other types send only the first image as
        // the video. With no images, the YouTube id is sent instead.
        if (CollectionUtils2.isNotEmpty(postData.images)) {
            val images = ArrayList<ImageInfo2>(postData.images.size)
            postData.images.forEach { fImg ->
                    val imageInfo2 =  ImageInfo2()
                    imageInfo2.imageKey = fImg.imageKey
                    imageInfo2.height = fImg.height
                    imageInfo2.width = fImg.width
                    imageInfo2.size = fImg.size
                    images.add(imageInfo2)
            }
            if (postData.type == 1) {
                params["images"] = JSON.toJSONString(images)
            } else params["video"] = JSON.toJSONString(images[0])
        } else {
            params["youtube_video_id"] = postData.youtubeVideoId
        }

        if (CollectionUtils2.isNotEmpty(mentionedUsers)) {
            // Each mention becomes an object with content "@nickname" and user_id, and all of them
            // are sent as one JSON array string.
            val array = JSONArray()
            mentionedUsers.forEach { user ->
                    val obj = JSONObject()
                    obj["content"] = "@" + user.nickname
                    obj["user_id"] =  user.id
                    array.add(obj)
            }
            params["mentioned_users_json"] = array.toString()
        }

        // The request is only started here; its result goes to the handler that was built with
        // this view model.
        ApiRequests.postWithParams(schemaName, null, params,
            @Suppress("UNCHECKED_CAST") (ResultDispatcher(callback, 3) as ApiRequests.ResponseListener<RedirectResult>), RedirectResult::class.java)
        val bundle = Bundle()
        // Adds the source page only when the current activity is a BasePageActivity; any
        // exception, such as a failed cast, just leaves it out.
        try {
            bundle.putString("page_source_name", (ActivityTracker.getInstance().getCurrentActivity() as BasePageActivity).getReferrerPageName())
        }catch (e:Exception){}
        EventReporter.reportButtonClick("create-post", bundle)
    }

    /**
     * Builds a fresh snapshot of the current screen state; the work id falls back to 0 when no
     * work is selected.
     */
    fun buildPostData(isSaveDraft: Boolean): PostRequest {
        val postData = PostRequest()
        postData.type = postType
        postData.content = contentText.value
        postData.topicId = topicId
        postData.topicName = topicName
        postData.images = images.value
        postData.workId = workSearchViewModelV2.selectedFilter.value?.id ?: 0
        val content = contentText.value
        val videoLink = youtubeVideoIdText.value
        YouTubePlayerController.extractVideoId(youtubeVideoIdText.value)
        // A draft keeps the raw link, a submitted post only the video id
        if (!isSaveDraft) {
            postData.youtubeVideoId = YouTubePlayerController.extractVideoId(youtubeVideoIdText.value)
        } else {
            postData.youtubeVideoId = youtubeVideoIdText.value
        }
        return postData
    }
}
