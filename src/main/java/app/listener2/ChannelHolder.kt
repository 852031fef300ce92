/*
 * Builds the unlock page and switches between child fragments in a single container. onCreateView
 * binds the layout's children into a FragmentUnlockBinding and registers AttachStateListener on
 * the root. onViewCreated observes four view-model LiveData values. A coin shortage adds a
 * CoinPurchaseDialog to container d19. An unlockInfo update fills the top banner and titles, then
 * a delayed switchFragments hides that panel and shows the unlock details. The child-fragment
 * fields persist across these calls, so later transactions hide or show the same instances instead
 * of adding new ones.
 */
package app.listener2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.coins.CoinPurchaseDialog
import app.comic.model.ComicEpisode
import app.comment.BaseFragment
import app.contribution6.ActionClickListener
import app.dialog4.setDebouncedClickListener
import app.renvitec.observers.LiveDataCallback
import app.nav.PageInfoHolder
import app.observer.ContributionFlagObserver
import app.observer.ReadFlagObserver
import app.settings2.MultiActivityObserver
import app.social2.UnlockConfigResponse
import androidx.viewbinding.ViewBindings
import belnotra.ActivityViewModels
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.module.basereader.databinding.FragmentUnlockBinding
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * 解锁页
 */
class ChannelHolder : BaseFragment() {

