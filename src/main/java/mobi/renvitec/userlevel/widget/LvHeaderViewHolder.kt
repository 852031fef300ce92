/*
 * Shows the level header inside a RecyclerView row: a background image, the user's info, a
 * ViewPager2 of level cards and a snapping horizontal tab strip beneath it. Both lists show the
 * same progress items. A page swipe or a tab snap goes through scheduleSelect, while a tab tap
 * calls selectPage directly. selectPage moves both views, marks the chosen item in levelInfo,
 * swaps the background and asks the shared view model to refresh 100 ms later. The theme, SLV or
 * NormalLevel, is resolved once from the view model in UserLevelRefs and colours every child
 * holder as it is created.
 */
package mobi.renvitec.userlevel.widget

import app.core2.UserManager
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.paging2.BaseViewHolder
import app.reader.ReaderTextUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import handler.MainThread
import app.level.LvProgressModel
import leveltheme.LvThemeConfig
import userlevel.ui.LevelThemeManager
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.function.comment.view.CommentTopInfo
import mobi.renvitec.userlevel.databinding.LvHeaderVhBinding
import mobi.renvitec.userlevel.widget.component.GalleryLayoutManager
import mobi.renvitec.userlevel.widget.component.LvCustomFlingerRecyclerView
import userlevel.LevelType
import userlevel.UserLevelRefs
import userlevel.UserLevelViewModel
import app.util2.ConditionalSelector
import app.util2.DeviceInfo2
import app.util2.StatusBarInsetHelper
import java.util.Objects

/**
 * The row layout is inflated with attachToRoot false, as RecyclerView requires, because the
 * RecyclerView attaches the view itself.
 */
class LvHeaderViewHolder(parent: ViewGroup) : BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lv_header_vh, parent, false)) {
    companion object {
        const val TYPE_HEADER = 0
    }

