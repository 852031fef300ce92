/*
 * Backs the episode unlock screen: it keeps the current episode and unlock config in LiveData,
 * sends the requests that load unlock info or unlock with coins, points or a rewarded ad, and
 * raises LiveData flags that the UI observes. handleUnlockInfo is the entry point; it preloads an
 * ad, sends guests on comics to a login-incentive check, and otherwise publishes the episode and
 * calls loadUnlockInfo. Request results go to separate listener classes that are handed this
 * model. contentId, episodeId and configId are read from the current LiveData values and are 0
 * until those are set. AdShowCallback decides when a watched ad counts and then sends the ad-watch
 * unlock request once.
 */
package app.listener2

import ads3.AdEventLogger
import ads3.AdPosition
import ads3.AdRequest2
import ads3.AdService
import ads3.AdShowParams
import ads3.RewardAdWithGuaranteeHelper
import ads3.ToonAdError
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ad.ReaderInterstitialManager
import app.comment5.ChainedCallback
import app.comic.model.ComicEpisode
import app.config.BaseConfig
import app.contribution3.ResultHandler
import app.core.AppUtils
import app.core2.UserManager
import app.events.PageState
import app.fiction.model.BaseEpisode
import app.callbacks3.BaseResponse
import app.net.request.RequestBuilder
import app.network.routing.RouteKind
import app.settings2.ResultConsumer
import app.social2.UnlockConfigResponse
import app.ui.popup.ToastCompat
import app.util2.ActivityTracker
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ValueStore
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import contribution.aitool.ResultDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter

class UnlockViewModel : ViewModel() {
    var isLoading: Boolean = false
    @JvmField
    var readMode: String? = null
    val contentInfo: MutableLiveData<BaseEpisode> = MutableLiveData()
    @JvmField var unlockInfo: MutableLiveData<UnlockConfigResponse> = MutableLiveData()
    var toastMessage: MutableLiveData<String?> = MutableLiveData()
    var showAdLoading: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField var showLoading: MutableLiveData<Boolean> = MutableLiveData()
    var showUnlockSuccess: MutableLiveData<Boolean> = MutableLiveData()
    var showUnlockFailed: MutableLiveData<Boolean> = MutableLiveData()
    var showInsufficientCoins: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField var showAdUnlock: MutableLiveData<Boolean> = MutableLiveData()
    var showLoginDialog: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField var selectedItem: MutableLiveData<UnlockConfigResponse.UnlockItem> = MutableLiveData()
    var unlockPrice: MutableLiveData<Int> = MutableLiveData()
    /**
     * Copied from the episode's lastPosition in handleUnlockInfo, and it selects the ad position.
     */
    var unlockMode = 0

    /** Set once an unlock ad has been shown; the unlock screen then offers no coin purchase. */
    var hasShowAd = false

    var unlockModel: BaseEpisode? = null

    /**
     * Mode 1 maps to the comic reward slot, 2 to the novel reward slot and 4 to the novel dialog
     * slot; any other value, such as 0 or 3, falls back to the generic unlock reward slot.
     */
    fun getAdPosition(): AdPosition {
        return when (unlockMode) {
            1 -> AdPosition.UNLOCK_COMIC_REWARD
            2 -> AdPosition.UNLOCK_NOVEL_REWARD
            4 -> AdPosition.UNLOCK_DIALOG_NOVEL
            else -> AdPosition.UNLOCK_REWARD
        }
    }

    /**
     * These three getters read .value on every access, so they always reflect the latest episode
     * and config, with 0 standing in for unset.
     */
    val contentId: Int
        get() = contentInfo.value?.contentId ?: 0
    val episodeId: Int
        get() {
            val e = contentInfo.value
            return e?.episodeId ?: 0
        }
    val configId: Int
        get() {
            val unlockInfo = unlockInfo.value
            return unlockInfo?.configId ?: 0
        }

    /** The help links of the buy and borrow sections both open the reader's help page (config reader.h5_reader_help), if one is set. */
    fun onBuyHelpClick() = openReaderHelp()