    val TAG = "sampleK"
    companion object {
        const val initialValue = 0
    }
    /**
     * Created by the first switchFragments call and then reused, so the container holds one detail
     * fragment.
     */
    var contentFragment: UnlockDetailFragment? = null
    /**
     * Holds the most recently added purchase panel, which switchFragments hides.
     */
    var secondaryFragment: CoinPurchaseDialog? = null
    var dialogFragment: LoginBonusFragment? = null
    /**
     * Assigned only when onCreateView finds every required child; the unlockInfo observer reads it
     * after that.
     */
    lateinit var binding: FragmentUnlockBinding
    /**
     * Resolved on the first read of viewModel through requireActivity(), which throws
     * IllegalStateException if the fragment is not attached at that moment.
     */
    val viewModelLazy = lazy {
        ActivityViewModels.getVM(this.requireActivity(), UnlockViewModel::class.java)
    }
    val viewModel get() = viewModelLazy.value

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pi = super.getPageInfo()
        pi.name = "解锁页"
        return pi
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view is inflated with attachToRoot false, because the fragment manager adds the
        // returned view to the container itself.
        val view = inflater.inflate(R.layout.wt, container, false)
        // 依次查找必需的子视图，缺失时抛出异常并给出缺失的 ID
        var missingId = R.id.lt
        // Each `?: return@run` leaves only this block and falls through to the throw below, while
        // the success path returns from onCreateView inside the block.
        run {
            val headerView = ViewBindings.findChildViewById<View>(view, R.id.lt) ?: return@run
            missingId = R.id.auv
            val backgroundImage = ViewBindings.findChildViewById(view, R.id.auv) as MTSimpleDraweeView? ?: return@run
            missingId = R.id.aw5
            val topImage = ViewBindings.findChildViewById(view, R.id.aw5) as MTSimpleDraweeView? ?: return@run
            missingId = R.id.b9_
            val frameLayout = ViewBindings.findChildViewById(view, R.id.b9_) as FrameLayout? ?: return@run
            missingId = R.id.bcl
            val rewardText = ViewBindings.findChildViewById(view, R.id.bcl) as MTypefaceTextView? ?: return@run
            missingId = R.id.bcm
            val titleText = ViewBindings.findChildViewById(view, R.id.bcm) as MTypefaceTextView? ?: return@run
            missingId = R.id.cpc
            val descriptionText = ViewBindings.findChildViewById(view, R.id.cpc) as MTypefaceTextView? ?: return@run
            missingId = R.id.d19
            val fragmentContainer = ViewBindings.findChildViewById(view, R.id.d19) as FrameLayout? ?: return@run
            // The layout root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = FragmentUnlockBinding(root, headerView, backgroundImage, topImage, frameLayout, rewardText,
                    titleText, descriptionText, fragmentContainer)
            root.addOnAttachStateChangeListener(
                    AttachStateListener(this))
            return binding.root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers bound to viewLifecycleOwner stop with the view and are registered again for
        // each new view.
        viewModel.contentInfo.observe(viewLifecycleOwner, UnlockContentObserver(this)::invoke)
        // Only a true value acts; false is ignored. Each true hides dialogFragment and, unless an
        // ad was already shown or the fragment is being removed, adds a new purchase panel without
        // removing an earlier one.
        viewModel.showInsufficientCoins.observe(viewLifecycleOwner,
                LiveDataCallback({ show: Boolean ->
                    if (show) {
                        removeDialogFragment()
                        if (!viewModel.hasShowAd && !isRemoving) {
                            val prePayDialogFragment = CoinPurchaseDialog()
                            secondaryFragment = prePayDialogFragment
                            val f4 = childFragmentManager
                            val t = f4.beginTransaction()
                            val f2 = CoinPurchaseDialog()
                            // The panel reads the episode it recharges for from its arguments.
                            f2.arguments = Bundle().apply {
                                putInt("contentId", viewModel.contentId)
                                putInt("episodeId", viewModel.episodeId)
                            }
                            // This is the same container switchFragments uses.
                            // commitAllowingStateLoss does not throw after state is saved, but the
                            // change can be lost if the state is restored.
                            t.add(R.id.d19, f2)
                            t.commitAllowingStateLoss()
                            secondaryFragment = f2
                        }
                    }
                }, 19))
        viewModel.showAdUnlock.observe(viewLifecycleOwner, ReadFlagObserver(
                UnlockRefreshObserver(this),15))
        viewModel.unlockInfo.observe(viewLifecycleOwner, ContributionFlagObserver({ data: UnlockConfigResponse ->
            //errorCode 为 -3004 时展示借阅超时图片，并隐藏标题
            val responseData = viewModel.contentInfo.value
            // If contentInfo is not a ComicEpisode, the URL is null and the top image receives
            // null.
            if (responseData != null && responseData.errorCode == -3004) {
                val episode = if (responseData is ComicEpisode) responseData else null
                val timeoutImageUrl = episode?.borrowTimeOutUrl
                binding.ivTopImage.setImageURI(timeoutImageUrl)
                binding.ivTopImage.setDebouncedClickListener(ActionClickListener.defaultInstance)
                binding.mouthTitle.visibility = View.GONE
                binding.mouthTitle.visibility = View.GONE
            } else {
                //有当月首充图片时优先展示，否则展示顶部图片
                val monthRechargeImageUrl = viewModel.unlockInfo.value?.data?.monthRechargeImageUrl
                // Worked case: a null or whitespace-only monthRechargeImageUrl gives isMonthly
                // false, so topImageUrl is shown; any non-blank value selects the monthly image.
                val isMonthly = monthRechargeImageUrl != null && !monthRechargeImageUrl.isBlank()
                val imageUrl = if (isMonthly)
                    viewModel.unlockInfo.value?.data?.monthRechargeImageUrl
                else
                    viewModel.unlockInfo.value?.data?.topImageUrl
                // The same click URI serves both banner kinds and is null when topImageClickUrl is
                // absent.
                val imageClickUrl = viewModel.unlockInfo.value?.data?.topImageClickUrl?.let { Uri.parse(it) }
                binding.ivTopImage.setImageURI(imageUrl)
                val bannerClickListener = BannerClickListener(isMonthly,
                        imageClickUrl, this)
                binding.ivTopImage.setDebouncedClickListener(bannerClickListener)
                if (isMonthly) {
                    EventReporter.reportCommonShow("每月首充banner", null)
                } else if (imageClickUrl != null && "first_recharge" == imageClickUrl.getQueryParameter(
                                "track")) {
                    EventReporter.reportCommonShow("首充banner", null)
                }
                binding.mouthTitle.visibility = View.VISIBLE
                binding.mouthTitle.visibility = View.VISIBLE
                // A null monthRechargeText or monthRechargeRewardName clears the corresponding
                // text.
                binding.mouthTitle.text = viewModel.unlockInfo.value?.data?.monthRechargeText
                binding.rewardName.text = viewModel.unlockInfo.value?.data?.monthRechargeRewardName
            }
            // Posted on the root view, so it runs on the main thread no sooner than 10 ms later:
            // the unlock details then take the container (switchFragments, which nothing else calls).
            binding.root.postDelayed({ switchFragments() }, 10)
        }, 16))
    }

    /**
     * One transaction hides the purchase panel, clears viewModel.isLoading, and adds or shows the
     * detail fragment in container d19.
     */
    fun switchFragments() {
//获取FragmentTransaction实例。
        val f3 = childFragmentManager
        val t = f3.beginTransaction()
//添加目标Fragment。
        if (secondaryFragment != null) {
            t.hide(secondaryFragment!!)
            viewModel.isLoading = false
        }
        // Later calls show the existing instance, so repeated unlockInfo updates never stack
        // detail fragments.
        if (contentFragment == null) {
            contentFragment = UnlockDetailFragment()
            t.add(R.id.d19, contentFragment!!)
        } else {
            t.show(contentFragment!!)
        }
//提交变动
        t.commitAllowingStateLoss()
    }

    /**
     * Hides dialogFragment but leaves it in the child fragment manager, so it can be shown again;
     * does nothing while the field is null.
     */
    fun removeDialogFragment() {
        if (dialogFragment != null) {
            val f = childFragmentManager
            val transaction = f.beginTransaction()
            transaction.hide(dialogFragment!!)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Adds nothing to BaseFragment's stop handling.
     */
    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
