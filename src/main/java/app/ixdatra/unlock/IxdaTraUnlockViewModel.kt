/*
 * Holds the state and actions for unlocking an episode, either by watching a rewarded ad or by
 * spending coins. Prices and limits come from the UnlockConfig looked up by playBean's id, and the
 * ad allowance is that config's ad count minus a persisted used-ad counter. Both paths report a
 * click event and then publish through LiveData: remaining ad unlocks, coin balance, a busy flag
 * during the coin request, and a one-shot result of 1 for an ad unlock or 2 for a coin unlock.
 */
package app.ixdatra.unlock

import app.diagnostics2.DebugLog
import app.core2.UserManager
import ads3.AdEventLogger
import ads3.AdPosition
import ads3.AdShowParams
import ads3.RewardAdWithGuaranteeHelper
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.toon.novel.ease.R
import app.episode.model.Episode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.events.SingleLiveEvent
import mobi.renvitec.common.event.EventReporter
import newui.NewUiHelper
import app.pay2.PayServiceHolder
import app.nav.Router
import app.ixdatra.IxdaTraService
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppHelper

class IxdaTraUnlockViewModel : ViewModel() {
    /**
     * 当前解锁的剧集
     */
    @JvmField
    var playBean: Episode? = null

    /**
     * 紫钞余额
     */
    private val coinBalance = MutableLiveData<Int>()
    val coinBalanceLiveData: LiveData<Int> = coinBalance

    /**
     * 解锁请求处理中
     */
    private val unlockingState = MutableLiveData<Boolean>()
    val unlockingStateLive: LiveData<Boolean> = unlockingState

    /**
     * 最后一次的解锁结果
     */
    private val unlockResultEvent = SingleLiveEvent<Int>()
    val unlockResultEventLive: LiveData<Int> = unlockResultEvent

    // 关联的配置
    private val unlockConfig get() = UnlockConfig.getByParam(playBean?.id)

    /**
     * 广告剩余可解锁集数
     */
    private val remainingCoins = MutableLiveData<Int>()
    val remainingCoinsLive: LiveData<Int> = remainingCoins

    /**
     * 解锁一集所需的紫钞
     */
    fun getUnlockCost(): Int {
        // Each config getter looks up UnlockConfig by playBean's id at call time, so a new
        // playBean takes effect at once.
        return unlockConfig.price
    }

    /**
     * 可以通过广告解锁的集数
     */
    fun getMaxAdCount(): Int {
        return unlockConfig.adCount
    }

    fun getDescription(): String? {
        return unlockConfig.card_words
    }

    fun getCoverUrl(): String? {
        return unlockConfig.card_pic
    }

    fun getIxdaTraInfo(): UnlockConfig {
        return unlockConfig
    }

    /**
     * When the model is first created, this runs before the view assigns playBean, so the first
     * count is computed with a null id.
     */
    init {
        // 刷新广告剩余可解锁集数
        refreshRemainingCoins()
    }