    val TAG = "LVHeaderViewHolder"
    /**
     * Builds the binding by hand, looking up the five required children in order. missingId always
     * holds the ID being looked up, so the exception names the first one that is absent; for
     * example, a layout without bgImg fails with bgImg's resource name. The root view must be a
     * ConstraintLayout, or the cast throws.
     */
    val binding: LvHeaderVhBinding = itemView.let {
        // ID of the view that is looked up next; reported when it is missing
        var missingId = R.id.headerTabViewPager
        val headerTabViewPager: ViewPager2? = it.findViewById(R.id.headerTabViewPager)
        if (headerTabViewPager != null) {
            missingId = R.id.bgImg
            val bgImg: MTSimpleDraweeView? = it.findViewById(R.id.bgImg)
            if (bgImg != null) {
                missingId = R.id.vRoot
                val vRoot: ConstraintLayout? = it.findViewById(R.id.vRoot)
                if (vRoot != null) {
                    missingId = R.id.headerTabRecyclerView
                    val headerTabRecyclerView: LvCustomFlingerRecyclerView? = it.findViewById(R.id.headerTabRecyclerView)
                    if (headerTabRecyclerView != null) {
                        missingId = R.id.userInfoView
                        val userInfoView: CommentTopInfo? = it.findViewById(R.id.userInfoView)
                        if (userInfoView != null) {
                            // This is reached only when all five lookups succeed.
                            return@let LvHeaderVhBinding(it as ConstraintLayout, headerTabViewPager, bgImg, vRoot, headerTabRecyclerView, userInfoView)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(missingId))
    }
    val pagerAdapter = LvHeaderPagerAdapter()
    val tabAdapter = LvHeaderTabAdapter()
    /**
     * The first access decides the level type: SLV only when a host exists and reports isSlvLevel,
     * otherwise NormalLevel. The result is kept for the holder's lifetime, so later changes in the
     * view model do not re-theme it.
     */
    private val themeConfigLazy = lazy {
        val levelType = ConditionalSelector.select(getCurrentHost()?.isSlvLevel() == true, LevelType.SLV, LevelType.NormalLevel)
        LvThemeConfig(levelType, getContext().resources)
    }

    fun getThemeConfig() = themeConfigLazy.value

    /**
     * Returns null when UserLevelRefs holds no reference or the reference no longer yields a view
     * model; every caller guards for that.
     */
    fun getCurrentHost(): UserLevelViewModel? {
        return UserLevelRefs.viewModelRef?.get()
    }

    // RecyclerView 的水平居中位置
    var currentPosition = -1
    var lastSelectedPosition = 0
    /**
     * Gates scheduleSelect. It starts false, so swipes and snaps are ignored until selectPage or
     * scheduleRefresh has run and its 100 ms delay has passed.
     */
    var selectionEnabled = false
    /**
     * Set from outside. selectPage rewrites the selectState of its items and its currentIndex, and
     * reads the chosen item's header background.
     */
    var levelInfo: LvProgressModel? = null

    // Posted shortly after a page has been selected
    val scrollRunnable = Runnable { selectionEnabled = true }

    init {
        Objects.toString(getCurrentHost())
        // 头部背景图
        val bgImg: MTSimpleDraweeView = binding.bgImg
        // This is the default for the level type. selectPage later replaces it whenever the
        // selected item carries a non-empty headerBackgroundUrl.
        bgImg.setImageURI(
            when (getThemeConfig().levelType) {
                LevelType.SLV -> "https://cdn.example/slv/slv-bg.png"
                LevelType.NormalLevel -> "https://cdn.example/editor-upload/b5f7a8ba1583143d4d2eb4a75ab88bc2.png"
            }
        )
        // 状态栏需处理
        StatusBarInsetHelper.applyTopInset(binding.vRoot)
        // 用户信息
        if (!UserManager.isLoggedIn()) {
            // A logged-out user gets the not-logged-in string, no VIP flag, no name colour and no
            // avatar.
            binding.userInfoView.setNickname(getContext().resources.getString(R.string.user_not_login), false, null)
            binding.userInfoView.setOnClickListener {
            }
        } else {
            binding.userInfoView.setOnClickListener {
            }
            // The header box and user ID are passed along with the avatar; the nickname then uses
            // the VIP flag and a name colour that may be null if the current user or its data is
            // null.
            binding.userInfoView.setAvatar(UserManager.getUserHeader(), UserManager.getUserHeaderBox(), UserManager.getUserId())
            binding.userInfoView.setNickname(UserManager.getUserName(), UserManager.isVip(), UserManager.currentUser?.data?.nameColor)
        }
        val themeColor = LevelThemeManager.getAccentColorRes()
        binding.userInfoView.nameText?.setTextColor(themeColor)
        // 头部页面
        val rv = binding.headerTabViewPager.getChildAt(0)
        if (rv is RecyclerView) {
            // Side padding, together with clipToPadding off, lets the neighbouring cards show at
            // the left and right edges of the current one.
            rv.setPadding(DeviceInfo2.getCachedInt(25), 0, DeviceInfo2.getCachedInt(25), 0)
            rv.clipToPadding = false
        }
        // Keeps one page on each side laid out, so the partly visible neighbours are bound and
        // drawn.
        binding.headerTabViewPager.offscreenPageLimit = 1
        // 底部状态
        binding.headerTabRecyclerView.adapter = tabAdapter
        binding.headerTabRecyclerView.lvThemeConfig = getThemeConfig()

        // Wires the tab strip: the layout manager gets the RecyclerView and starts at 0, its snap
        // helper and scroll listener are attached, and each item it reports as selected goes to
        // scheduleSelect.
        GalleryLayoutManager(RecyclerView.HORIZONTAL).apply {
            recyclerView = binding.headerTabRecyclerView
            initialSelectedPosition = 0
            binding.headerTabRecyclerView.layoutManager = this
            snapHelper.attachToRecyclerView(binding.headerTabRecyclerView)
            binding.headerTabRecyclerView.addOnScrollListener(scrollListener)
            onItemSelectedListener = { position -> scheduleSelect(position) }
        }

        // A tap skips the selectionEnabled gate. It cancels any pending refresh and reposts one
        // 100 ms later, so taps on 2 and then 3 within 100 ms produce a single refresh with
        // lastPosition 3.
        tabAdapter.onTabClick = { _, position: Int ->
            selectPage(position)
            getCurrentHost()?.let { vm ->
                MainThread.handler.removeCallbacks(vm.refreshTask)
                // If the view model is already at this position, nothing is reposted. Tapping 2
                // and then back to the current 1 quickly cancels the refresh for 2 and leaves
                // lastPosition at 2.
                if (vm.currentPosition != position) {
                    vm.lastPosition = position
                    MainThread.handler.postDelayed(vm.refreshTask, 100L)
                }
            }
        }
        binding.headerTabViewPager.adapter = pagerAdapter
        // Page changes, including those caused by setCurrentItem in selectPage, are routed through
        // the gate rather than straight to selectPage.
        binding.headerTabViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                scheduleSelect(position)
            }
        })
    }

    /**
     * Closes the selection gate and reopens it 100 ms later. Removing the runnable first restarts
     * the window, so calls at 0 ms and 60 ms reopen it at 160 ms.
     */
    fun scheduleRefresh() {
        val mainHandler = MainThread.handler
        selectionEnabled = false
        mainHandler.removeCallbacks(scrollRunnable)
        mainHandler.postDelayed(scrollRunnable, 100L)
    }

    /**
     * Runs the same selection and refresh debounce as a tab tap, but only while the gate is open.
     * Callbacks that arrive within 100 ms of a selectPage are dropped.
     */
    fun scheduleSelect(position: Int) {
        if (selectionEnabled) {
            selectPage(position)
            getCurrentHost()?.let { vm ->
                val mainHandler = MainThread.handler
                mainHandler.removeCallbacks(vm.refreshTask)
                if (vm.currentPosition != position) {
                    vm.lastPosition = position
                    mainHandler.postDelayed(vm.refreshTask, 100L)
                }
            }
        }
    }

    /**
     * The equality check stops loops: a page change raised by this method's own setCurrentItem
     * comes back here with the same position and returns at once. currentPosition is updated
     * before the views move so that the check already holds.
     */
    fun selectPage(position: Int) {
        if (currentPosition == position) return
        currentPosition = position
        with(binding) {
            // The pager is moved only to an index its adapter currently holds; with no items, the
            // size counts as 0 and the pager stays put.
            if (position < (pagerAdapter.items?.size ?: 0)) {
                headerTabViewPager.setCurrentItem(position)
            }
            if (position < (tabAdapter.items?.size ?: 0) && position < (pagerAdapter.items?.size ?: 0)) {
                headerTabViewPager.setCurrentItem(position)
            }
            headerTabRecyclerView.smoothScrollToPosition(position)
            // Exactly one item, the one at position, ends up Selected and all others Unselected.
            // currentIndex records the same position on the model.
            levelInfo?.apply {
                items?.forEachIndexed { index, item ->
                    item.selectState = if (index == position) {
                        LvBottomProgressView.SelectState.Selected
                    } else {
                        LvBottomProgressView.SelectState.Unselected
                    }
                }
                currentIndex = position
                // ifEmpty turns an empty list into null, so no lookup happens when there are no
                // items. An item without a header background keeps the image already shown.
                items?.ifEmpty { null }?.get(position)?.level?.let {
                    if (!it.headerBackgroundUrl.isNullOrEmpty()) {
                        bgImg.setImageURI(it.headerBackgroundUrl)
                    }
                }
            }
            // Closes the gate last, so selection callbacks caused by the scrolls started above are
            // ignored for 100 ms.
            scheduleRefresh()
        }
    }

    /**
     * levelData and items are assigned from outside. levelData is read only for the SLV step
     * background, and items drives the page count and content.
     */
    inner class LvHeaderPagerAdapter : RecyclerView.Adapter<LvHeaderPagerAdapter.LvHeaderPageViewHolder>() {
        var levelData: LvProgressModel? = null
        var items: List<LvProgressModel.LvProgressItem>? = null
        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: LvHeaderPageViewHolder, position: Int) {
            val progressItem = items?.get(position)
            var slvBg: String? = null
            // Only SLV data supplies a step background. For NormalLevel, slvBg stays null and the
            // card keeps its current drawable until the gradient step below.
            if (levelData?.levelType == LevelType.SLV) {
                levelData?.currentStep?.backgroundImageUrl?.also {
                    slvBg = it
                }
            }
            slvBg?.also {
                holder.cardBackgroundView.visibility = View.VISIBLE
                val roundingParams = RoundingParams().apply {
                    setCornersRadius(DeviceInfo2.getCachedInt(12).toFloat())
                }
                // A new rounded hierarchy is built on each bind with the system Resources, and the
                // step image is loaded into it. The gradient step below runs afterwards on the
                // same view.
                val hierarchy2 = GenericDraweeHierarchyBuilder.newInstance(Resources.getSystem())
                    .setRoundingParams(roundingParams)
                    .build()
                holder.cardBackgroundView.hierarchy = hierarchy2
                holder.cardBackgroundView.setImageURI(it)
            }
            // The label joins the theme name and level with no space, unlike the tab text. A
            // missing level appears as the text null, because Kotlin templates print null that
            // way.
            holder.lvTextView.text = "${LevelThemeManager.themeName}${progressItem?.level?.level}"
            holder.startLevelView.text = "${progressItem?.level?.startLevel}(${progressItem?.level?.startExp})"
            holder.endLevelView.text = "${progressItem?.level?.endLevel}(${progressItem?.level?.totalExp})"
            // When the item is null, these fall back to the progress container visible, the badge
            // invisible, the number visible and progress 0.
            holder.progressContainer.visibility = progressItem?.progressVisibility ?: View.VISIBLE
            holder.badgeView.visibility = progressItem?.badgeVisibility ?: View.INVISIBLE
            holder.badgeView.setImageURI(progressItem?.level?.badge)
            holder.progressNumView.visibility = progressItem?.numVisibility ?: View.VISIBLE
            holder.progressBar.progress = progressItem?.progress ?: 0
            // Setting text first resets the view, so the append below does not pile up across
            // rebinds. For example, currentExp 120 and totalExp 300 give "120" followed by " /
            // 300" in the level text colour.
            holder.progressNumView.text = "${progressItem?.level?.currentExp}"
            run {
                val appendStr = " / ${progressItem?.level?.totalExp}"
                val spStr = SpannableString(appendStr)
                val backgroundColor = when (getThemeConfig().levelType) {
                    LevelType.SLV -> getThemeConfig().resources.getColor(R.color.slv_level_text)
                    LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_level_text)
                }
                val colorSpan = ForegroundColorSpan(backgroundColor)
                // The span covers the whole appended part, so only the " / total" half takes this
                // colour and the current value keeps the holder's highlight colour.
                spStr.setSpan(colorSpan, 0, spStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.progressNumView.append(spStr)
            }

            holder.statusDescView.text = progressItem?.level?.levelTips
            holder.stillNeedView.text = progressItem?.level?.needExpDesc
            progressItem?.level?.let {
                getCurrentHost()?.themeColors?.apply {
                    // If either card colour is missing, the host's shared lazy gradient is used.
                    // Otherwise the drawable is looked up by level, then by the "start_end" colour
                    // key, and only then created. A new drawable is stored under both keys, so two
                    // levels with the same two colours share one drawable instance.
                    val res = if (it.cardStartColor.isNullOrEmpty() || it.cardEndColor.isNullOrEmpty()) {
                        lazyGradient.value
                    } else {
                        drawablesById[it.level] ?: (it.cardStartColor + '_' + it.cardEndColor).let { key ->
                            drawablesByName[key]?.also { cached ->
                                drawablesById[it.level] = cached
                            } ?: createGradientDrawable(
                                ReaderTextUtils.parseColorOrDefault(it.cardStartColor, -9581313),
                                ReaderTextUtils.parseColorOrDefault(it.cardEndColor, -13391105)
                            ).also { g ->
                                drawablesById[it.level] = g
                                drawablesByName[key] = g
                            }
                        }
                    }
                    // When the lazy gradient yields null, the card keeps whatever drawable it
                    // already had.
                    if (res != null)
                        holder.cardBackgroundView.setImageDrawable(res)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LvHeaderPageViewHolder {
            return LvHeaderPageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lv_header_viewpager_vh, parent, false))
        }

        /**
         * Views are looked up once per holder. The theme colours below are applied here at
         * creation, and onBindViewHolder never changes them.
         */
        inner class LvHeaderPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val lvTextView: TextView = itemView.findViewById(R.id.lvText)
            val startLevelView: TextView = itemView.findViewById(R.id.startLv)
            val endLevelView: TextView = itemView.findViewById(R.id.endLv)
            val progressBar: LvUpgradeProgressBar = itemView.findViewById(R.id.lvProgressBar)
            val progressContainer: ViewGroup = itemView.findViewById(R.id.lvProgressBarContainer)
            val progressNumView: TextView = itemView.findViewById(R.id.lvProgressNum)
            val stillNeedView: TextView = itemView.findViewById(R.id.lvStillNeed)
            val statusDescView: TextView = itemView.findViewById(R.id.lvStatusDesc)
            val badgeView: MTSimpleDraweeView = itemView.findViewById(R.id.lvBadge)
            val cardBackgroundView: SimpleDraweeView = itemView.findViewById(R.id.lvCardBg)
            init {
                // This is the level-type default card. A bind may replace it with the SLV step
                // image or a gradient drawable.
                cardBackgroundView.setImageDrawable(
                    when (getThemeConfig().levelType) {
                        LevelType.SLV -> getThemeConfig().resources.getDrawable(R.drawable.slv_card_bg)
                        LevelType.NormalLevel -> getThemeConfig().resources.getDrawable(R.drawable.normal_lv_card_bg)
                    }
                )
                // The progress bar gets the same theme config object as the header and the tab
                // strip.
                progressBar.lvThemeConfig = getThemeConfig()
                progressNumView.setTextColor(
                    when (getThemeConfig().levelType) {
                        LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_level_text_highlight)
                        LevelType.SLV -> getThemeConfig().resources.getColor(R.color.slv_level_text_highlight)
                    }
                )
                startLevelView.setTextColor(
                    when (getThemeConfig().levelType) {
                        LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_level_text)
                        LevelType.SLV -> getThemeConfig().resources.getColor(R.color.slv_level_text)
                    }
                )
                endLevelView.setTextColor(
                    when (getThemeConfig().levelType) {
                        LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_level_text)
                        LevelType.SLV -> getThemeConfig().resources.getColor(R.color.slv_level_text)
                    }
                )
                lvTextView.setTextColor(
                    when (getThemeConfig().levelType) {
                        LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_level_text)
                        LevelType.SLV -> getThemeConfig().resources.getColor(R.color.slv_level_text)
                    }
                )
                stillNeedView.setTextColor(
                    when (getThemeConfig().levelType) {
                        LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_level_text_highlight)
                        LevelType.SLV -> getThemeConfig().resources.getColor(R.color.slv_level_text_highlight)
                    }
                )
                statusDescView.setTextColor(
                    when (getThemeConfig().levelType) {
                        LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_level_text)
                        LevelType.SLV -> getThemeConfig().resources.getColor(R.color.slv_level_text)
                    }
                )
            }
        }
    }

    inner class LvHeaderTabAdapter : RecyclerView.Adapter<LvHeaderTabAdapter.LvHeaderTabViewHolder>() {
        var items: List<LvProgressModel.LvProgressItem>? = null
        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        /**
         * The header's init assigns this; while it is null, taps on a tab do nothing.
         */
        var onTabClick: ((LvProgressModel.LvProgressItem?, Int) -> Unit)? = null
        override fun onBindViewHolder(holder: LvHeaderTabViewHolder, position: Int) {
            val item = items?.get(position)
            // A null item falls back to NotReach, First and Unselected, so an unbound state still
            // draws as an unselected first tab.
            holder.progressView.state = item?.progressState ?: LvBottomProgressView.ProgressState.NotReach
            holder.progressView.position = item?.position ?: LvBottomProgressView.Position.First
            // Tabs show the selectState that selectPage wrote into the items, which appears on
            // screen when a row is bound.
            holder.progressView.selected = item?.selectState ?: LvBottomProgressView.SelectState.Unselected
            // Unlike the page label, this puts a space between the theme name and the level.
            val levelText = "${LevelThemeManager.themeName} ${item?.level?.level}"
            holder.progressView.lvTabText = levelText
            // The listener captures the item and position from this bind, so a tap reports them as
            // they were when the row was last bound.
            holder.itemView.setOnClickListener {
                onTabClick?.invoke(item, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LvHeaderTabViewHolder {
            return LvHeaderTabViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lv_header_tab_rv_vh, parent, false))
        }

        inner class LvHeaderTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The tab colours and the selected-tab drawable depend only on the level type, so they
             * are set once when the holder is created.
             */
            val progressView: LvBottomProgressView = itemView.findViewById<LvBottomProgressView>(R.id.lvTabProgress).apply {
                this.progressColor = (
                    when (getThemeConfig().levelType) {
                        LevelType.SLV -> getThemeConfig().resources.getColor(R.color.slv_tab_progress)
                        LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_level_text)
                    }
                )
                this.progressBgColor = (
                    when (getThemeConfig().levelType) {
                        LevelType.SLV -> getThemeConfig().resources.getColor(R.color.slv_tab_progress_bg)
                        LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_tab_progress_bg)
                    }
                )
                this.lvTabTextSelectedDrawable = (getThemeConfig().getTabSelectedDrawable())
                this.lvTabTextUnSelectedTextColor = (
                    when (getThemeConfig().levelType) {
                        LevelType.SLV -> getThemeConfig().resources.getColor(R.color.lv_level_text_highlight)
                        LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_tab_text_unselected)
                    }
                )
                this.lvTabTextSelectedTextColor = (
                    when (getThemeConfig().levelType) {
                        LevelType.SLV -> getThemeConfig().resources.getColor(R.color.lv_level_text)
                        LevelType.NormalLevel -> getThemeConfig().resources.getColor(R.color.lv_tab_text_selected)
                    }
                )
            }
        }
    }
}
