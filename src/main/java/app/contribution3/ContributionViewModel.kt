package app.contribution3

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.click4.ContributionSectionData
import app.core2.UserManager
import app.model.response.BadgeResponse
import app.model.response.IconListResponse
import app.event.MedalListResponse
import app.home.suggestion2.SuggestionResponse
import app.util2.ApiRequests
import app.util2.ConfigUtil
import app.util2.ImageLoader
import app.util2.PrefsUtil
import api.writing.ActionButtonResponse
import api.writing.ActivityBookList
import api.writing.AllowStatusResponse
import api.writing.AuthorInfo
import api.writing.BannerList
import api.writing.IncentiveResponse
import api.writing.IncomeReport
import api.writing.NoticeList
import data.callback.ContributionApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import renvitec.mobi.contribution.models.ContributionFootprintListModel
import org.json.JSONObject
import io.reactivex.disposables.Disposable

/**
 * Screen state for the contribution page. Most fields are LiveData that reload() and the paging
 * calls fill; items is a plain list.
 */
class ContributionViewModel(application: Application) : AndroidViewModel(application) {
    val isRefreshing = MutableLiveData<Boolean>()
    val loginStatus = MutableLiveData<Boolean>()
    val reloadMessage = MutableLiveData<Pair<Boolean, String>>()

    val isLoadingPage = MutableLiveData<Boolean>()
    /**
     * Page cursor passed to fetchMyContents. resetAndLoad() sets it back to 0 before the first
     * page.
     */
    @JvmField
    var pageIndex = 0
    private var pageRequest = 0

    val incentiveInfo = MutableLiveData<IncentiveResponse>()
    @JvmField val icons = MutableLiveData<List<ActivityBookList>>()
    val items: MutableList<ActivityBookList> = mutableListOf()

    val authorInfo = MutableLiveData<Boolean>()
    @JvmField val performance = MutableLiveData<IncomeReport>()
    @JvmField val authorInfoLive = MutableLiveData<AuthorInfo>()

    val medals = MutableLiveData<MedalListResponse>()
    @JvmField val certificate = MutableLiveData<IconListResponse>()
    val achievements = MutableLiveData<BadgeResponse>()

    val contributionSummary = MutableLiveData<ContributionSectionData>()

    private val _courseList = MutableLiveData<ActionButtonResponse>()
    val courseList: MutableLiveData<ActionButtonResponse> = _courseList
    var disposable: Disposable? = null

    var hasUnreadNotice = MutableLiveData<Boolean>()

    var noticeMenus = MutableLiveData<List<NoticeList.NoticeItem>>()


    val footprintLoading = MutableLiveData<Boolean>()
    val footprintItem = MutableLiveData<ContributionFootprintListModel.ContributionFootprintListItem>()

    val footprintList = MutableLiveData<ContributionFootprintListModel>()

    val pendingRevisionCount = MutableLiveData<Int>()
    /**
     * Read-only view of the same object as pendingRevisionCount, so writes to pendingRevisionCount
     * show up here.
     */
    val pendingRevisionTaskCount = pendingRevisionCount as LiveData<Int>

    val dailyRankingList = MutableLiveData<SuggestionResponse>()

    /** Withdraw state from fetchWithdrawConfig: 1 recharge enabled, 2 withdraw condition met, 0 neither. */
    val pendingCount = MutableLiveData<Int>()

    companion object {
        // Lazy, so the config lookup runs once, on first use in reload(). The !! throws if
        // getGlobalString still returns null.
        @JvmField val incentivePromptBg: Lazy<String> = lazy {
            ConfigUtil.getGlobalString(
                "contribution.incentive_prompt_bg",
                "https://images.example/work-order/b4fe347e32869279e418af8b09528176.png"
            )!!
        }
        private val INCENTIVE_PROMPT_BG_URL by incentivePromptBg
    }

    override fun onCleared() {
        val d = disposable
        // Disposes only when not yet disposed. A null disposable means there is nothing to
        // release.
        if (d != null && !d.isDisposed) {
            d.dispose()
        }
    }

    var extraData: JSONObject? = null

    /** Requests the author info again; the result, failed or not, goes to authorInfoLive. */
    fun loadAuthorInfo() {
        ApiRequests.getJson(
            "/api/contribution/authorInfo",
            null,
            { response, _, _ -> authorInfoLive.setValue(response) },
            AuthorInfo::class.java
        )
    }

    @JvmField
    var retryCount = 0

