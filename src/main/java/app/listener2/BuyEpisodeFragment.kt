/*
 * Shows a panel for buying episodes with coins. It builds its view binding by hand, fills it from
 * an activity-scoped UnlockViewModel, and sends unlock requests back to that view model.
 * onCreateView looks up every required child view and throws if one is absent; onViewCreated then
 * wires up the discount list, the submit and auto-buy clicks, and two observers. The unlockInfo
 * observer builds a fresh episode grid whose episodeSelector callback sets selectedItem. The
 * selectedItem observer then updates the prices and switches the submit button between unlocking
 * and recharging. The discount controller's timers are cancelled in onDestroyView.
 */
package app.listener2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.paging2.BaseViewHolder
import app.comment.BaseFragment
import app.callback4.ResultCallback
import com.toon.novel.ease.R
import app.community.ui.TopicLikeSwitchClickListener
import app.discount.DiscountListController
import app.dialog4.setDebouncedClickListener
import app.dialog4.setVisible
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.module.basereader.databinding.FragmentReaderBuyEpisodeBinding
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView
import mobi.renvitec.widget.view.VerticalScrollView
import mobi.renvitec.widget.view.circle.RCRelativeLayout
import app.social2.UnlockConfigResponse
import app.util2.ScreenUtils as ScreenUtil
import belnotra.ActivityViewModels
import app.nav.UrlHandlerRouter
import androidx.viewbinding.ViewBindings

class BuyEpisodeFragment : BaseFragment() {

    companion object {
        /**
         * Grid position whose subtitle stays hidden; every other position shows its subtitle.
         */
        const val INITIAL_INDEX = 0
    }


    /**
     * Assigned only when onCreateView finds every child view, so reading it before that, or after
     * a failed lookup, throws.
     */
    lateinit var binding: FragmentReaderBuyEpisodeBinding

    /**
     * Null until onViewCreated creates it, so if the view was never set up, the timer cancel in
     * onDestroyView is skipped.
     */
    var discountPanel: DiscountListController? = null

    /**
     * Binds unlock items to item_buy_episode views. Both fields are filled by the unlockInfo
     * observer before the adapter is attached to the grid.
     */
    inner class EpisodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var episodes: List<UnlockConfigResponse.UnlockItem>? = null
        var episodeSelector: ResultCallback<UnlockConfigResponse.UnlockItem>? = null

