/*
 * Sends like and unlike requests for posts, comments, replies, feed items and role comments. Each
 * request runs as a coroutine on the IO dispatcher. likeTopic turns a feed item and a permission
 * set into a LikeTargetType, then calls sendLike. sendLike cancels any running job with the same
 * cache key and launches a new one. It reports optimistic success at once and reports failure
 * later on the main thread. LikeTargetType maps each target to its like and unlike API paths.
 */
package app.comment4

import android.os.Bundle
import android.text.TextUtils
import android.util.LruCache
import app.callbacks3.BaseResponse
import app.callbacks3.SupportResponse
import com.toon.novel.ease.R
import content.type.ContentTypeNames
import app.permission.CommentPermissions
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.function.topic.TopicFeedData
import mobi.renvitec.widget.layout.comments.LikeButton
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.ui.popup.ToastCompat
import app.user2.ResultCallbackManager
import app.util2.SuspendHttpClient
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ValueStore

/**
 * 点赞实现-通用
 */
object LikeHelper : CoroutineScope {

    /**
     * Coroutine context(调度器，上下文): IO dispatcher with a root supervisor job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Job cache, keyed by target type and request data.
     */
    private val jobCache = object : LruCache<String, Job>(50) {

        // Returning null means a cache miss gives null rather than a new Job.
        override fun create(key: String): Job? {
            return null
        }

        // Evicting an entry from the cache does not cancel its job.
        override fun entryRemoved(evicted: Boolean, key: String, oldValue: Job, newValue: Job?) {
        }

        // With every size set to 1, the cache holds at most 50 jobs. Finished jobs stay in it
        // until they are evicted.
        override fun sizeOf(key: String, value: Job): Int {
            // Each job counts as one entry.
            return 1
        }
    }

    //<editor-fold desc="Submit operations">

    /**
     * Update liked status of comment, dynamic, post.
     */
    @JvmStatic
    fun likeTopic(
        isLike: Boolean,
        type: CommentPermissions,
        data: TopicFeedData,
        onResponse: (BaseResponse?) -> Unit,
        onResult: (Boolean) -> Unit
    ) {
        //---------------------------------------
        val likeButton = LikeButton.Builder().apply {
            // All four ids come from the same feed item id.
            topicId = data.id
            targetId = data.id
            id = data.id
            feedId = data.id
        }
        //---------------------------------------------------
        // 寻找目标类型
        val type = LikeTargetType.findType(
            isForPost = type.isForPost,
            isForRole = type.isForRole,
            isForComment = type.isForComment,
            isReply = type.isReply
        ) ?: return
        //------------------------------------------
        val extraMap = mapOf(
            "id" to data.id.toString(),
            "user_id" to (data.user?.id ?: 0L).toString()
        )
        //-----------------------------------
        sendLike(isLike, type, likeButton, extraMap, onResponse, onResult)
    }

    /**
     * Update liked status of comment, dynamic, post.
     */
    fun sendLike(
        yes: Boolean,
        commentType: LikeTargetType,
        likeBuilder: LikeButton.Builder,
        extraParamsMap: Map<String, String>,
        onResponse: (BaseResponse?) -> Unit,
        onResult: (Boolean) -> Unit
    ) {
        //--------------------
        // 任务缓存键
        val linkKey = "[${commentType.bizType}]${likeBuilder.extras}"
        //----------------------
        // 取消⏸️上一次请求任务
        jobCache.get(linkKey)?.cancel()
        // 唯一请求
        jobCache.put(linkKey, launch {
            // 地址
            val url = commentType.apiPath(yes)
            // data
            val dataMap = likeBuilder.extras
            // 类型
            val typeName = likeBuilder.typeName.let {
                // A blank typeName counts as missing, so the fallback name comes from the current
                // content type.
                if (it.isNullOrBlank()) null else it
            } ?: ContentTypeNames.nameOf(
                app.util2.CurrentContent.type
            )
            //------------------------------------------
            // 埋点
            EventReporter.reportButtonClick(
                "$typeName-${if (yes) "点赞" else "取消点赞"}",
                null
            )
            // The request body is the builder's extras map, changed in place here with
            // target-specific fields.
            when (commentType) {
                // 动态
                LikeTargetType.Dynamic -> {
                    // The activity id prefers post_id over id. likeTopic supplies only id, so the
                    // lookup falls back to it. Dynamic uses the same path for like and unlike, so
                    // the direction travels in "type": "1" to like and "-1" to unlike.
                    dataMap["activity_id"] = extraParamsMap["post_id"] ?: extraParamsMap["id"]
                    dataMap["user_id"] = extraParamsMap["user_id"]
                    dataMap["type"] = if (yes) "1" else "-1"
                }
                // 角色评论
                LikeTargetType.Role,
                LikeTargetType.RoleReply -> {
                    // Both role targets send a fixed activity_id and take nothing from
                    // extraParamsMap.
                    dataMap["activity_id"] = "60"
                }
                else -> {
                }
            }
            //--------------------
            // 语言参数
            val langParam = (ValueStore.get("pageLanguage") as String?)?.let {
                // A missing or empty pageLanguage sends no query parameters at all, rather than an
                // empty _language.
                if (TextUtils.isEmpty(it)) {
                    null
                } else {
                    mapOf<String, String>("_language" to it)
                }
            }
            // 提交请求
            val response = suspendCoroutine<SupportResponse?> {
                // The coroutine stays suspended until the callback resumes it with the parsed
                // SupportResponse, which may be null. suspendCoroutine does not respond to
                // cancellation, so a cancelled job still waits for the reply here.
                ApiRequests.postWithParams(
                    url,
                    langParam,
                    dataMap,
                    SuspendHttpClient.ContinuationCallback(
                        it,
                        SupportResponse::class.java
                    ),
                    SupportResponse::class.java
                )
            }
            // 响应处理
            onResponse(response)
            // 激活
            if (!isActive) return@launch
            //-----------------------------
            // 判断、调用后续流程
            if (response?.errorCode == -1000) {
                // This branch shows a toast and reports false on the main thread. It then
                // registers a LikeResultCallback with the original arguments and opens a page with
                // page_source 700. The order matters: the callback is registered before the page
                // opens.
                withContext(Dispatchers.Main) {
                    // 错误反馈
                    ToastCompat.createShortRes(
                        R.string.aki
                    ).show()
                    //---------------------------------
                    onResult(false)
                }
                // 回调处理
                ResultCallbackManager.instance.setCallback(
                    LikeResultCallback(
                        yes,
                        commentType,
                        likeBuilder,
                        extraParamsMap,
                        onResponse,
                        onResult
                    )
                )
                // 打开页面
                UrlHandlerRouter.getInstance().openUrl(
                    AppHelper.getContext(),
                    UrlBuilder().apply {
                        // The page path comes from a string resource, not a literal URL.
                        setPathFromResource(R.string.bj2)
                        params = Bundle().apply {
                            putInt("page_source", 700)
                        }
                    }.build()
                )
            } else if (!ApiRequests.isSuccessResponse(response)) {
                // Any other failure, including a null response, reports false after the optimistic
                // true. A successful response triggers nothing more.
                withContext(Dispatchers.Main) {
                    // 错误反馈
                    ToastCompat.createShortRes(
                        R.string.ar_
                    ).show()
                    //------------------------------
                    onResult(false)
                }
            }
        })
        // 乐观回调
        onResult(true)
    }
    //</editor-fold>

