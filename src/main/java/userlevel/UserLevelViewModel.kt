/*
 * Holds the user-level page's state: the level info, visibility events for the error, empty and
 * page states, the selected level and per-level reward data. Reward lists are fetched with
 * loadRewardList and rewards are claimed with receiveReward. Both requests pass through
 * requestExecutor into invokeWhenResumed, which keeps loadingState true until each one completes.
 * The result callbacks receive this model to deliver their results. selectLevel decides between
 * serving rewardCache and issuing a new request.
 */
package userlevel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.events.SingleLiveEvent
import app.fiction.model.BannerImage
import app.level.BenefitPageResponse
import app.level.BenefitPageResponse.PrivilegeItem
import app.level.LvProgressModel
import app.level.RewardResponse
import app.level.UserLevelInfo
import app.net.request.RequestBuilder
import app.settings2.ResponseCallback
import app.contribution3.UiResponseHandler
import app.util2.ApiRequests
import userlevel.ui.GradientDrawableCache

class UserLevelViewModel : ViewModel() {
    @JvmField
    var userLevelInfo: UserLevelInfo? = null
    val loadingState = MutableLiveData<Boolean>()

    @JvmField
    val errorVisible = SingleLiveEvent<Boolean>()
    @JvmField
    val emptyVisible = SingleLiveEvent<Boolean>()
    @JvmField
    val pageVisible = SingleLiveEvent<Boolean>()

    /**
     * A read-only view of pageVisible for observers that must not post to it.
     */
    val pageVisibility: LiveData<Boolean> = pageVisible

    @JvmField
    var levelType: LevelType = LevelType.NormalLevel
    @JvmField
    var rewardList = MutableLiveData<BenefitPageResponse>()
    @JvmField
    var currentLevelId = -1
    /**
     * Both maps are keyed by level id and created empty on first access; selectLevel reads
     * rewardCache.
     */
    val rewardCache by lazy(RequestCacheInitializer)
    val rewardRequestCache by lazy (RewardCacheInitializer)
    val rewardItemLiveData = MutableLiveData<PrivilegeItem>()

    /** The privilege item chosen for each level, looked up before the level's reward list. */
    val itemCache = HashMap<Int, PrivilegeItem>()
    var pendingRewardItem: PrivilegeItem? = null
    var pendingLevel: Int = 0
    @JvmField
    val adLiveData = MutableLiveData<BannerImage>()
    var themeColors = GradientDrawableCache()
    /**
     * Gives 0 until userLevelInfo is loaded.
     */
    fun getUserLevel() = userLevelInfo?.userLevel ?: 0
    /**
     * Routes each built request into invokeWhenResumed.
     */
    val requestExecutor =
        RequestBuilder.ResultCallback { invokeWhenResumed(it) }

    /**
     * Every request of this model passes through here: loadingState is true until the request
     * completes, as for the reward panel's requests.
     */
    fun invokeWhenResumed(request: RequestBuilder<*>) {
        loadingState.value = true
        // Assigning here replaces any complete listener set earlier on the request.
        request.completeListener = RequestBuilder.CompleteListener { loadingState.value = false }
    }

    @JvmField
    val userLevelLiveData = MutableLiveData<LvProgressModel>()

    private object RequestCacheInitializer : Function0<HashMap<Int, BenefitPageResponse>> {
        override fun invoke(): HashMap<Int, BenefitPageResponse> {
            return HashMap()
        }
    }

    private object RewardCacheInitializer : Function0<HashMap<Int, BenefitPageResponse>> {
        override fun invoke(): HashMap<Int, BenefitPageResponse> {
            return HashMap()
        }
    }
    /**
     * True only when levelType is SLV; the adapter and UserLevelRefs branch on it.
     */
    fun isSlvLevel(): Boolean = levelType == LevelType.SLV

    fun loadRewardList(
        level: Int
    ) {
        RequestBuilder.Options().apply {
            // level_type is taken from levelType at call time, so a request always follows the
            // current level type.
            withParam("level_type", levelType.value)
            withParam("level", level)
            val response = execute("GET", "/api/v2/example-api/level/rewardList", BenefitPageResponse::class.java)
            response.successListener = ResponseCallback(this@UserLevelViewModel, level, 1) as RequestBuilder.ItemListener<BenefitPageResponse>
            // A failed request shows the empty state (UiResponseHandler's user-level case).
            @Suppress("UNCHECKED_CAST")
            response.responseListener = UiResponseHandler(this@UserLevelViewModel, 5) as ApiRequests.ResponseListener<BenefitPageResponse>
            // Both listeners are attached before the request goes to requestExecutor, which then
            // turns on loadingState.
            requestExecutor.onResult(response)
        }
    }

    @JvmField
    var currentPosition = -1
    var lastPosition = -1
    /**
     * currentLevelId is read when the task runs, not when it is created, so it reloads whatever
     * level is then selected.
     */
    val refreshTask = Runnable { loadRewardList(currentLevelId) }

    fun receiveReward(rewardId: Int, contentId: Int? = null) {
        RequestBuilder.Options().apply {
            cacheable = true
            withParam("level_type", levelType.value)
            withParam("reward_id", rewardId)
            // content_id is sent only when a content id is given.
            contentId?.let { withParam("content_id", it) }
            cacheTimeout = -1
            val response = execute("POST", "/api/v2/example-api/level/receiveReward", RewardResponse::class.java)
            response.successListener = ReceiveRewardCallback(this@UserLevelViewModel, rewardId, contentId)
            requestExecutor.onResult(response)
        }
    }

    fun selectLevel(levelId: Int, force: Boolean) {
        // Example with currentLevelId 3: selectLevel(3, false) does nothing. selectLevel(5, false)
        // posts rewardCache[5] if present and requests only on a miss. selectLevel(3, true) always
        // requests, bypassing the cache.
        if (currentLevelId != levelId || force) {
            currentLevelId = levelId
            if (force) {
                loadRewardList(levelId)
            } else {
                // setValue must run on the main thread, as LiveData requires.
                val cached = rewardCache[levelId] ?.also { rewardList.setValue(it) }
                if (cached == null) {
                    loadRewardList(levelId)
                }
            }
        }
    }
}
