/*
 * Builds and caches the page views that a horizontal pager shows for a list of reader pages. The
 * pager asks for the current, next and previous page. Each request maps an index in pageList to a
 * Page, and then to a HorizontalPagerHolder. That holder is taken from viewPool when one with the
 * same page id is cached. Otherwise it is built by turning every item of the page into a child
 * holder chosen by the item's type. attachTo must run before any page can be built, all building
 * happens on the main thread, and viewPool is kept in most-recently-used order and trimmed as it
 * grows.
 */
package mobi.renvitec.module.dalmeria.horizontal

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import ads3.AdShowParams

import app.util2.AppHelper
import app.util2.StringUtils2

import app.adapter.BinderViewHolder

import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

import app.cartoon.viewbinder.AuthorDelegate

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.launch

import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.layout.FlowLayout

import app.reader2.Page

import app.fiction.AdBaseItem
import app.fiction.AdFooterItem
import app.fiction.AdImageItem
import app.fiction.AdItemState
import app.fiction.ArticleItem
import app.fiction.BannerItem
import app.fiction.ChapterItem
import app.fiction.CodeItem
import app.fiction.DividerItem
import app.fiction.FictionImageItem
import app.fiction.FictionTextItem
import app.fiction.HeaderItem
import app.fiction.ItemWrapper
import app.fiction.LockItem
import app.fiction.ModelItem
import app.fiction.OfferItem
import app.fiction.PlainTextItem
import app.fiction.SpacerItem
import app.fiction.TitleItem

import app.feedback.AchievementHolder
import app.feedback.AuthorHolder
import app.feedback.BannerEventLambda
import app.feedback.BannerHolder
import app.feedback.BaseNovelHolder
import app.feedback.ComponentFactory2
import app.feedback.ContentEndScoreHolder
import app.feedback.DeepReadGuideHolder
import app.feedback.DraweeViewHolder
import app.feedback.EmptyViewHolder
import app.feedback.NovelBannerAdAndCommentHolder
import app.feedback.HorizontalPagerHolder
import app.feedback.ImageViewHolder
import app.feedback.LayoutViewHolder
import app.feedback.NovelCommentTextHolder
import app.feedback.NovelGridHolder
import app.feedback.NovelNoticeHolder
import app.feedback.NovelOperatorVH
import app.feedback.NovelTagHolder
import app.feedback.NovelTextHelper
import app.feedback.NovelTitleHolder
import app.feedback.PushCountHolder
import app.feedback.AttachStateListener
import app.feedback.SpacerViewHolder

import ad.debug.BannerAdSlot
import ad.debug.ReaderBannerViewHolder

import app.topic.ReadingLimits

import handler.WorkerHelper

import app.dialog4.DrawableHelper
import app.dialog4.TextHighlightUtils
import app.dialog4.setDebouncedClickListener

import app.listener2.ChannelHolder

import ads3.AdService
import app.click2.DispatchClickListener
import app.ui3.ClickActionHandler
import income.filter.ButtonClickHandler
import app.nav.UrlBuilder

/**
 * Subclass of HorizontalPager.PageAdapter; the pageIndex used below comes from that base class.
 */
class ReaderPageAdapter : HorizontalPager.PageAdapter() {
    /**
     * Set by attachTo; while it is null, createPageView returns null for every request, so no page
     * can be shown.
     */
    var pager: HorizontalPager? = null
    /**
     * Backing list of pages in reading order; pageIndex and getItemAt index into this list.
     */
    val pageList: MutableList<Page> = ArrayList()
    /**
     * Read-only view of the same list object as pageList, not a copy, so additions to pageList
     * show up here at once.
     */
    val pages: List<Page> = pageList
    /**
     * Holds built page holders with the most recently used at index 0; createPageView is the only
     * code here that adds, reorders or trims it.
     */
    val viewPool = ViewPool()

    /**
     * Builds or fetches the holder for the page at pageIndex; an out-of-range index yields a null
     * Page, which createPageView turns into a null result.
     */
    override fun currentPage(): HorizontalPager.PageItem? {
        return createPageView(getItemAt(pageIndex))
    }

    /**
     * Neighbour after the current page; null when pageIndex is the last index, since getItemAt
     * returns null past the end.
     */
    override fun nextPage(): HorizontalPager.PageItem? {
        return getItemAt(pageIndex + 1)?.let { createPageView(it) }
    }

