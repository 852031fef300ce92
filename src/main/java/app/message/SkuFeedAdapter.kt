/*
 * Turns a list of check-in items into the sections of a scrolling "mine"-style screen. It has a
 * header row first, a footer row last, and the items in between, each drawn by the holder chosen
 * by its type. updateItems is the only entry point for data: it filters the list, hides pay and
 * VIP entries unless a pay check passes, rebuilds items and refreshes the whole list. PaySettings'
 * companion holds process-wide pay state that updateItems reads and registers on the default
 * EventBus, and an asynchronous payment check may update it. An empty input shows a single
 * placeholder row whose title is the given empty title.
 */
package app.message

import app.core2.UserManager
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import appconfig.TabStyleConfig
import income.filter.ButtonClickHandler
import app.clickhandler.DispatchingClickListener
import app.buffer.CollectionUtils2
import com.alibaba.fastjson.JSON
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.toon.novel.ease.R
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import app.util2.LanguageManager
import app.util2.PrefsUtil
import app.util2.ScreenUtils
import app.error.ErrorLogger
import model.state.StringPair
import app.editor.FeedActionHandler
import handler.MainThread
import app.mine.CheckInData.CheckInItem
import app.chat.adapter.MessageListAdapter
import app.mine.items.MineItemClickHandler
import app.feed.ui.BannerViewHolder
import app.feed.ui.BookshelfTabHolder
import app.feed.ui.ContentViewHolder
import app.feed.ui.EmptyHolder
import app.feed.ui.GridHolder
import mineholders.MineFooterHolder
import app.feed.ui.MineHeaderHolder
import app.feed.ui.MineMessageHolder
import app.feed.ui.MultiItemViewHolder
import app.feed.ui.PlaceholderHolder
import app.feed.ui.SectionTitleHolder
import app.feed.ui.SpacerHolder
import app.feed.ui.TitleViewHolder
import app.feed.ui.UnreadBadgeCallback
import app.feed.ui.WelfareEnergyViewHolder
import app.feed.ui.BannerLayoutTask
import mobi.renvitec.module.base.service.im.IMService
import app.pay2.PayServiceHolder
import app.feed.ui.BaseViewHolder
import app.theme.ThemeManager
import app.dialog4.setDebouncedClickListener
import java.util.Locale
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is passed only to the tab holder, for view type 10.
 */
