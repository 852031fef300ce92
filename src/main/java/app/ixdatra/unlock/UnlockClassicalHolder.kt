/*
 * Builds the classical unlock panel. It inflates a layout, looks up its required views by ID, and
 * wires clicks, an optional banner and an optional top image from an IxdaTraUnlockViewModel
 * obtained for the hosting activity. It also hosts a ViewPager2 with a coin page and, when the max
 * ad count is positive, an ad progress page. The constructor runs bind at once, so binding and
 * loadingView are usable afterwards, and a missing required view throws. Observers registered with
 * lifecycleOwner forward balance, remaining-count and unlocking-state changes to whichever page
 * holders the adapter has bound. PageChangeCallback writes selectedTab, and selectTab reads it.
 */
package app.ixdatra.unlock

import belnotra.ActivityViewModels
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.click2.ChangeObserver
import app.contribution.role.MultiClickListener
import app.contribution.role.MultiClickListener2
import app.core2.UserManager
import app.editor.FeedClickHandler
import app.episode.model.Episode
import app.observer.LiveDataObserver
import app.observer.ReaderNavObserver
import app.topic.feed.ActionClickListener
import app.util2.AppHelper
import app.util2.ImageLoader
import app.view.holder.ButtonClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.videoplayer.databinding.LayoutIxdaTraUnlockClassicalBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.circle.RCSimpleFrameLayout

