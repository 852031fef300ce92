/*
 * Builds the unlock panel shown over an episode and binds it to an IxdaTraUnlockViewModel taken
 * from the hosting activity. If the context is not a ComponentActivity, that model is null and no
 * button, banner or observer wiring happens. Taps pass episodeWeight, which selectTab sets, into
 * the model. LiveData observers on lifecycleOwner mirror the balance, the remaining ad unlocks and
 * the loading state.
 */
package app.ixdatra.unlock

import app.core2.UserManager
import belnotra.getVM
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.toon.novel.ease.R
import app.episode.model.Episode
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.videoplayer.databinding.LayoutIxdaTraUnlockBinding
import app.pay2.PayServiceHolder
import app.util2.AppHelper

class IxdaTraUnlockView(
    private val playBean: Episode?,
    context: Context,
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val callback: () -> Unit
) : UnlockView {

    /**
     * The layout is inflated without a parent, so the caller must attach rootView to a container
     * itself.
     */
    internal val binding: LayoutIxdaTraUnlockBinding = LayoutIxdaTraUnlockBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.a_7, null, false
        )
    )

    val loadingView by lazy {
        rootView.findViewById<View>(R.id.bkk)
    }

    /**
     * The first access, during init, runs ViewModelLoader, which also hands this view's playBean
     * to the shared view model.
     */
    private val unlockViewModel by lazy { ViewModelLoader(context, this)() }
    /**
     * Both unlock paths read this value, and selectTab overwrites it, so taps before any selectTab
     * call use 1.
     */
    @JvmField
    var episodeWeight = 1

    override fun selectTab(tab: Int) {
        episodeWeight = tab
    }

    init {
        loadingView.visibility = View.GONE

        // 消费点击，避免穿透到下层
        binding.root.setOnClickListener {
        }

        unlockViewModel?.run {
            binding.adsPlayButton.setOnClickListener {
                callback.invoke()
                unlockByAds(
                    episodeWeight, binding.adsPlayButton, lifecycleOwner
                )
            }

            binding.coinUnlockButton.setOnClickListener {
                unlockByCoin(episodeWeight)
            }

            // The banner appears only when the config has both a picture and wording. Tapping it
            // takes the same ad path as the ads button, but it does not invoke callback.
            if (getCoverUrl() != null && getDescription() != null) {
                binding.ivBanner.setImageURI(getCoverUrl())
                binding.ivBanner.setOnClickListener {
                    unlockByAds(episodeWeight, binding.adsPlayButton, lifecycleOwner)
                }
                binding.layBanner.visibility = View.VISIBLE
                // This is reported during construction, so episode_weight here is the initial 1.
                EventReporter.reportCommonShow("IxdaTraUnlockBannerShown", Bundle().apply {
                    putInt("episode_weight", episodeWeight)
                    putString("id", playBean?.id)
                    putString("vendor", playBean?.supplier)
                })
            }

            // Seeds the model's balance from UserManager, and the balance observer registered
            // below then delivers it to the label.
            updateCoinBalance(UserManager.getCoinBalance())
        }

        binding.tvGotoPay.setOnClickListener {
            PayServiceHolder.init(it.context)
        }

        unlockViewModel?.run {
            coinBalanceLiveData.observe(lifecycleOwner) {
                binding.tvCoinBalance.text = it.toString()
            }

            remainingCoinsLive.observe(lifecycleOwner) {
                binding.tvAdsCount.text = "${AppHelper.getString(R.string.gd)}: $it"
            }

            unlockingStateLive.observe(lifecycleOwner) {
                loadingView.visibility = if (it == true) View.VISIBLE else View.GONE
            }
        }
    }

    override val rootView: View
        get() = binding.root

    fun getViewModel(): IxdaTraUnlockViewModel? {
        return unlockViewModel
    }

    /**
     * 从Activity获取ViewModel并关联当前剧集
     */
    private inner class ViewModelLoader(
        private val context: Context, private val view: IxdaTraUnlockView,
    ) : () -> IxdaTraUnlockViewModel? {
        override fun invoke(): IxdaTraUnlockViewModel? {
            val target = (context as? ComponentActivity)?.getVM(IxdaTraUnlockViewModel::class.java)
            target?.playBean = view.playBean
            return target
        }
    }
}