    /**
     * Neighbour before the current page; null at index 0, because getItemAt rejects -1.
     */
    override fun previousPage(): HorizontalPager.PageItem? {
        return getItemAt(pageIndex - 1)?.let { createPageView(it) }
    }

    /**
     * Must run before the first page request, because createPageView needs the pager to construct
     * a HorizontalPagerHolder.
     */
    override fun attachTo(pager: HorizontalPager) {
        this.pager = pager
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing, e.g. for index 5 on a five-page
     * list or for -1.
     */
    fun getItemAt(index: Int): Page? {
        return (if (index in pageList.indices) index else null)?.let { pageList[it] }
    }

    /**
     * Returns a cached holder when one matches the page id; otherwise builds a new one, fills it
     * with child holders and pushes it into the pool. Returns null when no pager is attached or
     * pageInfo is null. A new holder whose pageModel or data is null, or whose content layout
     * already has children, is still pooled and returned, but no children are added to it here.
     */
    fun createPageView(pageInfo: Page?): HorizontalPager.PageItem? {
        val pager = pager ?: return null
        if (pageInfo == null) return null
        val pool = viewPool
        // This check runs before any pool access or view creation, so all of that work happens on
        // the main thread.
        WorkerHelper.requireMainThread()

        // Reuse an already built page and move it to the front of the pool
        val cached = pool.views.firstOrNull { it.getPageId() == pageInfo.id }
        if (cached != null) {
            // Moving the hit to index 0 keeps it away from the trim below, which removes entries
            // from the end.
            pool.views.remove(cached)
            pool.views.add(0, cached)
            return cached
        }

        // New holder for a page that is not cached; it is bound to the pager set through attachTo.
        val pageHolder = HorizontalPagerHolder(pager)
        pageHolder.bindData(pageInfo)
        // Setting the page id (selectedIndex) is what lets the pool lookup above find this holder
        // on a later call.
        pageHolder.selectedIndex = pageInfo.id
        // Children are built only when the holder has a page model and page data and its content
        // layout is still empty, so a layout that already has children is not filled twice.
        if (pageHolder.pageModel != null) {
            val page = pageHolder.data
            if (page != null && pageHolder.contentLayout.childCount <= 0) {
                val theme = pageHolder.pageModel!!.fictionReaderConfig
                // theme.type serves as the background colour of the page container.
                pageHolder.container.setBackgroundColor(theme.type)
                pageHolder.setupContent()
                // Cleared after setupContent, so that only the item views added by the loop below
                // end up in the layout.
                pageHolder.contentLayout.removeAllViews()
                // Value 1 is Gravity.CENTER_HORIZONTAL, so narrower children such as images are
                // centred.
                pageHolder.contentLayout.gravity = 1
                // Items are handled in list order and each child view is appended, so the
                // on-screen order matches page.items.
                for (element in page.items) {
                    // when picks the first branch whose type matches, so branch order decides the
                    // holder for any element that passes more than one check; a null result adds
                    // nothing to the layout.
                    val child: BaseNovelHolder<*>? = when (element) {
                        is FictionTextItem -> NovelCommentTextHolder(pageHolder.contentLayout).apply { bindText(element) }

                        is PlainTextItem -> NovelTitleHolder(pageHolder.contentLayout).apply { bindText(element) }

                        is FictionImageItem -> DraweeViewHolder(pageHolder.contentLayout).apply {
                            // When bindData returns true, return@apply leaves only the lambda. The
                            // rest of the setup is skipped, but apply still yields the holder,
                            // which is added to the layout. The branches below use the same
                            // pattern.
                            if (bindData(element)) return@apply
                            val imageInfo = element.imageItem.image
                            image.setImageURI(imageInfo.url)

                            // Width follows from the visible height and the item's scale, e.g.
                            // visibleHeight 400 and scale 1.5 give a 600 by 400 image; toInt
                            // truncates any fraction.
                            val w = element.visibleHeight * element.scale
                            val h = element.visibleHeight
                            image.layoutParams = ViewGroup.LayoutParams(w.toInt(), h)
                            image.setBackgroundResource(R.drawable.lz)
                            image.setDebouncedClickListener(app.postdetail2.ItemClickHandler(imageInfo, element, this, 2))
                        }

                        is SpacerItem -> SpacerViewHolder(pageHolder.contentLayout).apply {
                            // -1 is MATCH_PARENT, so the spacer spans the full width and takes
                            // visibleHeight as its height.
                            itemView.layoutParams = ViewGroup.LayoutParams(-1, element.visibleHeight)
                            postLayout()
                        }

                        is ArticleItem -> AuthorHolder(pageHolder.contentLayout).apply {
                            // Author data is bound through AuthorDelegate only when bindData
                            // returns false; the show event below is reported in both cases.
                            if (!bindData(element)) {
                                AuthorDelegate(config).bindItem(
                                    BinderViewHolder(
                                        itemView, element.article
                                    ), element.article
                                )
                            }

                            EventReporter.reportCommonShow("\u4f5c\u8005\u7684\u8bdd\u5c55\u793a", null)
                        }

                        is AdImageItem -> ImageViewHolder(pageHolder.contentLayout).apply {
                            if (bindData(element)) return@apply

                            // The image keeps the item's aspect ratio, with a width of
                            // WRAP_CONTENT (-2) and visibleHeight as its height.
                            image.setAspectRatio(element.scale)
                            image.layoutParams = ViewGroup.LayoutParams(-2, element.visibleHeight)

                            val value = element.adItem
                            val pic = value.pic
                            image.setImageURI(pic.imageUrl)

                            // The same bundle goes to the click handler and to the show event, so
                            // both carry identical content, episode and picture ids.
                            val bundle = Bundle()
                            bundle.putInt("content_id", value.contentId)
                            bundle.putInt("content_type", 2)
                            bundle.putInt("episode_id", value.episodeId)
                            bundle.putInt("id", pic.id)

                            itemView.setOnClickListener(ButtonClickHandler(pic, bundle, 8))
                            EventReporter.report(itemView.context, "read_insert_pic_show", bundle)
                        }

                        is CodeItem -> ContentEndScoreHolder(pageHolder.contentLayout).apply {
                            if (bindData(element)) return@apply
                            // The background is first tinted with a fixed colour; when a reader
                            // config exists it is tinted again below, so the config colour wins.
                            DrawableHelper.tintDrawable(binding.root.background, AppHelper.getColor(R.color.j2))

                            itemView.setDebouncedClickListener(DispatchClickListener(element, this, 13))
                            // The config comes from the shared NovelTextHelper instance rather
                            // than from pageHolder; when it is null, the default text colours
                            // stay.
                            val config = NovelTextHelper.instanceLazy.value.pageModel?.fictionReaderConfig
                            if (config != null) {
                                DrawableHelper.tintDrawable(binding.root.background, config.pressedColor())
                                binding.tvAuthorNameTitle.setTextColor(config.normalColor())
                                binding.tvAuthorName.setTextColor(config.tintColor())
                                binding.tvAuthorEffectiveCount1.setTextColor(config.tintColor())
                                binding.tvAuthorEffectiveCount.setTextColor(config.tintColor())
                                binding.tvBookCount1.setTextColor(config.tintColor())
                                binding.tvBookCount.setTextColor(config.tintColor())
                                binding.tvBestBookName.setTextColor(config.tintColor())
                            }
                        }

                        is BannerItem -> DeepReadGuideHolder(pageHolder.contentLayout).apply {
                            if (bindData(element)) return@apply

                            val guidance = AppHelper.getString(R.string.xo)
                            // The format string receives the banner score as its single argument.
                            binding.tvEarlyOrder.text = String.format(guidance, element.banner.score)
                            // Each star submits its own score, from 1 to 5.
                            binding.scoreStar1.setDebouncedClickListener { submitScore(1) }
                            binding.scoreStar2.setDebouncedClickListener { submitScore(2) }
                            binding.scoreStar3.setDebouncedClickListener { submitScore(3) }
                            binding.scoreStar4.setDebouncedClickListener { submitScore(4) }
                            binding.scoreStar5.setDebouncedClickListener { submitScore(5) }
                            binding.writeComment.setDebouncedClickListener(app.audio.playlist.ClickDispatcher(this, 12))

                            // All three counters are cleared each time a page containing this item
                            // is built; a cached page returned from the pool does not run this
                            // again.
                            ReadingLimits.readDurationMs = 0L //重置深度阅读限制
                            ReadingLimits.lastReadTime = 0L
                            ReadingLimits.readCount = 0
                        }

                        is DividerItem -> NovelGridHolder(pageHolder.contentLayout).apply {
                            // A false result from bindData throws here, which ends page building
                            // for this call.
                            if (!bindData(element)) throw NullPointerException()
                            itemView.findViewById<TextView>(R.id.cor)
                                .setTextColor(config.color)
                        }

                        is ModelItem -> NovelOperatorVH(pageHolder.contentLayout).apply {
                            // The scope view is added and like-event collection is started only
                            // when the container is still empty, so neither happens twice for the
                            // same holder.
                            if (container.childCount <= 0) {
                                container.addView(scope.itemView)
                                // The collection runs in the lifecycle owner's scope, so it is
                                // cancelled when that owner's lifecycle is destroyed.
                                lifecycleOwner().lifecycleScope.launch { collectLikeEvents() }
                            }
                            // bindData runs in every case, before the model is bound through the
                            // lazily created adapter.
                            bindData(element)
                            adapter.value.bindItem(scope, element.model)
                        }

                        is HeaderItem -> NovelNoticeHolder(pageHolder.contentLayout).apply {
                            // The notice text is formatted only when bindData returns false; its
                            // colour is set either way.
                            if (!bindData(element)) {
                                val timeData = element.headerItem
                                // The pattern gives day/month/year and 24-hour time, using the
                                // device's default locale and time zone.
                                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm")
                                val date = Date()
                                date.time = timeData.timeMillis
                                val time = sdf.format(date)
                                val template = itemView.context.getString(R.string.nt)
                                noticeText.text = String.format(template, time)
                            }
                            noticeText.setTextColor(config.normalColor())
                        }

                        is OfferItem -> PushCountHolder(pageHolder.contentLayout).apply { //催更按钮
                            // When bindData returns true, the show event, the count binding and
                            // the click listener are all skipped.
                            if (bindData(element)) return@apply
                            EventReporter.reportCommonShow("\u50ac\u66f4\u6309\u94ae\u88ab\u5c55\u793a", Bundle())
                            val data = element.offer
                            bindPushCount(data)
                            pushCountView.setDebouncedClickListener(ClickActionHandler(this, data, 4))
                        }

                        is AdItemState -> {
                            // The banner view holder is created with the page theme read from the
                            // enclosing block.
                            val adHolder = BannerHolder(
                                ReaderBannerViewHolder(
                                    pageHolder.contentLayout,
                                    theme,
                                    false
                                )
                            )
                            adHolder.data = element
                            val adItem = element.adItem
                            // An ad slot is created only when the item has none and AdService
                            // supports its position. The item keeps the slot, so a later rebuild
                            // of the same item reuses it.
                            if (adItem.adInstance == null && AdService.instance.isSupported(adItem.bizPosition)) {
                                val model = element.adItem
                                model.adInstance = BannerAdSlot(model, element.adRequest)
                                // currentModel is cleared after a new slot is made; when no slot
                                // exists, the branch below stores the ad model there instead.
                                adHolder.bannerHolder.currentModel = null
                            }

                            val bannerView = adHolder.bannerHolder
                            val adModel = element.adItem
                            val adInstance = adModel.adInstance
                            // No slot means the position is unsupported or no slot was ever
                            // created, so the banner is hidden and keeps the model.
                            if (adInstance == null) {
                                bannerView.hide()
                                bannerView.currentModel = adModel
                            } else {
                                bannerView.initBinding()
                                // isReplay is set before canShow, with the banner container as the
                                // target view.
                                val adShowParams = AdShowParams()
                                adShowParams.container = bannerView.binding.bannerView
                                adShowParams.isReplay = true
                                adInstance.canShow(adShowParams)
                                bannerView.adjustLayout(adInstance)
                                bannerView.show()
                                // Intercept parameters are applied only for models already marked
                                // bound, using the vendor flag and the ad height read from the
                                // slot.
                                if (adModel.bound) {
                                    bannerView.applyInterceptParams(
                                        adModel,
                                        bannerView.isAdsenseVendor(adInstance),
                                        bannerView.getAdHeight(adInstance)
                                    )
                                    bannerView.setInterceptListener(adShowParams, adModel)
                                }
                            }
                            // Height is forced to visibleHeight only when layout params already
                            // exist; without them, nothing is changed.
                            adHolder.bannerHolder.itemView.layoutParams?.height = element.visibleHeight

                            // Ad, title and lock holders are recorded in pageHolder.childHolders as
                            // well as being added to the layout; the other item types are only
                            // added to the layout.
                            pageHolder.childHolders.add(adHolder)
                            // The BannerHolder is the branch's value, so its itemView is added to
                            // the layout after the when.
                            adHolder
                        }

                        is AdBaseItem -> EmptyViewHolder(pageHolder.contentLayout.context).apply {
                            // The holder tracks footer ads; any other ad item leaves it empty.
                            data = element as? AdFooterItem
                            // Every ad item reaching this branch is recorded in childHolders, even
                            // when data ends up null.
                            pageHolder.childHolders.add(this)
                        }

                        is TitleItem -> {
                            // The factory builds a new holder for the page whenever none can be
                            // taken from the registry.
                            val factory = ComponentFactory2(pageHolder)
                            val registry = pageHolder.activityModel?.holderRegistry
                            val titleHolder = if (registry != null) {
                                // A pooled NovelBannerAdAndCommentHolder is taken out of the
                                // registry while in use. Its view must leave its old parent first,
                                // because a view that still has a parent cannot be added to
                                // contentLayout.
                                var cachedHolder = registry.holders.firstOrNull { it is NovelBannerAdAndCommentHolder }
                                if (cachedHolder != null) {
                                    val view = cachedHolder.itemView
                                    (view.parent as? ViewGroup)?.removeView(view)
                                    // The taken holder leaves the registry, so one pooled holder
                                    // is not handed to two titles at once.
                                    registry.holders.remove(cachedHolder)
                                } else {
                                    // A fresh holder gets an AttachStateListener tied to this
                                    // registry; holders taken from the registry are not given
                                    // another one.
                                    cachedHolder = factory.invoke() as NovelBannerAdAndCommentHolder
                                    cachedHolder.itemView.addOnAttachStateChangeListener(
                                        AttachStateListener(registry, cachedHolder)
                                    )
                                }
                                // firstOrNull above matched only NovelBannerAdAndCommentHolder
                                // instances, and a new holder comes from the same factory as the
                                // no-registry branch.
                                cachedHolder as NovelBannerAdAndCommentHolder
                            } else {
                                factory.invoke() as NovelBannerAdAndCommentHolder
                            }
                            // Binding happens after the holder has left any old parent, so a
                            // holder taken from the registry is rebound with this title.
                            titleHolder.bindData(element)
                            // The ad view is hidden first; the adViewProvider binding below
                            // receives a BannerEventLambda for this holder.
                            titleHolder.adView?.visibility = View.GONE
                            titleHolder.postLayout()
                            titleHolder.adViewProvider.value
                                .bindItem(element.titleItem, BannerEventLambda(titleHolder))
                            pageHolder.childHolders.add(titleHolder)
                            titleHolder
                        }

                        is LockItem -> {
                            val contentLayout = pageHolder.contentLayout
                            // Top and bottom padding of the whole content layout drop to zero
                            // while the horizontal values stay; this affects every child of the
                            // page, not just the lock view.
                            contentLayout.setPadding(
                                contentLayout.paddingStart,
                                0,
                                pageHolder.contentLayout.paddingEnd,
                                0
                            )
                            LayoutViewHolder(pageHolder.contentLayout).apply {
                                if (bindData(element)) return@apply
                                val textHelper = NovelTextHelper.instanceLazy.value

                                // The fragment is attached only when NovelTextHelper has a
                                // fragment manager; otherwise no fragment is set.
                                textHelper.fragmentManager?.let { fm ->
                                    binderCache.getOrCreate(
                                        itemView.findViewById<View>(R.id.d17),
                                        fm
                                    ).setFragment(ChannelHolder())
                                }
                                postLayout()
                            }.also { pageHolder.childHolders.add(it) }
                        }

                        is ChapterItem -> NovelTagHolder(pageHolder.contentLayout).apply { //书本详情
                            if (bindData(element)) return@apply
                            val detail = element.chapter
                            DrawableHelper.tintDrawable(
                                findViewAs<View>(R.id.a5n).background,
                                config.pressedColor()
                            )

                            // The cover is set only for a non-empty URL; otherwise the view keeps
                            // whatever image it already has.
                            if (!TextUtils.isEmpty(detail.imageUrl)) {
                                findViewAs<SimpleDraweeView>(R.id.a2h).setImageURI(
                                    detail.imageUrl
                                )
                            }
                            val detailCopyRightTipView = findViewAs<TextView>(R.id.c47)
                            // Shown for copyright type 1, as on the book card (a reading).
                            if (detail.copyrightType == 1) {
                                detailCopyRightTipView.visibility = View.VISIBLE
                                detailCopyRightTipView.background = DrawableHelper.createCornerRadiiDrawable(context.resources.getColor(
                                    R.color.po), null, 0,
                                    floatArrayOf(8f, 8f, 0.0f, 0.0f, 8f, 8f, 0.0f, 0.0f))
                            } else {
                                detailCopyRightTipView.visibility = View.GONE
                            }

                            val detailTitleView = findViewAs<TextView>(R.id.cbc)
                            detailTitleView.text = detail.title
                            detailTitleView.setTextColor(config.color)
                            val detailUserNameTV = findViewAs<TextView>(R.id.ik)
                            detailUserNameTV.text = detail.author.name
                            detailUserNameTV.setTextColor(config.normalColor())

                            // The badge row shows only when a badge exists and both its icon and
                            // title are non-empty; otherwise it is hidden.
                            val badge = detail.badge
                            if (badge != null && !TextUtils.isEmpty(badge.icon) && !TextUtils.isEmpty(
                                    detail.badge.title
                                )
                            ) {
                                findViewAs<View>(R.id.km).apply {
                                    visibility = View.VISIBLE
                                    setBackgroundResource(R.drawable.amd)
                                    DrawableHelper.tintDrawable(
                                        background,
                                        this@apply.context.resources.getColor(R.color.u_)
                                    )
                                }

                                findViewAs<SimpleDraweeView>(R.id.ki).setImageURI(
                                    detail.badge.icon
                                )
                                findViewAs<TextView>(R.id.kj).text =
                                    detail.badge.title
                            } else {
                                findViewAs<View>(R.id.km).visibility = View.GONE
                            }

                            val flowLayout = findViewAs<FlowLayout>(R.id.c3y)
                            // Tags are cleared first, so rebinding never stacks duplicates; the
                            // category tag is optional, while the status tag is always added.
                            flowLayout.removeAllViews()
                            if (detail.categoryName != null) {
                                val tagView = createTag()
                                tagView.text = detail.categoryName
                                flowLayout.addView(tagView)
                            }
                            val subTagView = createTag().apply { text =
                                if(detail.isEnd)
                                    context.resources.getText(R.string.a6m)
                                else context.resources.getText(R.string.z1)
                            }
                            flowLayout.addView(subTagView)

                            // Pattern 0.# keeps at most one decimal and drops a trailing zero,
                            // e.g. 8.0 shows as 8 and 7.56 as 7.6.
                            val scoreFormat = DecimalFormat("0.#")
                            val detailScore = findViewAs<TextView>(R.id.bqz)
                            detailScore.text = scoreFormat.format(detail.score)
                            detailScore.setTextColor(config.color)
                            findViewAs<TextView>(R.id.br1).setTextColor(config.normalColor())
                            val watchCountView = findViewAs<TextView>(R.id.bnt)
                            // Both counts pass through formatCompactCount; likeCount is converted
                            // to Long before its call.
                            watchCountView.text = StringUtils2.formatCompactCount(detail.watchCount)
                            watchCountView.setTextColor(config.color)
                            findViewAs<TextView>(R.id.bnv).setTextColor(config.normalColor())
                            val likeCountView = findViewAs<TextView>(R.id.b5l)
                            likeCountView.text = StringUtils2.formatCompactCount(detail.likeCount.toLong())
                            likeCountView.setTextColor(config.color)
                            findViewAs<TextView>(R.id.b5m).setTextColor(config.normalColor())
                            findViewAs<View>(R.id.c0o).setBackgroundColor(config.tintColor())
                            findViewAs<View>(R.id.c0p).setBackgroundColor(config.tintColor())
                            findViewAs<View>(R.id.c0q).setBackgroundColor(config.tintColor())

                            // The description block is set up only for a non-empty description;
                            // otherwise the view keeps its layout defaults and gets no click
                            // listener.
                            if (!TextUtils.isEmpty(detail.contentDescription)) {
                                val readMoreTv = findViewAs<TextView>(R.id.a54)
                                readMoreTv.setTextColor(config.color)
                                val description = detail.contentDescription
                                // The regex removes whitespace-only lines together with their line
                                // break, e.g. "a\n\nb" becomes "a\nb". The result is cut to 3
                                // lines with a trailing label string.
                                TextHighlightUtils.setEllipsizedText(
                                    readMoreTv,
                                    Regex("(?m)^\\s*$(\\n|\\r\\n)").replace(description, ""),
                                    3,
                                    context.getString(R.string.a00)
                                )
                                // Each tap flips between the trimmed three-line form and the full
                                // text; the expanded form uses the raw description, blank lines
                                // included.
                                readMoreTv.setOnClickListener {
                                    // Selected means expanded: the full text with no line limit.
                                    readMoreTv.isSelected = !readMoreTv.isSelected
                                    if (readMoreTv.isSelected) {
                                        readMoreTv.text = detail.contentDescription
                                        readMoreTv.maxLines = Int.MAX_VALUE
                                    } else {
                                        TextHighlightUtils.setEllipsizedText(
                                            readMoreTv,
                                            Regex("(?m)^\\s*$(\\n|\\r\\n)").replace(detail.contentDescription, ""),
                                            3,
                                            context.getString(R.string.a00)
                                        )
                                    }
                                }
                            }
                            // Opens the detail screen for this book id, using the clicked view's
                            // own context.
                            findViewAs<View>(R.id.a5g).setOnClickListener { UrlBuilder().toDetail(detail.id).open(it.context) }
                            findViewAs<TextView>(R.id.a62).setTextColor(config.color)
                            findViewAs<TextView>(R.id.a5o).setTextColor(config.normalColor())
                            val moreView = findViewAs<TextView>(R.id.bz6)
                            moreView.setTextColor(config.normalColor())
                            moreView.setText(R.string.afv)
                            val topicView = findViewAs<TextView>(R.id.bz7)
                            topicView.setTextColor(config.normalColor())
                            topicView.setText(R.string.x4)
                        }

                        is ItemWrapper -> AchievementHolder(pageHolder.contentLayout).apply { //阅读页成就
                            // All binding below, including the show event and the share listener,
                            // is skipped when bindData returns true.
                            if (bindData(element)) return@apply
                            val achievement = element.item
                            binding.ivAvatar.setImageURI("https://pic.example/work-order-chat/97e8b3afa87a73b3ade6e45eccdd31d2.png")
                            binding.avatarFixed.setImageURI(achievement.iconUrl)
                            binding.tvHeader.text = achievement.header
                            binding.tvTitle.text = achievement.title
                            binding.tvDesc.text = achievement.description
                            // The share button gets a rounded stroke drawable with a fixed colour
                            // and a radius of 32.
                            binding.shareBtn.background = DrawableHelper.createRoundedStrokeDrawable(Color.parseColor("#7F603D"), null, 0, 32.0f)
                            EventReporter.reportCommonShow("\u9605\u8bfb\u9875\u6210\u5c31\u8fbe\u6210", Bundle())
                            binding.shareBtn.setDebouncedClickListener(app.postdetail2.ClickHandler(this, achievement, 8))
                        }

                        else -> null
                    }
                    // Holders that yield null, and elements with no matching branch, add no view.
                    child?.let {
                        pageHolder.contentLayout.addView(it.itemView)
                    }
                }
            }
        }
        // The new holder goes to the front, ahead of older entries, whether or not children were
        // built above.
        pool.views.add(0, pageHolder)
        // Drop the oldest cached pages once the pool grows too large
        if (pool.views.size >= 8) {
            // The trim runs on each insert, so the pool never holds more than 8: reaching 8 drops
            // the last 4 and leaves the 4 most recent. A hit on a cached page adds nothing and so
            // never trims.
            repeat(4) { pool.views.removeLast() }
        }
        return pageHolder
    }

    /**
     * Plain holder of the list; ordering and the size limit are applied by createPageView, not by
     * this class.
     */
    class ViewPool {
        val views: MutableList<HorizontalPager.PageItem> = ArrayList()
    }
}