        /**
         * A null list counts as zero items, so the grid shows nothing.
         */
        override fun getItemCount(): Int = episodes?.size ?: 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A position outside the list leaves the recycled view as it was.
            val item = episodes?.getOrNull(position) ?: return
            holder.itemView.apply {
                // The listener is given the fragment, this adapter, the item and its position.
                setDebouncedClickListener(
                    TopicLikeSwitchClickListener(this@BuyEpisodeFragment, this@EpisodeAdapter, item, position)
                )
                // Highlights the item whose stored index equals its adapter position, so selecting
                // index 3 highlights position 3; this only works while indexes match list order.
                holder.itemView.isSelected = viewModel.selectedItem.value?.index == position
                findViewById<TextView>(R.id.tv_episode_title).text = item.title
                findViewById<TextView>(R.id.tv_episode_subtitle).apply {
                    text = item.subtitle
                    // Only the first position hides its subtitle.
                    isVisible = position != INITIAL_INDEX
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Passes false because the RecyclerView attaches the view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_buy_episode, parent, false)
            return BaseViewHolder(view)
        }
    }


    /**
     * Shared with the hosting activity, so other screens there see the same selection and unlock
     * data; the first access needs an attached activity.
     */
    val viewModel: UnlockViewModel by lazy {
        ActivityViewModels.getVM(requireActivity(), UnlockViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_reader_buy_episode, container, false)
        // id of the required child that was looked up last, reported when it is missing
        var missingId = R.id.layout_ad
        // Each lookup that finds nothing leaves this block early, with missingId naming the view
        // that failed. If every view is found, the block returns the root. For example, a missing
        // tv_submit leaves missingId at R.id.tv_submit, and the error below names that resource.
        run {
            val layoutAd = ViewBindings.findChildViewById(view, R.id.layout_ad) as RCRelativeLayout? ?: return@run
            missingId = R.id.layout_buy_content
            val layoutBuyContent =
                ViewBindings.findChildViewById(view, R.id.layout_buy_content) as ConstraintLayout? ?: return@run
            missingId = R.id.buy_divider
            val buyDivider = ViewBindings.findChildViewById<View>(view, R.id.buy_divider) ?: return@run
            missingId = R.id.iv_ad
            val ivAd = ViewBindings.findChildViewById(view, R.id.iv_ad) as MTSimpleDraweeView? ?: return@run
            missingId = R.id.iv_auto_buy
            val ivAutoBuy = ViewBindings.findChildViewById(view, R.id.iv_auto_buy) as ImageView? ?: return@run
            missingId = R.id.iv_submit_tag
            val ivSubmitTag =
                ViewBindings.findChildViewById(view, R.id.iv_submit_tag) as MTSimpleDraweeView? ?: return@run
            missingId = R.id.layout_auto_buy
            val layoutAutoBuy =
                ViewBindings.findChildViewById(view, R.id.layout_auto_buy) as ConstraintLayout? ?: return@run
            missingId = R.id.layout_discount
            val layoutDiscount =
                ViewBindings.findChildViewById(view, R.id.layout_discount) as LinearLayout? ?: return@run
            missingId = R.id.rv_episodes
            val rvEpisodes = ViewBindings.findChildViewById(view, R.id.rv_episodes) as RecyclerView? ?: return@run
            missingId = R.id.sv_buy_content
            val svBuyContent =
                ViewBindings.findChildViewById(view, R.id.sv_buy_content) as VerticalScrollView? ?: return@run
            missingId = R.id.tv_coins_balance
            val tvCoinsBalance =
                ViewBindings.findChildViewById(view, R.id.tv_coins_balance) as ThemeTextView? ?: return@run
            missingId = R.id.tv_need_to_pay
            val tvNeedToPay =
                ViewBindings.findChildViewById(view, R.id.tv_need_to_pay) as MTypefaceTextView? ?: return@run
            missingId = R.id.tv_pay_tips
            val tvPayTips = ViewBindings.findChildViewById(view, R.id.tv_pay_tips) as MTypefaceTextView? ?: return@run
            missingId = R.id.tv_submit
            val tvSubmit = ViewBindings.findChildViewById(view, R.id.tv_submit) as MTCompatButton? ?: return@run
            missingId = R.id.tv_start_episode
            val tvStartEpisode =
                ViewBindings.findChildViewById(view, R.id.tv_start_episode) as MTypefaceTextView? ?: return@run
            missingId = R.id.tv_original_price_label
            val tvOriginalPriceLabel =
                ViewBindings.findChildViewById(view, R.id.tv_original_price_label) as MTypefaceTextView? ?: return@run
            missingId = R.id.tv_original_price
            val tvOriginalPrice =
                ViewBindings.findChildViewById(view, R.id.tv_original_price) as MTypefaceTextView? ?: return@run
            missingId = R.id.tv_unlock_hint
            val tvUnlockHint =
                ViewBindings.findChildViewById(view, R.id.tv_unlock_hint) as MTypefaceTextView? ?: return@run

            // The layout root must be a ConstraintLayout; any other root type makes this cast
            // throw.
            val root = view as ConstraintLayout
            binding = FragmentReaderBuyEpisodeBinding(
                root,
                layoutAd, layoutBuyContent, buyDivider, ivAd, ivAutoBuy,
                ivSubmitTag, layoutAutoBuy, layoutDiscount, rvEpisodes, svBuyContent,
                tvCoinsBalance, tvNeedToPay, tvPayTips, tvSubmit, tvStartEpisode,
                tvOriginalPriceLabel, tvOriginalPrice, tvUnlockHint
            )
            return root
        }
        // Reached only when one of the lookups above came back null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the discount list's timers so they do not keep running once the view is gone.
        discountPanel?.cancelTimers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The controller fills layout_discount and reports back to the view model, which is set as
        // its discountTarget.
        discountPanel = DiscountListController(binding.layoutDiscount).apply {
            discountTarget = viewModel
        }

        // The auto-buy row's selected state tells the view model whether to turn on automatic
        // unlocking with this purchase.
        binding.tvSubmit.setDebouncedClickListener {
            viewModel.unlockWithCoins(binding.layoutAutoBuy.isSelected)
        }
        binding.layoutAutoBuy.setDebouncedClickListener(SwitchClickListener(binding, 0))
        binding.rvEpisodes.run {
            // Shows the episodes as a vertical grid of two columns.
            layoutManager = GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        }

        // With no selection, the original price is hidden and both price texts show a dash.
        viewModel.selectedItem.observe(viewLifecycleOwner) { item ->
            if (item == null) {
                setVisible(false, binding.tvOriginalPriceLabel, binding.tvOriginalPrice)
                binding.tvOriginalPrice.text = "-"
                binding.tvNeedToPay.text = "-"
            } else {
                // Discounts are rebound only when an item is selected; a null selection leaves the
                // previous discounts on screen.
                discountPanel?.bindItems(item.discounts)

                setVisible(true, binding.tvOriginalPriceLabel, binding.tvOriginalPrice)
                binding.tvOriginalPrice.text =
                    String.format(getString(R.string.reader_coins), item.originalTotalPrice)
                binding.tvNeedToPay.text =
                    String.format(getString(R.string.reader_buy_need_to_pay), item.actualTotalPrice)
                binding.tvPayTips.text = item.tips

                // update button
                val balance = viewModel.unlockInfo.value?.data?.coinsBalance ?: 0
                // The balance falls back to 0 when unlockInfo has no data, so any positive price
                // shows the recharge button.
                binding.tvCoinsBalance.text = String.format(getString(R.string.reader_buy_left_coin), balance)
                // With a balance of 50 and a price of 60, the button reads recharge and the tag
                // shows. At a price of 50 or less, it reads unlock and the tag is hidden.
                if (balance < item.actualTotalPrice) {
                    binding.tvSubmit.setText(R.string.go_to_recharge)
                    binding.ivSubmitTag.visibility = View.VISIBLE
                } else {
                    binding.tvSubmit.setText(R.string.reader_buy_unlock)
                    binding.ivSubmitTag.visibility = View.GONE
                }
            }
        }

        viewModel.unlockInfo.observe(viewLifecycleOwner) {
            it?.data?.let { unlockData ->
                binding.ivAutoBuy.isSelected = true
                // Runs only when unlockInfo carries data; otherwise the texts, grid and tag keep
                // their old values.
                binding.tvStartEpisode.text =
                    String.format(getString(R.string.reader_buy_start_episode), unlockData.episodeTitle)
                binding.tvCoinsBalance.text =
                    String.format(getString(R.string.reader_buy_left_coin), unlockData.coinsBalance)

                // autoUnlock status
                binding.layoutAutoBuy.isGone = unlockData.isOpenAutoUnlock

                // list
                val episodeAdapter = EpisodeAdapter()
                // Items come from the secondary unlock way; if that is null, the grid is empty.
                episodeAdapter.episodes = unlockData.getSecondaryUnlockWay()?.items
                // A tapped item becomes the selected one (its price shows) and the whole list is
                // rebound so that the highlight moves to it.
                episodeAdapter.episodeSelector =
                    ResultCallback<UnlockConfigResponse.UnlockItem> {
                        // Setting the value triggers the selectedItem observer, which updates the
                        // prices and the button.
                        viewModel.selectedItem.value = it
                        binding.rvEpisodes.adapter?.notifyDataSetChanged()
                    }
                // A new adapter is attached on every emission. The highlight survives because it
                // is read from the view model, not from the adapter.
                binding.rvEpisodes.adapter = episodeAdapter

                // button
                val btnSubscript = unlockData.getSecondaryUnlockWay()?.btnSubscript
                // Without a subscript, the tag gets an empty image URI.
                if (btnSubscript == null) {
                    binding.ivSubmitTag.setImageURI("")
                } else {
                    binding.ivSubmitTag.updateLayoutParams {
                        // Divides the subscript size by 3 with integer division before converting
                        // dp to pixels. For example, a width of 100 becomes 33 dp.
                        height = ScreenUtil.dpToPx((btnSubscript.height / 3).toFloat())
                        width = ScreenUtil.dpToPx((btnSubscript.width / 3).toFloat())
                    }
                    binding.ivSubmitTag.setImageURI(btnSubscript.imageUrl)
                }
            }

            // The banner depends only on extend, even when unlockInfo has no data.
            val extend = it?.extend
            if (extend == null) {
                binding.ivAd.visibility = View.GONE
            } else {
                binding.ivAd.visibility = View.VISIBLE
                binding.ivAd.setImageURI(extend.imageUrl)
                // A tap reports the click event first, then opens clickUrl through the URL router.
                binding.ivAd.setDebouncedClickListener {
                    EventReporter.reportButtonClick("UnlockBannerClick", null)
                    UrlHandlerRouter.getInstance().openUrlWithCallback(activity, extend.clickUrl, null)
                }
                // The show event is reported again each time unlockInfo emits with a banner.
                EventReporter.reportCommonShow("UnlockBanner", null)
            }
        }
    }
}
