/*
 * Turns one episode's loaded content into a list of fixed-height pages for horizontal paging.
 * buildPages drains the section manager into items, sets the banner-and-comment model aside and
 * drops trailing layout gaps. It then walks the items once, turning each known type into a page
 * item with a visible height and adding it to the current page or to a fresh one. Text paragraphs
 * are split across pages line by line, images may shrink to fit, and inline banners are sized from
 * cached or newly pooled ad views. Afterwards trailing empty pages and gaps are trimmed, the
 * banner model gets its own last page, and an end marker closes the episode.
 */
package app.novel.pager

import app.reader.AchievementData
import app.adapter.DefaultItemLayoutConfig
import app.adapter.ItemLayoutConfig
import adcache.CacheItem
import adcache.ClearInvalidLog
import adcache.ReuseValidCacheLog
import adcache.WeightFilter
import ads3.AdRequest2
import ads3.AdService
import ads5.BannerSizer
import ad.debug.BannerFeedItem
import app.cartoon.viewbinder.BannerAdAndCommentModel
import app.cartoon.viewbinder.LockedPageItem
import app.comic.model.ContentDetail
import model.content.ContentInfo
import episode.list.FictionEpisodeSectionManager
import app.feedback.BannerHolder
import app.feedback.ContentEndScoreHolder
import app.feedback.DeepReadGuideHolder
import app.feedback.NovelOperatorVH
import app.feedback.NovelTextHelper
import app.fiction.AdFooterItem
import app.fiction.AdImageItem
import app.fiction.AdItemState
import app.fiction.ArticleItem
import app.fiction.BannerItem
import app.fiction.BaseItem
import app.fiction.CodeItem
import app.fiction.CountItem
import app.fiction.FictionImageItem
import app.fiction.FictionTextItem
import app.fiction.HeaderItem
import app.fiction.ItemWrapper
import app.fiction.LockItem
import app.fiction.ModelItem
import app.fiction.OfferItem
import app.fiction.PageItem
import app.fiction.PlainTextItem
import app.fiction.SpacerItem
import app.fiction.TitleItem
import app.fiction.reader.ReaderLayoutInfo
import app.fiction.reader.ReaderPageItem
import reader.episode.EpisodeModuleLoader
import app.comment.ui.InsertPicData
import app.comment.ui.ReadScoreData
import app.comment.ui.ReaderPlaceholder
import app.comment.ui.TimeItemData
import app.social2.PushStatusResponse
import app.reader2.Page
import app.reader2.PageModel
import app.reader5.isWithinLimit
import app.util2.AppContext
import app.util2.ScreenUtils

/**
 * Lays out the loaded items of episode episodeId into pages of the page model's height; pages is
 * rebuilt on each successful buildPages call.
 */