    fun onBorrowHelpClick() = openReaderHelp()

    private fun openReaderHelp() {
        val url = app.util2.ConfigUtil.getString(AppHelper.getApplication(), "reader.h5_reader_help")
        if (!url.isNullOrEmpty()) app.nav.Router.openUrl(AppHelper.getContext(), url)
    }

    /** Clears the error message, which hides the error layout that shows it. */
    fun clearErrorMsg() {
        toastMessage.value = null
    }

    /**
     * Turns loading on, and the complete listener turns it off; the response and success listeners
     * receive this model so they can fill unlockInfo and the related flags.
     */
    fun loadUnlockInfo() {
        showLoading.value = true
        val contentId = contentId
        val episodeId = episodeId

        val options = RequestBuilder.Options()
        options.withParam("content_id", contentId)
        options.withParam("episode_id", episodeId)
        // The language parameter is sent only when a non-empty page language is stored, and the
        // same rule applies in every request here.
        val language = ValueStore.get2("pageLanguage") as String?
        if (!TextUtils.isEmpty(language)) {
            options.withParam("_language", language)
        }
        val request = options.execute("GET", "/api/content/unlockInfo", UnlockConfigResponse::class.java)
        request.completeListener = RequestBuilder.CompleteListener { showLoading.value = false }
        // Both listener classes implement the raw interfaces, so they are cast to this request's
        // response type.
        @Suppress("UNCHECKED_CAST")
        request.responseListener = ResultHandler(this, 6) as ApiRequests.ResponseListener<UnlockConfigResponse>
        @Suppress("UNCHECKED_CAST")
        request.successListener = ResultConsumer(this, 3) as RequestBuilder.ItemListener<UnlockConfigResponse>
    }

    /**
     * Besides logging, this raises showUnlockSuccess and posts a PageState for the current episode.
     */
    fun trackUnlockSuccess(unlockPath: String?, currentBalance: Int, unlockCount: Int) {
        showUnlockSuccess.value = true

        // Posts PageState with the current episode id and true on the default EventBus, before the
        // analytics event is built.
        org.greenrobot.eventbus.EventBus.getDefault().post(PageState(this.episodeId, true))

        val eventBuilder = EventReporter.EventBuilder("UnLockSuccess")
        eventBuilder.put("content_id", contentId)
        eventBuilder.put("episode_id", episodeId)
        eventBuilder.put("unlock_path", unlockPath)
        eventBuilder.put("page_name", ActivityTracker.getInstance().getCurrentPageName())
        eventBuilder.put("read_mode", readMode)
        eventBuilder.put("new_mode", UnlockDetailFragment.newMode)
        eventBuilder.put("total_coin", currentBalance)
        eventBuilder.put("unlock_episode_count", unlockCount)
        eventBuilder.build()
    }

    fun handleUnlockInfo(model: BaseEpisode) {
        // Calling again with an equal model returns early, so no second ad preload or info request
        // is made.
        if (unlockModel == model) return
        unlockModel = model
        unlockMode = model.lastPosition

        // The reward ad is preloaded only for episodes that allow ad unlock, and the first
        // interstitial URL, if any, is passed as its single keyword.
        if (model.canAdUnlock) {
            val service = AdService.instance()
            val adPosition = getAdPosition()
            val request = AdRequest2()
            val urls = model.googleAdmobInterstitialUrls
            val url = urls?.firstOrNull()
            request.keywords = if (url != null) listOf(url) else null
            request.scene = "open unlock"
            service.requestAd(adPosition, request)
        }

        // For a guest viewing a comic, contentInfo is not set here; ModelPayCallback and
        // ChainedCallback receive the model and carry on from the login-incentive response.
        if (!UserManager.isLoggedIn() && model is ComicEpisode) {
            val options = RequestBuilder.Options()
            options.withParam("type", 1)
            val request = options.execute(
                "GET",
                "/api/v2/passport/extra/showLoginIncentive",
                BaseResponse::class.java
            )
            request.successListener = ModelPayCallback(this, model)
            request.responseListener = ChainedCallback(this, model, 1)
        } else {
            // The episode is published before loadUnlockInfo runs, because that method reads
            // contentId and episodeId from contentInfo.
            model.isLoading = false
            contentInfo.value = model
            loadUnlockInfo()
        }
    }