    fun unlockByAds(episodeWeight: Int, view: View, lifecycleOwner: LifecycleOwner?) {
        // 上报
        EventReporter.reportButtonClick("IxdaTraUnlockByAds", Bundle().apply {
            putString("video_id", playBean?.id)
            putString("vendor", playBean?.supplier)
            putString("title", playBean?.title)
            putInt("episode_weight", episodeWeight)
            NewUiHelper.putNewUiFlag(this)
        })

        // 广告剩余次数为0时提示
        if (remainingCoins.value.let { it ?: 0 } <= 0) {
            ToastCompat.showShort("${AppHelper.getString(R.string.gd)}: 0")

            EventReporter.reportCommonShow("IxdaTraUnlockByAdsEmpty", Bundle().apply {
                putString("video_id", playBean?.id)
                putString("vendor", playBean?.supplier)
                putInt("episode_weight", episodeWeight)
            })

            return
        }

        // 弹出广告
        val pos = AdPosition.Companion.SHORT_PLAY_REWARD

        val helper = RewardAdWithGuaranteeHelper(
            view, lifecycleOwner, pos, AdShowParams(object : AdEventLogger() {
                // 是否已获得奖励
                var rewarded = false

                override fun onAdClose(s: String?) {
                    super.onAdClose(s)

                    // 获得奖励后才增加次数
                    if (rewarded) {
                        // 更新次数
                        IxdaTraService.currentService.usedAdCounter.apply {
                            // Stores the used count plus one as text. With a max of 5 and 2 used,
                            // this makes 3 used, and the refresh then shows 2 left.
                            cache.saveValue(usedAdKey.value, "${getUsedAdCount() + 1}")
                        }
                        // 刷新次数
                        refreshRemainingCoins()
                        // 发送结果
                        unlockResultEvent.postValue(1)
                    }
                }

                override fun onRewarded() {
                    super.onRewarded()
                    rewarded = true
                }
            }), null
        )

        helper.checkAdAndShowIfReady()
    }

    fun unlockByCoin(episodeWeight: Int) {
        EventReporter.reportButtonClick("IxdaTraUnlockByCoin", Bundle().apply {
            putString("video_id", playBean?.id)
            putString("vendor", playBean?.supplier)
            putString("title", playBean?.title)
            putInt("episode_weight", episodeWeight)
            NewUiHelper.putNewUiFlag(this)
        })

        // Signed-out users are sent to sign-in before the balance check, so no payment screen
        // opens for them.
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(AppHelper.getContext())
            return
        }

        // 金额不足
        if (coinBalance.value.let { it ?: 0 } < getUnlockCost()) {
            ToastCompat.showShortRes(R.string.bfx)

            viewModelScope.launch {
                delay(1000)
                PayServiceHolder.getService()?.start(AppHelper.getContext())
            }

            return
        }

        val model = playBean ?: run {
            ToastCompat.showShort("empty short play")
            return
        }

        // 请求解锁
        unlockingState.value = true

        viewModelScope.launch {
            // Suspends until UnlockCallback resumes it with -1 on failure or with the returned
            // balance, possibly null, on success.
            val result = suspendCancellableCoroutine<Int?> { continuation ->
                val params = mapOf(
                    kotlin.Pair("coins", "${getUnlockCost()}"),
                    kotlin.Pair("video_id", model.id),
                    kotlin.Pair("video_title", model.title),
                    kotlin.Pair("episode_weight", "${episodeWeight}")
                )
                ApiRequests.postWithParams(
                    "/api/v2/renvitec-api/video/unlockThirdpartyVideo",
                    null,
                    params,
                    UnlockCallback<CoinBalanceResponse>(continuation),
                    CoinBalanceResponse::class.java,
                )
            }
            // 解锁结束
            unlockingState.value = false

            // 成功时
            if (result != -1) {
                // 发送结果
                unlockResultEvent.setValue(2)
                // 刷新余额
                if (result != null) {
                    updateCoinBalance(result)
                }
            }
        }
    }

    /**
     * 刷新剩余的广告解锁集数
     */
    fun refreshRemainingCoins() {
        // The result is clamped at zero, so a max of 3 with 5 used gives 0, not -2.
        remainingCoins.value = (getMaxAdCount() - IxdaTraService.currentService.usedAdCounter.getUsedAdCount()).let {
            if (it < 0) {
                0
            } else {
                it
            }
        }
    }

    /**
     * 余额
     */
    fun updateCoinBalance(value: Int) {
        // 有变化时刷新
        if (value != coinBalance.value) {
            class LogMessage(private val balance: Int) : () -> String {
                override fun invoke(): String {
                    return "updateCoinBalance from ${coinBalance.value} to ${balance}"
                }
            }
            DebugLog.d("IxdaTraUnlockViewModel", LogMessage(value))

            coinBalance.value = value
        }
    }
}