class SkuFeedAdapter(private val fragment: Fragment) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Holds only the body rows; adapter positions are shifted by one because of the header at
     * position 0.
     */
    val items = mutableListOf<CheckInItem>()
    /**
     * Stored by updateItems and read when binding the header; an empty or null value hides the
     * header's check-in layout.
     */
    var sourceTag: String? = null

    class PaySettings {

        /**
         * State shared by every adapter instance for the life of the process. It is read and
         * mutated from updateItems and from the payment callback.
         */
        companion object {
            /**
             * Read from config once on first use; later changes to the config are not seen by this
             * value.
             */
            val entranceSku = lazy {
                ConfigUtil.getStringOrDefault(
                    AppHelper.getApplication(),
                    "pay_setting.sku_for_entrance",
                    "discount_vip_en_1"
                )
            }

            /**
             * Days since first launch after which pay entries are kept without checking SKU
             * support; the default is 3.
             */
            val installDaysThreshold = lazy {
                ConfigUtil.getIntOrDefault(AppHelper.getApplication(), "pay_setting.show_entrance_after_install_days", 3)
            }

            /**
             * Starts from the value persisted for the current language, so a past successful check
             * survives restarts.
             */
            var skuSupported: Boolean =
                PrefsUtil.getBoolean3("PaySupportSku/${LanguageManager.getCurrentLanguage()}")

            /**
             * Time of the last SKU check in milliseconds, used to allow at most one check every 5
             * minutes; 0 allows the next call to check at once.
             */
            var lastCheckTime = 0L

            /**
             * Runs only after updateItems has registered the companion on the default EventBus.
             * Any StringPair event clears both the throttle and the support flag in memory, so the
             * next updateItems checks again.
             */
            @Subscribe
            fun onLanguageChange(event: StringPair) {
                lastCheckTime = 0L
                skuSupported = false
            }
        }

    }

    private val state = PaySettings()

    /**
     * Built lazily and reused, so the same instance is added to items and compared by the later
     * empty-input branch.
     */
    private val placeholderLazy = lazy {
        CheckInItem().apply {
            type = 10003
        }
    }
    /**
     * Also the data source for the SectionTitleHolder row, whatever its position.
     */
    val placeholder: CheckInItem
        get() = placeholderLazy.value

    /**
     * Rebuilds the body rows from newItems and refreshes the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(newItems: List<CheckInItem>?, sourceTag: String?, emptyTitle: String?) {
        // Empty input keeps any rows already shown. It only adds the placeholder when nothing is
        // shown, or retitles a placeholder that is already present.
        if (newItems.isNullOrEmpty()) {
            if (items.isEmpty()) {
                placeholder.title = emptyTitle
                items.add(placeholder)
                notifyDataSetChanged()
            } else {
                val containsPlaceholder = items.any { it == placeholder }
                // The refresh happens only when the title really changes, which avoids a full
                // rebind on repeated empty updates.
                if (containsPlaceholder && placeholder.title != emptyTitle) {
                    placeholder.title = emptyTitle
                    notifyDataSetChanged()
                }
            }
            return
        }

        items.clear()

        // Null entries are dropped before any step reads a field.
        val filtered = newItems.filterNotNull().toMutableList()

        // True means pay and VIP entries stay. That happens only when the pay service is
        // unavailable and one of these holds: the install age reached the threshold, the
        // configured SKU is empty, or SKU support is already known.
        var canDisable = false
        if (!PayServiceHolder.isAvailable()) {
            // Whole days, rounded down. For example, 259,200,000 ms / 86,400,000 gives 3, which
            // meets the default threshold of 3.
            val days = DeviceInfo2.getElapsedSinceFirstLaunch() / 86400000L
            if (days >= PaySettings.installDaysThreshold.value) {
                canDisable = true
            } else {

                // 检测是否支持 SKU
                val sku = PaySettings.entranceSku.value
                if (sku.isNullOrEmpty()) {
                    canDisable = true
                } else {
                    // Registers lazily so language changes can reset the SKU state. The check
                    // keeps a second call from registering twice.
                    if (!EventBus.getDefault().isRegistered(PaySettings.Companion)) {
                        EventBus.getDefault().register(PaySettings.Companion)
                    }
                    if (PaySettings.skuSupported) {
                        canDisable = true
                    } else {
                        val now = System.currentTimeMillis()
                        // Within 5 minutes of the last check, nothing is started and canDisable
                        // stays false for this pass.
                        if (now - PaySettings.lastCheckTime < 300_000L) {
                            // in 5 min
                        } else {
                            // check
                            PaySettings.lastCheckTime = now
                            PaySettings.entranceSku.value?.let {
                                // Puts the current language into the SKU. For example,
                                // "discount_vip_en_1" with language "fr" becomes
                                // "discount_vip_fr_1".
                                val reals = it.replace(
                                    "_en_",
                                    "_" + LanguageManager.getCurrentLanguage() + "_"
                                )

                                val service = PayServiceHolder.getService()
                                // The callback only sets and persists the flag. Entries removed in
                                // this pass stay removed until a later updateItems call sees the
                                // flag.
                                service?.checkPayment(
                                    reals,
                                    false
                                ) { skuProduct ->
                                    if (skuProduct != null) {
                                        // A null product leaves the flag false, and the 5-minute
                                        // throttle still applies.
                                        PaySettings.skuSupported = true
                                        PrefsUtil.putBoolean3(
                                            "PaySupportSku/${LanguageManager.getCurrentLanguage()}",
                                            PaySettings.skuSupported
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Removes every item whose click URL contains "//vip" or "//pay". Items with no click URL
        // are kept.
        if (!canDisable) {
            val iterator = filtered.iterator()
            while (iterator.hasNext()) {
                val url = iterator.next().clickUrl ?: continue
                if (url.contains("//vip") || url.contains("//pay")) {
                    iterator.remove()
                }
            }
        }

        // Drop items whose app marks mention "hago"
        val markIterator = filtered.iterator()
        while (markIterator.hasNext()) {
            // Items without marks are kept, and null marks inside the list are skipped.
            val appMarks = markIterator.next().appMarks ?: continue
            for (mark in appMarks) {
                // The match is case-insensitive in the default locale. One matching mark is enough
                // to remove the item.
                if (mark != null && mark.lowercase(Locale.getDefault()).contains("hago")) {
                    markIterator.remove()
                    break
                }
            }
        }

        items.clear()
        // Buckets gather a type-2 item and the items after it. Every bucket is appended to items
        // in arrival order.
        val negotiateBucket = mutableListOf<CheckInItem>()
        // Appends the bucket and empties it; an empty bucket does nothing.
        val flushBucket = {
            if (negotiateBucket.isNotEmpty()) {
                items.addAll(negotiateBucket)
                negotiateBucket.clear()
            }
        }

        // Items keep their filtered order in every branch; only types 101 and 102 are left out.
        // For example, types [2,4,4,3,1]: the bucket grows to [2,4,4], the 3 flushes it and is
        // appended, then the 1 is appended, giving [2,4,4,3,1].
        filtered.forEach { item ->
            val type = item.type
            when (type) {
                1, 5, 8, 11 -> {
                    flushBucket()
                    items.add(item)
                }

                // A type-2 item always starts a new bucket, flushing any open one first.
                2 -> {
                    if (negotiateBucket.isEmpty()) {
                        negotiateBucket.add(item)
                    } else {
                        flushBucket()
                        negotiateBucket.add(item)
                    }
                }

                // A type-4 item joins the open bucket, or starts one if none is open.
                4 -> {
                    negotiateBucket.add(item)
                }

                // These types only close the open bucket; the item itself is not added to items.
                101, 102 -> {
                    flushBucket()
                }

                12 -> {
                    flushBucket()
                    items.add(item)
                }

                else -> {
                    // A bucket holding just one type-2 item is kept open so the item that follows
                    // it is flushed together with it.
                    if (negotiateBucket.isNotEmpty()) {
                        val last = negotiateBucket.last()
                        if (negotiateBucket.size > 1 || last.type != 2) {
                            flushBucket()
                        }
                    }
                    negotiateBucket.add(item)
                    flushBucket()
                }
            }
        }
        // 剩余未完成的
        flushBucket()

        this.sourceTag = sourceTag
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Header plus body plus footer. With no body rows there are 2: header at 0 and footer at
        // 1.
        return items.size + 2
    }

    /**
     * With 3 body rows, position 0 is 10001, positions 1 to 3 give the types of items 0 to 2, and
     * position 4 is 10002.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 10001
            position == itemCount - 1 -> 10002
            else -> items[position - 1].type
        }
    }

    /**
     * Each branch reads items[position - 1], except the header, the footer and the placeholder
     * row.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is MineHeaderHolder) {
            holder.navBar.applyNavColorStyle(if (ThemeManager.isDarkMode()) 1 else 2)
            val userInfo = UserManager.currentUser?.data
            if (userInfo != null) {
                holder.bindProfile(userInfo)
            } else {
                holder.bindProfile(null)
            }

            // 是否有页头
            val hasTop = !items.isEmpty() && items[0].type == 101

            // 页头间隔
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // The header gets a 4dp bottom margin unless the first body row is of type 101.
            lp.bottomMargin = if (hasTop) 0 else ScreenUtils.dpToPxWithContext(holder.context, 4f)

            holder.checkinUrl = sourceTag
            if (TextUtils.isEmpty(holder.checkinUrl)) {
                holder.checkinLayout.visibility = View.GONE
            } else {
                holder.checkinLayout.visibility = View.VISIBLE
            }
        } else if (holder is BannerViewHolder) {
            // This local list shadows the adapter's items inside this branch.
            val items = items[position - 1].items
            if (items.isNullOrEmpty()) {
                // Clears the banner data so a recycled holder does not show another row's images.
                holder.bannerAdapter.setDatas(null)
                holder.bannerAdapter.notifyDataSetChanged()
            } else {
                holder.items = items

                items.firstOrNull()?.let { toon ->
                    if (toon.imageWidth > 0 && toon.imageHeight > 0) {
                        // Posted, so the banner has its laid-out width; its height then keeps the
                        // first image's aspect ratio.
                        holder.banner.post {
                            val lp = holder.banner.layoutParams
                            // Multiplying before dividing keeps integer precision. For example,
                            // width 1080 with a 750×300 image gives 1080 × 300 / 750 = 432.
                            lp.height = holder.banner.width * toon.imageHeight / toon.imageWidth
                            holder.banner.layoutParams = lp
                        }
                    }
                }

                holder.banner.setIndicatorNormalColor(Color.WHITE)
                holder.banner.setIndicatorSelectedColor(0xFFFF4545.toInt())
                holder.banner.setOnBannerListener(holder)
                val uris = mutableListOf<String>()
                // Collects one image URL per sub-item, in order, for the banner adapter.
                holder.items?.forEach {
                    uris.add(it.imageUrl)
                }
                holder.bannerAdapter.setDatas(uris)
                holder.bannerAdapter.notifyDataSetChanged()
            }
        } else if (holder is TitleViewHolder) {
            val data = items[position - 1]
            holder.titleView.text = data.title
            if (TextUtils.isEmpty(data.titleColor)) {
                holder.titleView.applyTextColorStyle()
            } else {
                holder.titleView.setTextColor(Color.parseColor(data.titleColor))
            }
        } else if (holder is MultiItemViewHolder) {
            val data = items[position - 1]
            // All four cells are hidden first, so cells left over from a recycled row do not show
            // old content.
            for (itemView in holder.itemViews) {
                itemView.visibility = View.INVISIBLE
            }
            // A row with no sub-items is removed from view entirely.
            if (CollectionUtils2.isEmpty(data.items)) {
                holder.itemView.visibility = View.GONE
            } else {
                holder.itemView.visibility = View.VISIBLE
                // Sub-items beyond the fourth are not shown.
                val max = min(data.items.size, 4)
                for (index in 0 until max) {
                    val toon = data.items[index]
                    holder.itemViews[index].visibility = View.VISIBLE

                    ImageLoader.loadAnimated(holder.images[index], toon.imageUrl, true)

                    holder.titleViews[index].text = toon.title
                    if (TextUtils.isEmpty(toon.titleColor)) {
                        holder.titleViews[index].applyTextColorStyle()
                    } else {
                        holder.titleViews[index].setTextColor(Color.parseColor(toon.titleColor))
                    }

                    // Badges are cleared before the check so a recycled cell does not keep a
                    // previous badge.
                    holder.dots[index].setText("")
                    holder.secondaryDots[index].setDotVisible(false)
                    if (holder.shouldShowRedDot(toon)) {
                        // The secondary dot shows only when there is badge text.
                        holder.secondaryDots[index].setDotVisible(!TextUtils.isEmpty(toon.badgeContent))
                        holder.dots[index].setText(toon.badgeContent)
                    }

                    holder.itemViews[index].setDebouncedClickListener(
                        MineItemClickHandler(holder, toon, index, 2)
                    )

                    AppHelper.isOfficialBuild()
                    val url = toon.clickUrl
                    if (url != null) {
                        // Cells that link to the contribution page are hidden even though they
                        // hold a slot.
                        if (url.contains("novel-contribute/my-contribution")) {
                            holder.itemViews[index].visibility = View.GONE
                        }
                    }
                }
            }
        } else if (holder is ContentViewHolder) {
            val data = items[position - 1]

            // The count view carries the bound item as its tag.
            holder.countView.tag = data
            holder.titleView.text = data.title

            holder.redDot.setDotVisible(holder.shouldShowRedDot(data))

            if (TextUtils.isEmpty(data.titleColor)) {
                holder.titleView.setTextColorStyle(1)
            } else {
                holder.titleView.setTextColorStyle(0)
                holder.titleView.setTextColor(Color.parseColor(data.titleColor))
            }

            holder.countView.text = data.subtitle
            if (TextUtils.isEmpty(data.subtitleColor)) {
                holder.countView.setTextColorStyle(2)
            } else {
                holder.countView.setTextColorStyle(0)
                holder.countView.setTextColor(Color.parseColor(data.subtitleColor))
            }

            if (TextUtils.isEmpty(data.subImageUrl)) {
                holder.badgeImage.visibility = View.GONE
                holder.avatarView.visibility = View.GONE
            } else {
                // Without a frame URL the sub-image is shown as a badge. With one, the avatar view
                // shows both images.
                if (TextUtils.isEmpty(data.frameUrl)) {
                    holder.badgeImage.visibility = View.VISIBLE
                    holder.avatarView.visibility = View.GONE

                    val controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequest.fromUri(data.subImageUrl))
                        .setAutoPlayAnimations(true)
                        .build()
                    holder.badgeImage.setController(controller)

                } else {
                    // INVISIBLE rather than GONE keeps the badge's space in the layout while the
                    // avatar is shown.
                    holder.badgeImage.visibility = View.INVISIBLE
                    holder.avatarView.visibility = View.VISIBLE
                    holder.avatarView.setAvatar(data.subImageUrl, data.frameUrl)
                }
            }
            if (TextUtils.isEmpty(data.imageUrl)) {
                holder.coverImage.visibility = View.GONE
                if (TextUtils.isEmpty(data.iconFont)) {
                    holder.tagView.visibility = View.GONE
                } else {
                    holder.tagView.visibility = View.VISIBLE
                    val tag = data.iconFont
                    if (tag.startsWith("&#x")) {
                        val str = "\"\\u" + tag.substring(3, 7) + "\""
                        val ch = JSON.parse(str) as String
                        holder.tagView.text = ch
                    } else {
                        holder.tagView.text = tag
                    }
                }

            } else {
                holder.tagView.visibility = View.GONE
                holder.coverImage.visibility = View.VISIBLE

                val controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequest.fromUri(data.imageUrl))
                    .setAutoPlayAnimations(true)
                    .build()
                holder.coverImage.controller = controller
            }

            // Matches an app mark equal to "message" exactly, not a substring of one.
            if (data.appMarks?.contains("message") == true) {
                holder.countView.setTextColorStyle(0)
                holder.countView.setTextColor(ContextCompat.getColor(holder.context, R.color.q3))
                // The expanded flag makes the unread listener register at most once per holder,
                // even across rebinds.
                if (!holder.expanded) {
                    holder.expanded = true
                    val context = holder.itemView.context
                    if (context is LifecycleOwner) {
                        val badgeCallback = UnreadBadgeCallback(holder)
                        // The listener is tied to the hosting lifecycle only when the view's
                        // context is a LifecycleOwner; otherwise nothing is registered.
                        IMService.registerListenerWithLifecycle(context.lifecycle) { badgeCallback.invoke(it) }
                    }
                }
            }

            if (TextUtils.isEmpty(data.clickUrl)) {
                // The listener is cleared so a recycled row does not keep the click target of an
                // earlier item.
                holder.itemView.setOnClickListener(null)
            } else {
                holder.itemView.setDebouncedClickListener(
                    DispatchingClickListener(
                        holder,
                        data,
                        11
                    )
                )
            }
        } else if (holder is WelfareEnergyViewHolder) {
            val data = items[position - 1]

            // The row expects at least two sub-items. A shorter list throws on the indexing below,
            // and the error is caught and logged here.
            try {
                val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
                val binding = holder.binding
                val day = data.items[0]
                val spin = data.items[1]

                binding.bannerImage1.setImageURI(day.imageUrl)
                binding.bannerImage2.setImageURI(spin.imageUrl)

                val redDot = holder.shouldShowRedDot(day)
                if (redDot) {
                    binding.dotView.visibility = View.VISIBLE
                    // The red background goes on whichever inner view the dot widget uses for its
                    // current view type.
                    if (binding.dotView.viewType == 2) {
                        binding.dotView.numberView.setBackgroundResource(R.drawable.pw)
                    } else if (binding.dotView.viewType == 1) {
                        binding.dotView.dotView.setBackgroundResource(R.drawable.pw)
                    }
                    binding.dotView.setText(day.badgeContent)
                } else {
                    binding.dotView.visibility = View.GONE
                }

                // Posted to the main handler so it runs after the current bind pass.
                MainThread.mainHandler.post(
                    BannerLayoutTask(
                        binding,
                        redDot,
                        day,
                        spin
                    )
                )

                binding.bannerFrame1.setOnClickListener(ButtonClickHandler(holder, day, 7))
                binding.bannerFrame2.setOnClickListener(FeedActionHandler(holder, spin, 4))
            } catch (e: Exception) {
                ErrorLogger.logError(e, false, null)
            }
        } else if (holder is BookshelfTabHolder) {
            val data = items[position - 1]
            val title = data.title
            holder.title.text = title

            val tabLayout = holder.tabLayout

            // The color list is chosen by dark mode and by the alternate-colors flag, giving one
            // of four resources.
            tabLayout.setTabTextColors(
                if (ThemeManager.isDarkMode()) {
                    AppCompatResources.getColorStateList(
                        tabLayout.context,
                        if (TabStyleConfig.useAlternateColors()) {
                            R.color.sg
                        } else {
                            R.color.w2
                        }
                    )
                } else {
                    AppCompatResources.getColorStateList(
                        tabLayout.context,
                        if (TabStyleConfig.useAlternateColors()) {
                            R.color.sf
                        } else {
                            R.color.w1
                        }
                    )
                }
            )

            // Tab background drawables
            val child: View = tabLayout.getChildAt(0)
            val tabs = child as ViewGroup
            val tabCount: Int = tabs.childCount
            for (i in 0 until tabCount) {
                val tab: View? = tabs.getChildAt(i)
                if (tab != null) {
                    // The padding is saved first because setting a background drawable can replace
                    // a view's padding. It is restored right after.
                    val paddingLeft = tab.paddingStart
                    val paddingTop = tab.paddingTop
                    val paddingRight = tab.paddingEnd
                    val paddingBottom = tab.paddingBottom

                    ViewCompat.setBackground(
                        tab, AppCompatResources.getDrawable(
                            tab.context,
                            if (ThemeManager.isDarkMode()) {
                                R.drawable.aq5
                            } else {
                                R.drawable.apt
                            }
                        )
                    )
                    ViewCompat.setPaddingRelative(
                        tab,
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        paddingBottom
                    )
                }
            }
        } else if (holder is GridHolder) {
            val data = items[position - 1]
            val items = data.items
            // An odd count gets one filler item with badgeType -1 so both columns fill. The list
            // is changed in place, so later rebinds find an even count and add nothing.
            if (items.size % 2 != 0) {
                items.add(
                    CheckInItem().apply {
                        badgeType = -1
                    }
                )
            }
            val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Height is rows × 62dp. For example, 5 items are padded to 6, giving 3 rows and
            // 186dp.
            lp.height = (items.size / 2) * ScreenUtils.dpToPxWithContext(holder.context, 62f)

            // A new adapter is built on every bind, holding the padded list.
            val adapter = MessageListAdapter(items)
            holder.gridView.setAdapter(adapter)
        } else if (holder is SectionTitleHolder) {
            // The title comes from the shared placeholder; a null or empty title leaves the
            // holder's current text.
            val data = placeholder
            val text = data.title?.ifEmpty { null }
            if (text != null) {
                holder.title?.setText(text)
            }
        }
    }

    /**
     * Each view type maps to one holder class; any type not listed falls back to SpacerHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = when (viewType) {
            10001 -> {
                MineHeaderHolder(parent)
            }

            10002 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.af0, parent, false)
                MineFooterHolder(view)
            }

            10003 -> {
                SectionTitleHolder(parent)
            }

            1 -> {
                BannerViewHolder(parent)
            }

            2 -> {
                TitleViewHolder(parent)
            }

            3 -> {
                MultiItemViewHolder(parent)
            }

            4 -> {
                ContentViewHolder(parent)
            }

            5 -> {
                SpacerHolder(parent)
            }

            10 -> {
                BookshelfTabHolder(fragment, parent)
            }

            11 -> {
                MineMessageHolder(parent)
            }

            12 -> {
                GridHolder(parent)
            }

            101 -> {
                EmptyHolder(parent)
            }

            102 -> {
                PlaceholderHolder(parent)
            }

            8 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.aoi, parent, false)
                WelfareEnergyViewHolder(view)
            }

            else -> {
                SpacerHolder(parent)
            }
        }
        return holder
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // reset2 runs every time a holder's view is attached, including when it scrolls back into
        // view.
        holder.reset2()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }
}