    /**
     * A fresh callback is created for every attempt, so its shown, timer and tracked flags start
     * cleared for each ad.
     */
    fun tryShowUnlockAd() {
        val callback = AdShowCallback()
        RewardAdWithGuaranteeHelper.create(
            getAdPosition(),
            AdShowParams(callback),
            null
        ).checkAdAndShowIfReady()
    }

    /**
     * Checks the balance against the selected item's actual total price; for example, a balance of
     * 50 and a price of 80 raises showInsufficientCoins and sends nothing.
     */
    fun unlockWithCoins(autoBuy: Boolean) {
        val unlockInfo = unlockInfo.value
        val balance = unlockInfo?.data?.coinsBalance ?: 0
        var selected = selectedItem.value

        val unlockAmount: Int = selected?.actualTotalPrice ?: 0
        // The item type, or 1 when nothing is selected, is what CoinPayCallback receives as
        // unitPrice.
        val unitPrice: Int = selected?.type ?: 1

        // With no selection the amount is 0, so the balance check passes and the null check below
        // then returns without a request.
        if (balance < unlockAmount) {
            showInsufficientCoins.value = true
            return
        } else {
            // Reading the value again into a local gives a non-null smart cast for the fields used
            // below.
            selected = selectedItem.value
            if (selected == null) {
                return
            }
        }
        showLoading.value = true
        val baseConfig = BaseConfig(contentId, episodeId, configId)
        val type = selected.type
        val index = selected.index
        val options = RequestBuilder.Options()
        options.withParam("content_id", baseConfig.contentId)
        options.withParam("episode_id", baseConfig.episodeId)
        options.withParam("config_id", baseConfig.configId)
        options.withParam("unlock_type", type)
        options.withParam("auto_buy", autoBuy)
        options.withParam("item_index", index)
        val language = ValueStore.get2("pageLanguage") as String?
        if (!TextUtils.isEmpty(language)) {
            options.withParam("_language", language)
        }
        // Both unlock POSTs set cacheTimeout to -1, while loadUnlockInfo leaves it at its default.
        options.cacheTimeout = -1L
        val request = options.execute(
            "POST",
            "/api/content/batchUnlockWithCoins",
            BaseResponse::class.java
        )
        request.completeListener = LoadingFlagResetListener(this)
        request.successListener = CoinPayCallback(this, unlockAmount, unitPrice)
    }

    /**
     * No balance check is done on the client for points; a failure reaches ErrorToastHandler and
     * success reaches PointsActionListener.
     */
    fun unlockWithPoints() {
        showLoading.value = true
        val baseConfig = BaseConfig(contentId, episodeId, configId)
        val options = RequestBuilder.Options()
        options.withParam("content_id", baseConfig.contentId)
        options.withParam("episode_id", baseConfig.episodeId)
        options.withParam("config_id", baseConfig.configId)
        val language = ValueStore.get2("pageLanguage") as String?
        if (!TextUtils.isEmpty(language)) {
            options.withParam("_language", language)
        }
        options.cacheTimeout = -1L
        val request = options.execute("POST", "/api/content/unlockWithPoints", BaseResponse::class.java)
        request.completeListener = LoadingFlagResetListenerAlt(this)
        request.successListener = PointsActionListener(this)
        @Suppress("UNCHECKED_CAST")
        request.responseListener = ErrorToastHandler.INSTANCE as ApiRequests.ResponseListener<BaseResponse>
    }