    //<editor-fold desc="Diversity Entity">

    /**
     * Like target type.
     */
    enum class LikeTargetType(
        val isForPost: Boolean = false,
        val isForComment: Boolean = false,
        val isForRole: Boolean = false,
        val isReply: Boolean = false,
        val isDynamic: Boolean = false,
        private val likeApi: String,
        private val unlikeApi: String,
        val bizType: String
    ) {
        /**
         * Each constant has a unique mix of the five flags, and findType depends on that. For
         * example, isForPost with isForComment gives PostComment, and adding isReply gives
         * PostCommentReply.
         */
        Post(isForPost = true, bizType = "帖子", likeApi = "/api/post/like", unlikeApi = "/api/post/unLike"),
        PostComment(isForPost = true, isForComment = true, bizType = "帖子评论", likeApi = "/api/postComments/like", unlikeApi = "/api/postComments/unlike"),
        PostCommentReply(isForPost = true, isForComment = true, bizType = "帖子评论回复", likeApi = "/api/postComments/likeReply", unlikeApi = "/api/postComments/unlikeReply", isReply = true),
        /**
         * Dynamic is the only constant with isDynamic set. likeTopic never passes isDynamic, so it
         * can never resolve to Dynamic.
         */
        Dynamic(isForPost = true, bizType = "帖子动态", likeApi = "/api/userFeeds/like", unlikeApi = "/api/userFeeds/like", isDynamic = true),
        Comment(isForComment = true, bizType = "评论", likeApi = "/api/comments/like", unlikeApi = "/api/comments/unlike"),
        CommentReply(isForComment = true, bizType = "评论回复", likeApi = "/api/comments/likeReply", unlikeApi = "/api/comments/unlikeReply", isReply = true),
        Role(isForRole = true, bizType = "角色评论", likeApi = "/api/activity/likeComment", unlikeApi = "/api/activity/unlikeComment"),
        RoleReply(isForRole = true, bizType = "角色评论回复", likeApi = "/api/activity/likeReplyComment", unlikeApi = "/api/activity/unlikeReplyComment", isReply = true);

        /**
         * Api path of like action.
         */
        fun apiPath(isLike: Boolean): String {
            // For Dynamic, both branches return the same path.
            return if (isLike) likeApi else unlikeApi
        }

        companion object {

            /**
             * Every flag must match exactly, so a flag left out of the call must be false on the
             * constant. For example, findType(isForRole = true, isReply = true) gives RoleReply,
             * while isForRole with isForComment gives null.
             */
            fun findType(
                isForPost: Boolean = false,
                isForRole: Boolean = false,
                isForComment: Boolean = false,
                isDynamic: Boolean = false,
                isReply: Boolean = false
            ): LikeTargetType? {
                // Constants are checked in declaration order, and the first exact match is
                // returned.
                values().forEach { t ->
                    if (
                        isForPost == t.isForPost &&
                        isForComment == t.isForComment &&
                        isForRole == t.isForRole &&
                        isReply == t.isReply &&
                        isDynamic == t.isDynamic
                    ) return t
                }
                // No constant matches this flag mix. likeTopic then returns early without calling
                // onResponse or onResult.
                return null
            }
        }
    }
    //</editor-fold>
}