class UnlockClassicalHolder(
    val session: Episode,
    context: Context,
    @JvmField val lifecycleOwner: LifecycleOwner,
    val callback: () -> Unit,
) : UnlockView {

    /**
     * Set by the adapter when the coin page binds; until then, balance updates reach no view.
     */
    var coinHolder: CoinHolder? = null
    /**
     * Set when the progress page binds; remainingCoinsLive updates are dropped while it is null.
     */
    var progressHolder: ProgressHolder? = null

    val tag = "IxdaTraUnlockClassicalVH"

    /**
     * Assigned by bind during init; if bind throws, construction fails and the field is never
     * read.
     */
    lateinit var binding: LayoutIxdaTraUnlockClassicalBinding
    override val rootView: View get() = binding.root

    /**
     * Lazy because rootView comes from binding, which exists only once bind has set it; the first
     * read happens inside bind right after that.
     */
    val loadingView: View by lazy {
        rootView.findViewById(R.id.bkk)
    }

    /**
     * Null when context is not a ComponentActivity. Otherwise it is the view model for that
     * activity, with playBean set to this session on first access. The uses below guard the null
     * case and fall back to defaults, such as 10 ads.
     */
    val viewModel by lazy {
        val activity = context as? ComponentActivity
        activity?.let {
            ActivityViewModels.getVM(
                it,
                IxdaTraUnlockViewModel::class.java,
            )
        }?.apply {
            playBean = session
        }
    }

    /**
     * Sent as episode_weight with the banner event; bind sets it to 1 before reporting, and
     * selectTab later overwrites it with the requested tab.
     */
    @JvmField
    var episodeWeight: Int = 0

    /**
     * -1 means no page selection has been recorded yet.
     */
    var selectedTab: Int = -1

    init {
        bind(context)
    }

    /**
     * Before each lookup, i is set to the ID about to be read. If any lookup returns null, the
     * nested ifs fall through to the throw with that ID still in i. Success returns early from the
     * innermost branch.
     */
    private fun bind(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.a_8, null, false)
        var i = R.id.atk
        val btnClose = rootView.findViewById<SimpleDraweeView?>(i)
        if (btnClose != null) {
            i = R.id.aw1
            val cover = rootView.findViewById<SimpleDraweeView?>(i)
            if (cover != null) {
                i = R.id.b0g
                val coverLayout = rootView.findViewById<RCSimpleFrameLayout?>(i)
                if (coverLayout != null) {
                    i = R.id.b3s
                    val dialog = rootView.findViewById<LinearLayout?>(i)
                    if (dialog != null) {
                        i = R.id.bkq
                        val pager = rootView.findViewById<ViewPager2?>(i)
                        if (pager != null) {
                            i = R.id.c96
                            val title = rootView.findViewById<ConstraintLayout?>(i)
                            if (title != null) {
                                i = R.id.chy
                                val tips = rootView.findViewById<MTypefaceTextView?>(i)
                                if (tips != null) {
                                    i = R.id.d1_
                                    val tabLayout = rootView.findViewById<TabLayout?>(i)
                                    if (tabLayout != null) {
                                        // The cast throws ClassCastException if the layout's root
                                        // is not a ConstraintLayout.
                                        val binding = LayoutIxdaTraUnlockClassicalBinding(
                                            rootView as ConstraintLayout,
                                            btnClose,
                                            cover,
                                            coverLayout,
                                            dialog,
                                            pager,
                                            title,
                                            tips,
                                            tabLayout,
                                        )
                                        this.binding = binding
                                        episodeWeight = 1
                                        // The overlay starts hidden; unlockingStateLive toggles it
                                        // afterwards.
                                        this.loadingView.isVisible = false
                                        // A tap outside the dialog closes the panel through the host's callback.
                                        rootView.setOnClickListener { callback() }
                                        // Giving the dialog a listener makes it clickable, so taps
                                        // on it are consumed there instead of reaching the root's
                                        // close handler.
                                        dialog.setOnClickListener(ActionClickListener.NOOP)
                                        tips.setOnClickListener(ButtonClickListener(this, 2))
                                        val viewModel = this.viewModel
                                        if (viewModel != null) {
                                            // The banner appears only when both the cover URL and
                                            // the description are present. The URL is loaded into
                                            // the view bound as btnClose. The show event carries
                                            // episode_weight (1 at this point), the episode id and
                                            // the vendor.
                                            if (viewModel.getCoverUrl() != null && viewModel.getDescription() != null) {
                                                btnClose.setImageURI(viewModel.getCoverUrl())
                                                btnClose.setOnClickListener(
                                                    FeedClickHandler(
                                                        binding,
                                                        viewModel,
                                                        this,
                                                        4
                                                    )
                                                )
                                                coverLayout.isVisible = true
                                                val bundle = Bundle()
                                                bundle.putInt("episode_weight", episodeWeight)
                                                bundle.putString(
                                                    "id",
                                                    viewModel.playBean?.id
                                                )
                                                bundle.putString(
                                                    "vendor",
                                                    viewModel.playBean?.supplier
                                                )
                                                EventReporter.reportCommonShow(
                                                    "IxdaTraUnlockBannerShown",
                                                    bundle
                                                )
                                            }
                                            // The top image and its click-through are checked
                                            // separately; the tap handler re-reads unlockTopClick
                                            // when tapped rather than when bound.
                                            if (viewModel.getIxdaTraInfo().unlockTop != null) {
                                                ImageLoader.load(
                                                    cover,
                                                    viewModel.getIxdaTraInfo().unlockTop
                                                )
                                                cover.isVisible = true

                                                if (viewModel.getIxdaTraInfo().unlockTopClick != null){
                                                    cover.setOnClickListener {
                                                        UrlHandlerRouter.getInstance().openUrlWithCallback(it.context, viewModel.getIxdaTraInfo().unlockTopClick, null)
                                                    }
                                                }
                                            }
                                            // Pushes UserManager's current balance into the view
                                            // model each time a panel is built.
                                            viewModel.updateCoinBalance(UserManager.getCoinBalance())
                                        }
                                        // The adapter asks the view model for the page count, so
                                        // the ad page is left out when getMaxAdCount is 0 or less.
                                        pager.adapter = TabAdapter()
                                        // The tabs only mark the pages; the pages have no titles to show.
                                        TabLayoutMediator(tabLayout, pager) { _, _ -> }.attach()
                                        pager.registerOnPageChangeCallback(PageChangeCallback(this))
                                        // Each callback ignores the emitted value; the holders
                                        // re-read the LiveData themselves and skip writes when the
                                        // value has not changed.
                                        viewModel?.run {
                                            coinBalanceLiveData.observe(lifecycleOwner,ReaderNavObserver(
                                                { count ->
                                                     coinHolder?.refreshCoins()
                                                },
                                                26
                                            ))
                                            remainingCoinsLive.observe(
                                                lifecycleOwner,
                                                LiveDataObserver(
                                                    { count ->
                                                        progressHolder?.refreshProgress()
                                                    },
                                                    23,
                                                )
                                            )
                                            unlockingStateLive.observe(
                                                lifecycleOwner,
                                                ChangeObserver(
                                                    { isUnlocking ->
                                                        loadingView.isVisible = isUnlocking == true
                                                    },
                                                    23
                                                )
                                            )
                                        }
                                        // Setup ends with no page recorded as selected, whatever
                                        // was stored while the pager was being wired.
                                        this.selectedTab = -1
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed, with i still holding the ID of the first missing
        // view.
        val res = rootView.resources
        throw NullPointerException("Missing required view with ID: " + res.getResourceName(i))
    }

    /**
     * The requested tab is kept only as episodeWeight, and the pager is always moved to the coin
     * page. The coins event fires only when the last recorded page was 0, so with selectedTab
     * still at -1 nothing is reported here.
     */
    override fun selectTab(tab: Int) {
        episodeWeight = tab
        if (selectedTab == 0) {
            EventReporter.reportCommonShow("IxdaTraUnlockCoinsTab", null)
        }
        binding.viewPager.currentItem = 0
    }

    /**
     * Inner so it can store the bound holders on, and bind click listeners to, the enclosing
     * holder.
     */
    inner class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // One coin page, plus one ad page when the max ad count is positive. For example, a
            // max of 0 gives 1 page, and a missing view model counts as 10 and gives 2.
            return 1 + (if ((viewModel?.getMaxAdCount() ?: 10) > 0) 1 else 0)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is CoinHolder -> {
                    // Keeps a reference so observer updates reach this page; the refresh usually
                    // returns early because init already wrote the same value.
                    coinHolder = holder.apply {
                        refreshCoins()
                        // The p4 child is optional; when it is absent, the coin page gets no click
                        // listener.
                        itemView.findViewById<View>(R.id.p4)?.setOnClickListener(MultiClickListener(this@UnlockClassicalHolder, 5))
                    }
                }

                is ProgressHolder -> {
                    progressHolder = holder.apply {
                        refreshProgress()
                        // The whole progress page is clickable, unlike the coin page, where only
                        // the p4 child is.
                        itemView.setOnClickListener(MultiClickListener2(this@UnlockClassicalHolder, 5))
                    }
                }
            }
        }

        /**
         * The view type equals the position, so 0 builds the coin page and 1 builds the progress
         * page.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> CoinHolder(viewModel, parent)
                else -> ProgressHolder(viewModel, parent)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return position
        }

    }

    /**
     * lastCoins starts at -1, which never matches a real balance, so the first refresh always
     * writes, even for 0.
     */
    class CoinHolder(val viewModel: IxdaTraUnlockViewModel?, group: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.aa1, group, false)) {

        var lastCoins: Int = -1
        val coinText: TextView = itemView.findViewById(R.id.ch1)

        init {
            refreshCoins()
            // The cost label is written once at creation; none of the observers refresh it.
            itemView.findViewById<TextView>(R.id.ci2).text =
                "${viewModel?.getUnlockCost() ?: 20} ${AppHelper.getString(R.string.jt)}"
        }

        fun refreshCoins() {
            // A missing view model or LiveData value reads as 0.
            val newCoins = viewModel?.coinBalanceLiveData?.value ?: 0
            if (newCoins == lastCoins) return
            lastCoins = newCoins

            coinText.text = AppHelper.getString(R.string.b0c).format(newCoins)
        }

    }

    /**
     * Unlike CoinHolder, it does not refresh in init, so its text stays as inflated until
     * onBindViewHolder calls refreshProgress.
     */
    class ProgressHolder(val viewModel: IxdaTraUnlockViewModel?, group: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.aa0, group, false)) {
        val progressText: TextView = itemView.findViewById(R.id.cgc)

        /**
         * The -1 start lets the first refresh write even when the value is 0.
         */
        var lastProgress: Int = -1

        fun refreshProgress() {
            val progress = viewModel?.remainingCoinsLive?.value ?: 0
            if (progress == lastProgress) return
            lastProgress = progress
            // Shows the remaining value over the max; a value of 3 with a max of 5 gives "3/5".
            progressText.text = "$progress/${viewModel?.getMaxAdCount() ?: 10}"
        }
    }
}