    /**
     * An ad counts as watched either when the reward fires or when it is closed after
     * adTimeoutSeconds have passed since it was shown; closing it earlier without a reward sends
     * nothing.
     */
    inner class AdShowCallback : AdEventLogger() {
        var adShown = false
        var delayJob: Job? = null
        var isAdShowTracked = false

        override fun onAdClose(adId: String?) {
            super.onAdClose(adId)
            if (adShown) {
                trackAdShowSuccess(true)
            }
        }

        override fun onAdError(error: ToonAdError) {
            super.onAdError(error)
            ToastCompat.showShort(AppHelper.getString3(R.string.ad_error) + ": " + error)
        }

        override fun onAdShow() {
            super.onAdShow()
            // hasShowAd is set on every show, even if the unlock later fails.
            hasShowAd = true
            if (ReaderInterstitialManager.unlockAsInterstitial.value) {
                ReaderInterstitialManager.onInterstitialShown(true)
            }

            // With a zero or negative timeout no timer starts, so only the reward callback can
            // trigger the unlock.
            if (adTimeoutSeconds <= 0) {
                return
            }

            // Once the timeout has passed, closing the ad still counts as a completed view
            this.delayJob =
                AppUtils.getViewModelScope(this@UnlockViewModel).launch {
                    // With the default of 30 seconds this waits 30000 ms in the view-model scope,
                    // so the timer is cancelled if the view model is cleared.
                    val millis = adTimeoutSeconds * 1000L
                    delay(millis)
                    adShown = true
                }
        }

        override fun onRewarded() {
            super.onRewarded()
            // Cancelling the timer stops adShown from turning true later; if the timer had already
            // fired, the tracked guard below still prevents a second unlock.
            if (delayJob != null) {
                delayJob!!.cancel()
                delayJob = null
            }
            trackAdShowSuccess(false)
        }

        /**
         * The isAdShowTracked guard makes the event and the unlockByAdWatch request happen at most
         * once per callback, even if both the reward and the close fire.
         */
        fun trackAdShowSuccess(isTimeOut: Boolean) {
            if (isAdShowTracked) {
                return
            }
            isAdShowTracked = true

            val eventBuilder = EventReporter.EventBuilder("AdShowSuccess")
            eventBuilder.put("content_id", this@UnlockViewModel.contentId)
            eventBuilder.put("episode_id", this@UnlockViewModel.episodeId)
            eventBuilder.put("read_mode", readMode)
            eventBuilder.put("page_name", ActivityTracker.getInstance().getCurrentPageName())

            if (isTimeOut) {
                eventBuilder.put("timeout", 1)
            }

            eventBuilder.build()
            showLoading.value = true

            val contentId = contentId
            val episodeId = episodeId
            val configId = configId
            // The shared dispatcher implements the raw listener, so it is typed for this request.
            @Suppress("UNCHECKED_CAST")
            val resultHandler =
                ResultDispatcher(this@UnlockViewModel, 7) as ApiRequests.ResponseListener<JSONObject>
            // The ids go only into this second map; the first map carries just the biz-type key
            // and the optional language.
            val paramsForLogging: HashMap<String, String> =
                hashMapOf("content_id" to contentId.toString(), "episode_id" to episodeId.toString(), "config_id" to configId.toString())

            val bizType = RouteKind.Ad.name
            val requestParams: MutableMap<String, String> = mutableMapOf("__KEY_BIZ_TYPE__" to bizType)

            val language = ValueStore.get2("pageLanguage") as String?
            if (!TextUtils.isEmpty(language)) {
                requestParams["_language"] = language!!
            }
            paramsForLogging["__KEY_BIZ_TYPE__"] = bizType
            ApiRequests.postWithParams(
                "/api/content/unlockByAdWatch",
                requestParams,
                paramsForLogging,
                resultHandler,
                JSONObject::class.java
            )
        }
    }

    companion object {
        /**
         * Read lazily once and then shared by every instance, from the ad_setting.unlock_timeout
         * config with a default of 30 seconds.
         */
        private val adTimeoutSeconds by lazy {
            app.util2.ConfigUtil.getIntOrDefault(app.util2.AppHelper.getApplication(), "ad_setting.unlock_timeout", 30)
        }
    }
}