class PageBuilder(
    private val pageModel: PageModel,
    val episodeId: Int,
) {
    /**
     * Set to the loader's episode once a build has loaded sections; it stays unchanged when
     * nothing new loads.
     */
    private var currentPageData: ContentDetail? = null
    /**
     * Flat item list from the section manager, replaced only when loadSections returned something.
     * It keeps the trimming done below, so it lacks the banner model and any trailing layout gaps.
     */
    val items = mutableListOf<Any>()
    /**
     * Output of buildPages. Since newPage appends to it, the page being filled is always its last
     * entry.
     */
    val pages = mutableListOf<Page>()
    private val settings = pageModel.viewModel
    /**
     * Built once per builder from this episode and the view model's settings; buildPages pulls its
     * sections from it.
     */
    private val layoutEngine = FictionEpisodeSectionManager(episodeId, settings)

    /**
     * Returns false before pages are cleared when no section loaded or every item was a trailing
     * gap. It returns true once pages were rebuilt, including the early return at a locked page.
     */
    fun buildPages(loader: EpisodeModuleLoader<ContentDetail>): Boolean {
        var loaded = false
        // loadSections is called until it returns null; a single non-null result is enough to
        // refresh items.
        while (layoutEngine.loadSections(loader) != null) {
            loaded = true
        }
        val updated = if (loaded) {
            items.clear()
            items.addAll(layoutEngine.allItems)
            true
        } else {
            false
        }
        if (!updated) {
            return false
        }
        currentPageData = loader.episode

        // The banner-and-comment model is taken out here and added back on its own final page
        // after trimming.
        val bannerAdModel = items.find { it is BannerAdAndCommentModel } as? BannerAdAndCommentModel
        bannerAdModel?.let(items::remove)

        // Trailing ItemLayoutConfig entries are dropped so that no page ends in spacing. If
        // nothing else remains, there is nothing to page.
        while (items.isNotEmpty()) {
            val lastItemInPage = items.lastOrNull() ?: break
            if (lastItemInPage !is ItemLayoutConfig) {
                break
            }
            { "remove last gap($lastItemInPage) in ${loader.episodeId}" }
            items.removeLast()
        }
        if (items.isEmpty()) {
            return false
        }

        // From here pages are rebuilt from scratch, and the first page exists before any item is
        // placed.
        pages.clear()
        var currentPage = newPage()

        // Shared placement for fixed-height items. Items with zero or negative height are dropped.
        // An item that fits joins the current page; otherwise it opens a new page and is added
        // there even if it is taller than a page.
        val placeItem: (BaseItem) -> Unit = { item ->
            if (item.visibleHeight > 0) {
                if (item.visibleHeight <= currentPage.remainingHeight()) {
                    currentPage.addItem(item)
                } else {
                    currentPage = newPage()
                    currentPage.addItem(item)
                }
            }
        }

        // Items of types not listed fall through to the empty else branch and take no space.
        for (itemIndex in items.indices) {
            val item = items[itemIndex]
            when (item) {
                is ReaderLayoutInfo -> {
                    // Without a summary view the paragraph is skipped entirely.
                    val textView = NovelTextHelper.instance().summaryView ?: continue
                    var viewHolder = FictionTextItem(item)
                    viewHolder.index = item.image.index

                    var overflow = false
                    // Each pass lays out the lines that fit in the current page's remaining
                    // height. A paragraph spread over three pages yields three fragments, with
                    // spare rising by one each time and each fragment starting after the previous
                    // lastLine.
                    while (!overflow) {
                        viewHolder.layoutFor(textView, pageModel.pageWidth, currentPage.remainingHeight())
                        val newTextResult = viewHolder.visibleText
                        // A null visibleText means no line fit, so the same fragment is retried on
                        // a new page.
                        if (newTextResult == null) {
                            currentPage = newPage()
                            continue
                        }

                        // A blank fragment at the top of a page is not added, but the loop still
                        // moves on past it.
                        if (currentPage.isEmpty() && newTextResult.trim().isEmpty()) {
                            { "ignore space part in page top" }
                        } else {
                            currentPage.addItem(viewHolder)
                        }

                        // Going by the loop, truncated marks that the paragraph's remaining lines
                        // all fit. Otherwise a continuation fragment is built and laid out on the
                        // next pass.
                        if (viewHolder.truncated) {
                            overflow = true
                        } else {
                            // The continuation reuses the computed layout and text and resumes at
                            // the line after lastLine; spare counts fragments within one paragraph.
                            val nextViewHolder = FictionTextItem(viewHolder.fictionItem)
                            nextViewHolder.layout = viewHolder.layout
                            nextViewHolder.text = viewHolder.text
                            nextViewHolder.startLine = viewHolder.lastLine + 1
                            nextViewHolder.spare = viewHolder.spare + 1
                            nextViewHolder.index = viewHolder.index
                            viewHolder = nextViewHolder
                        }
                    }
                }

                is String -> {
                    // A title string is laid out only as a page's first item, and only when the
                    // title view exists; otherwise it is dropped.
                    if (currentPage.isEmpty()) {
                        val titleView = NovelTextHelper.instance().titleView
                        if (titleView != null) {
                            val textElement = PlainTextItem(item)
                            textElement.layoutFor(titleView, pageModel.pageWidth, currentPage.remainingHeight())
                            // A title that still has lines left after one layout stops the build
                            // with an exception.
                            if (!textElement.truncated) {
                                throw IllegalStateException("title should not overflow one page")
                            }
                            currentPage.addItem(textElement)
                        }
                    }
                }

                is ReaderPageItem -> {
                    val pageItem = item
                    // Images with zero height take no space.
                    if (pageItem.image.height > 0) {
                        val imageItem = FictionImageItem(pageItem)
                        // Full height if it fits, else shrunk to the remaining space when that is
                        // at least pageCharLimit (a third of the usable page height), else height
                        // stays 0 and one retry runs on a fresh page.
                        val updateImageItem = {
                            val currentRemainingHeight = currentPage.remainingHeight()
                            val pageItemRef = imageItem.imageItem.image
                            imageItem.index = pageItemRef.index
                            val imageHeight = imageItem.scaledHeight(pageItemRef.width, pageItemRef.height)
                            if (currentRemainingHeight >= imageHeight) {
                                imageItem.visibleHeight = imageHeight
                            } else if (currentRemainingHeight >= NovelTextHelper.instance().pageCharLimit) {
                                imageItem.visibleHeight = currentRemainingHeight
                            }
                            if (imageItem.visibleHeight > 0) {
                                currentPage.addItem(imageItem)
                            }
                        }
                        updateImageItem()
                        // The retry runs only once. An image that still gets no height is dropped,
                        // and the fresh page stays as it is.
                        if (imageItem.visibleHeight == 0) {
                            currentPage = newPage()
                            updateImageItem()
                        }
                    }
                }

                is ContentDetail -> {
                    // The episode detail becomes an operator row of fixed height.
                    val navItem = ModelItem(item)
                    navItem.visibleHeight = NovelOperatorVH.ITEM_HEIGHT
                    placeItem(navItem)
                }

                is BannerFeedItem -> {
                    // With no loaded episode the weight counts as 0 for the limit check. Banners
                    // within the limit are skipped.
                    val episodeWeight = loader.episode?.episodeWeight ?: 0
                    val bannerData = item.model
                    if (!isWithinLimit(settings.getReaderType(), episodeWeight)) {
                        val bannerState = AdItemState(bannerData)
                        val layoutContext = NovelTextHelper.instance()
                        // Only banners inside the text reach here; their ad views are cached in the
                        // helper's first cache.
                        val cachePool = layoutContext.titleCallbacks
                        val weight = bannerState.adItem.info.weight
                        // Cached ads matching this banner's weight are destroyed, then every
                        // Destroyed entry is purged. The count is logged only when entries were
                        // removed: 5 entries before and 3 after logs 2.
                        cachePool.destroyMatching(WeightFilter(weight))
                        val initialCacheSize = cachePool.cacheItems.size
                        cachePool.cacheItems.removeAll { it.state == CacheItem.State.Destroyed }
                        val removedCount = initialCacheSize - cachePool.cacheItems.size
                        if (removedCount > 0) {
                            ClearInvalidLog(removedCount)
                        }

                        // A ReadyReuse entry is rebound first; otherwise the loaded ad is wrapped
                        // and pooled, and without one an ad is requested with the scene
                        // "horizontal: empty".
                        var cacheItem = cachePool.cacheItems.find { it.state == CacheItem.State.ReadyReuse }
                        if (cacheItem != null) {
                            ReuseValidCacheLog(cacheItem, bannerState)
                            cacheItem.bind(bannerState)
                        } else {
                            // An ad instance already loaded for the placement is wrapped in a new
                            // pooled entry. With none, a request is sent and this banner gets no
                            // view on this pass.
                            val adInstance = AdService.instance.getAdInstance(bannerState.adItem.bizPosition)
                            if (adInstance == null) {
                                val adService = AdService.instance
                                val placement = bannerState.adItem.bizPosition
                                val bannerModel = bannerState.adItem.info
                                adService.requestAd(placement, AdRequest2().apply {
                                    scene = "horizontal: empty"
                                    contentId = bannerModel.contentId
                                    episodeId = bannerModel.id
                                })
                                cacheItem = null
                            } else {
                                cacheItem = CacheItem(adInstance)
                                cachePool.cacheItems.add(cacheItem)
                                cacheItem.bind(bannerState)
                            }
                        }

                        // Without a cache entry or an ad view, no height is set here.
                        cacheItem?.adView?.let { adInstance ->
                            val adSize = adInstance.getAdView()
                            val additionalExtra = adInstance.getExtras()
                            // With fix_width the ad's dp height is used as is. Otherwise it is
                            // raised to 50 dp and scaled: if that is 150 px, a 1.2 scale gives 180
                            // px. Both add the banner holder's item padding.
                            if (additionalExtra?.containsKey("fix_width") == true) {
                                val sizeHeight = ScreenUtils.dpToPx(adSize.height)
                                bannerState.visibleHeight = sizeHeight + BannerHolder.itemPadding
                            } else {
                                val adHeight = maxOf(adSize.height, 50)
                                val sizeHeight1 = ScreenUtils.dpToPx(adHeight.toFloat())
                                val sizer = BannerSizer().computeScale(adSize)
                                val contentHeight = if (sizer == 1.0f) sizeHeight1 else (sizeHeight1 * sizer).toInt()
                                bannerState.visibleHeight = contentHeight + BannerHolder.itemPadding
                            }
                        }

                        // A banner with positive height is placed like any fixed item. Otherwise
                        // an ad footer is added to the current page without a height check.
                        bannerState.takeIf { it.visibleHeight > 0 }?.let { placeItem(it) }
                            ?: currentPage.addItem(AdFooterItem(bannerData))
                    }
                }

                is ContentInfo -> {
                    val titleItem = ArticleItem(item)
                    // Article info always starts a page, reusing the current one only when it is
                    // empty. It takes the whole usable height, falling back to the screen height
                    // when no page model is set.
                    if (!currentPage.isEmpty()) {
                        currentPage = newPage()
                    }
                    titleItem.visibleHeight = NovelTextHelper.instance().pageModel?.usableHeight
                        ?: ScreenUtils.getScreenHeightWithContext(AppContext.getContext())
                    currentPage.addItem(titleItem)
                }

                is InsertPicData -> {
                    val imgItem = AdImageItem(item)
                    currentPage.remainingHeight()
                    val picImageData = imgItem.adItem
                    val pShapeData = picImageData.pic
                    // The height comes only from the picture's width and height; placeItem then
                    // decides which page it goes on.
                    imgItem.visibleHeight = imgItem.scaledHeight(pShapeData.width, pShapeData.height)
                    placeItem(imgItem)
                }

                is ReaderPlaceholder -> {
                    val placeholder = CodeItem(loader.episodeId)
                    // The end placeholder reserves the score holder's minimum height.
                    placeholder.visibleHeight = ContentEndScoreHolder.minHeight
                    placeItem(placeholder)
                }

                is ReadScoreData -> {
                    val bannerItem = BannerItem(item)
                    bannerItem.visibleHeight = DeepReadGuideHolder.guideHeight
                    placeItem(bannerItem)
                }

                is DefaultItemLayoutConfig -> {
                    // Gaps are dropped at the top of a page. A gap larger than the space left is
                    // cut to fit and closes the page: with 20 px left, a 48 px gap becomes 20 px
                    // and a new page starts.
                    val gapItem = PageItem(item.height)
                    if (currentPage.isEmpty()) {
                        { "ignore gap part in page top" }
                    } else {
                        val rem = currentPage.remainingHeight()
                        if (rem >= gapItem.visibleHeight) {
                            currentPage.addItem(gapItem)
                        } else {
                            gapItem.visibleHeight = rem
                            currentPage.addItem(gapItem)
                            currentPage = newPage()
                        }
                    }
                }

                is PushStatusResponse.PushStatus -> {
                    // placeItem drops it unless OfferItem gave it a positive height.
                    placeItem(OfferItem(item))
                }

                is TimeItemData -> {
                    val headerItem = HeaderItem(item)
                    headerItem.visibleHeight = HeaderItem.PADDING
                    if (headerItem.visibleHeight > 0) {
                        placeItem(headerItem)
                    }
                }

                is LockedPageItem -> {
                    // A locked page ends the build. It starts a page of its own and the method
                    // returns at once, skipping the remaining items, the trailing trim, the banner
                    // page and the end marker.
                    val lockObj = LockItem(item)
                    if (!currentPage.isEmpty()) {
                        currentPage = newPage()
                    }
                    currentPage.addItem(lockObj)
                    return true
                }

                is AchievementData -> {
                    val tipItem = ItemWrapper(item)
                    // Height is the screen width times 1.6443299, plus 32 dp. A screen 1080 px
                    // wide gives 1775 px plus dpToPx(32).
                    val bodyHeight = (ScreenUtils.getScreenWidthWithContext(AppContext.getContext()) * 1.6443299f).toInt()
                    tipItem.visibleHeight = bodyHeight + ScreenUtils.dpToPx(32.0f)
                    placeItem(tipItem)
                }

                else -> {
                }
            }
        }

        // Trim trailing zero-height items and gaps from the last page, stepping back over empty pages.
        val zeroHeightItems = mutableListOf<BaseItem>()
        // Each pass inspects the current page. Trailing zero-height items are pulled off and kept
        // in order, trailing PageItem gaps are discarded, and the first other item stops the scan.
        while (true) {
            var last: BaseItem? = null
            if (!currentPage.isEmpty()) {
                while (true) {
                    val lastItem = currentPage.items.lastOrNull() ?: break
                    last = lastItem
                    if (lastItem.visibleHeight == 0) {
                        { "found zero height valid item($last)" }
                        currentPage.removeLast()
                        zeroHeightItems.add(0, lastItem)
                        continue
                    }
                    if (lastItem !is PageItem) {
                        break
                    }
                    { "remove last invalid gap($last)" }
                    currentPage.removeLast()
                }
            }
            // last is set whenever the page had any item, even if trimming emptied it. The
            // zero-height items go back in their original order and trimming ends.
            if (last != null) {
                { "zeroHeightItem size(${zeroHeightItems.size})" }
                for (entry in zeroHeightItems) {
                    currentPage.addItem(entry)
                }
                break
            }
            // An empty current page is removed and the previous page is examined. If no pages
            // remain, a fresh page is started so that the end markers have somewhere to go.
            if (pages.isEmpty()) {
                currentPage = newPage()
                break
            }
            pages.removeLast()
            if (pages.isEmpty()) {
                currentPage = newPage()
                break
            }
            currentPage = pages.last()
        }

        // The banner-and-comment model always begins a page, reusing the current one only when it
        // is empty.
        if (bannerAdModel != null) {
            if (!currentPage.isEmpty()) {
                currentPage = newPage()
            }
            currentPage.addItem(TitleItem(bannerAdModel))
        }

        // The end marker is added without a height check: a spacer when the episode has no next
        // one, else a count item.
        if (!loader.hasNext2) {
            currentPage.addItem(SpacerItem())
        } else {
            currentPage.addItem(CountItem(loader.episodeId))
        }

        return true
    }

    /**
     * Creates a page for this episode and registers it in pages; callers then make it the current
     * page.
     */
    fun newPage(): Page {
        val newPage = Page(pageModel, episodeId)
        pages.add(newPage)
        return newPage
    }
}