    /**
     * 更新未读通知红点（检测 pointValue 是否变化）
     */
    fun updateUnreadNotice(list: List<NoticeList.NoticeItem>?) {
        // A null list publishes an empty list, so the unread dot clears instead of keeping stale
        // menus.
        if (list != null) {
            noticeMenus.setValue(list)
            for (notice in list) {
                val type = notice.type
                val pointValue = notice.pointValue
                // An empty pointValue never counts as unread. Otherwise the item is unread when it
                // differs from the stored value for its type, e.g. stored "3" and now "4".
                if (TextUtils.isEmpty(pointValue)) {
                    notice.haveUnReadData = false
                } else {
                    val lastValue =
                        PrefsUtil.getString("contributionNoticePointValue$type")
                    notice.haveUnReadData = pointValue != lastValue
                }
            }
        } else {
            noticeMenus.setValue(ArrayList())
        }
        // The dot is true if any item is unread. An empty list gives false.
        val value = noticeMenus.value
        if (value != null) {
            var hasUnread = false
            for (item in value) {
                if (item.haveUnReadData) {
                    hasUnread = true
                    break
                }
            }
            hasUnreadNotice.setValue(hasUnread)
        } else {
            hasUnreadNotice.setValue(false)
        }
    }

    fun loadNextPage() {
        // Drops the call while a page request is in flight, so the same pageIndex is not fetched
        // twice.
        if (isLoadingPage.value == true) return
        isLoadingPage.setValue(true)
        // A reply to a request sent before the last resetAndLoad is dropped.
        val request = ++pageRequest
        @Suppress("UNCHECKED_CAST")
        val handler = callbacks.ResponseHandler(this, 1) as ApiRequests.ResponseListener<ActivityBookList>
        ContributionApi.fetchMyContents(2, pageIndex) { response, code, headers ->
            if (request == pageRequest) handler.onResponse(response, code, headers)
        }
    }

    fun reload() {
        isRefreshing.setValue(true)
        // When logged out, no request is made: report the status and stop the spinner.
        if (UserManager.isLoggedIn()) {
            // Main.immediate runs the block at once when already on the main thread, so
            // resetAndLoad starts before reload() returns.
            viewModelScope.launch(Dispatchers.Main.immediate) {
                resetAndLoad()
                // Fire-and-forget requests. Each fills its own LiveData and they finish in any
                // order.
                ApiRequests.getJson(
                    "/api/contribution/authorInfo",
                    null,
                    { response, _, _ -> authorInfoLive.setValue(response) },
                    AuthorInfo::class.java
                )

                ApiRequests.getJson(
                    "/api/contribution/performance",
                    null,
                    { response, _, _ -> performance.setValue(response) },
                    IncomeReport::class.java
                )

                ImageLoader.prefetch(INCENTIVE_PROMPT_BG_URL)

                ApiRequests.postWithParams("/api/contribution/authorIncentiveInfo", null, null,
                    { response, _, _ -> incentiveInfo.setValue(response) },
                    IncentiveResponse::class.java
                )

                ApiRequests.getJson(
                    "/api/contribution/noticeMenus", null, { response, _, _ ->
                        updateUnreadNotice(response?.noticeItems)
                    },
                    NoticeList::class.java
                )

                ApiRequests.getJson(
                    "/api/v2/novel/authorCourse/list", null, { response, _, _ ->
                        footprintList.setValue(response)
                    },
                    ContributionFootprintListModel::class.java
                )

                // These three run concurrently. The summary is published only after all three
                // resume, so one callback that never resumes leaves contributionSummary unset.
                val iconsResponse = async {
                    suspendCoroutine<BannerList> { cont ->
                        ApiRequests.getJson(
                            "/api/contribution/icons",
                            null,
                            BannerListResumeCallback(cont),
                            BannerList::class.java
                        )
                    }
                }

                val certificateResponse = async {
                    suspendCoroutine<AllowStatusResponse> { cont ->
                        ApiRequests.getJson(
                            "/api/contribution/authorCertificatioinInfo",
                            null,
                            ContinuationResultCallback(cont),
                            AllowStatusResponse::class.java
                        )
                    }
                }

                val medalsResponse = async {
                    suspendCoroutine<MedalListResponse> { cont ->
                        ApiRequests.getJson(
                            "/api/medals/userMedals",
                            null,
                            SafeResumeContinuation(cont, this@ContributionViewModel),
                            MedalListResponse::class.java
                        )
                    }
                }

                // Awaited in sequence, but the requests already run in parallel, so the wait is
                // that of the slowest one.
                val iconList = iconsResponse.await()
                val certificateInfo = certificateResponse.await()
                val medalList = medalsResponse.await()
                val data = ContributionSectionData(
                    header = iconList,
                    banner = certificateInfo,
                    action = medalList,
                )
                contributionSummary.setValue(data)
            }
        } else {
            loginStatus.setValue(false)
            isRefreshing.setValue(false)
        }
    }

    /**
     * 重置分页并重新加载
     */
    fun resetAndLoad() {
        // Reset before loadNextPage so the request asks for page 0 into an empty list. The
        // in-flight flag is cleared so a page-0 request is sent even while an earlier load runs;
        // that earlier load's reply is then dropped.
        pageIndex = 0
        items.clear()
        isLoadingPage.setValue(false)
        loadNextPage()
    }
}
