/*
 * Builds the ordered reader sections for one fiction episode and returns one SectionEntry per call
 * that describes what changed. loadSections stores the loader and decides whether ads are allowed.
 * It then either replaces everything with a lock section or, on the first content build, assembles
 * the title, the text and image items, an optional in-text ad and the trailing sections, some of
 * them still empty. Later calls fill one deferred section each, taking the first of author words,
 * achievement, post, episode section or push-more that has data. getDataSource reads the loader,
 * so loadSections must run before it.
 */
package episode.list

import ads3.AdPosition
import ads3.AdService
import ad.debug.BannerFeedItem
import ad.debug.ReaderBannerModel
import app.adapter.DefaultItemLayoutConfig
import app.comic.model.ContentDetail
import app.fiction.reader.ReaderLayoutInfo
import app.fiction.reader.ReaderPageItem
import app.reader.AchievementData
import app.reader5.EpisodeSectionBuilder
import app.reader5.SectionRegistry.ChangeType
import app.reader5.SectionRegistry.SectionEntry
import app.reader5.SectionRegistry.SectionType
import app.reader5.SectionRegistry.SingleItemSection
import app.social2.PushStatusResponse
import app.util2.AbilityConfig
import app.util2.AppHelper
import app.util2.LanguageManager
import app.util2.SafeExecutor
import app.util2.StringUtils2
import app.topic.ReadingLimits
import app.cartoon.viewbinder.BottomTriggerGap
import app.cartoon.viewbinder.LockedPageItem
import app.comment.ui.InsertPicData
import app.comment.ui.ReadScoreData
import app.comment.ui.ReaderPlaceholder
import app.comment.ui.TimeItemData
import detail.mapper.ContentDetailMapper
import novel.reader.AdSettings
import dalmeria.viewmodel.FictionReadViewModel
import reader.episode.EpisodeModuleLoader
import com.alibaba.fastjson.JSONObject
import mobi.renvitec.module.base.sensors.AppQualityLogger

/**
 * viewModel supplies loadingFlag and the open-episodes info that the deferred sections read.
 */
class FictionEpisodeSectionManager(
    val sectionIndex: Int,
    val viewModel: FictionReadViewModel
) : EpisodeSectionBuilder() {

    val logTag = "FictionEpisodeSectionManager"

    /**
     * Keeps the last push status seen, so a repeated equal response produces no entry.
     */
    class PushMoreState {
        var lastPushMore: PushStatusResponse.PushStatus? = null
    }

    val pushMoreState = PushMoreState()
    /**
     * The previous episode, compared with == against the new one to decide whether an existing
     * lock section must be rebuilt.
     */
    var lastModel: ContentDetail? = null
    /**
     * Assigned by loadSections; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loader: EpisodeModuleLoader<ContentDetail>

    /**
     * Read once at construction, so a later change to the ability takes effect only for a new
     * manager.
     */
    val authorsWordsEnabled =
        AbilityConfig.checkAbilityDefault("authors_words")
    /**
     * Recomputed on each loadSections call and read by both the in-text ad insertion and
     * getDataSource.
     */
    var adEnabled = true

    fun loadSections(loader: EpisodeModuleLoader<ContentDetail>): SectionEntry? {
        this.loader = loader
        var resultEntry: SectionEntry? = null
        val model = loader.episode ?: return null

        // Ads are off for an immersive reader while a next episode exists; otherwise the ad
        // service decides.
        adEnabled = if (loader.isImmersive && model.hasNext()) {
            false
        } else {
            AdService.instance.isSupported(AdPosition.READER_NOVEL)
        }

        val lockType = SectionType.Lock

        val oldModel = lastModel
        lastModel = model

        // Paid with a lock section and an equal model gives lock with no entry. Paid with a lock
        // section and a different model rebuilds it as an Update entry of count 1. Paid without a
        // lock section clears everything and counts the added items. Unpaid with a lock section
        // clears it as a Remove entry. Otherwise content is built below.
        val (isLock, lockEntry) = if (model.isPaid) {
            if (hasSection(lockType)) {
                if (oldModel == model) {
                    true to null
                } else {
                    sections.clear()
                    addSection(lockType)
                    addItem(lockType, LockedPageItem(model))
                    val changeEntry = SectionEntry("lk/mc/" + model.episodeId)
                    changeEntry.count = 1
                    changeEntry.type = ChangeType.Update
                    true to changeEntry
                }
            } else {
                sections.clear()
                addSection(lockType)
                val count = addItem(lockType, LockedPageItem(model))
                val changeEntry = SectionEntry("lk/" + model.episodeId)
                changeEntry.count = count
                true to changeEntry
            }
        } else {
            if (hasSection(lockType)) {
                sections.clear()
                val changeEntry = SectionEntry("ul/" + model.episodeId)
                changeEntry.type = ChangeType.Remove
                true to changeEntry
            } else {
                false to null
            }
        }

        // A lock change ends the call, so content after an unlock is built on the next call, when
        // neither a lock section nor content items remain.
        if (isLock) {
            resultEntry = lockEntry
            flattenItems()
            return resultEntry
        }

        val contentType = SectionType.Content

        // Content is built only once per manager state, and this flag is also handed to every
        // deferred createSectionEntry call.
        val hasContent = hasItems(contentType)
        var contentEntry: SectionEntry? = null
        if (!hasContent) {
            if (!loader.isImmersive) {
                if (model.extend != null) {
                    addItem(contentType, InsertPicData(model.contentId, model.episodeId, model.extend!!))
                }
            }

            addSection(contentType)
            addItem(contentType, model.displayTitle)
            // Spans of type 10001 become ReaderLayoutInfo items. Other spans become ReaderPageItem
            // only when the model has images, and are dropped otherwise. A null span list yields
            // an empty list.
            val contentItems = buildList<Any> {
                model.richTextSpans?.forEach { span ->
                    if (span.type == 10001) {
                        val item = ReaderLayoutInfo(
                            span,
                            model.contentId,
                            model.episodeId,
                            model.segment_version,
                            null,
                            model.contentTitle,
                            model.episodeTitle,
                            model.episodeWeight
                        )
                        // Zero is treated as uncounted. Thai text is measured by non-punctuation
                        // characters and other text by words, and the result feeds the ad
                        // threshold total below.
                        if (item.subtitleStart == 0) {
                            val contentText = item.image.contentText ?: ""
                            item.subtitleStart = if (LanguageManager.isThai(AppHelper.getContext())) {
                                StringUtils2.countNonPunctuation(contentText)
                            } else {
                                StringUtils2.countWords(contentText)
                            }
                        }
                        add(item)
                    } else {
                        model.images?.takeIf { it.isNotEmpty() }?.let { images ->
                            add(ReaderPageItem(span, images))
                        }
                    }
                }
            }

            // With a threshold of 300 and paragraph counts 200, 150 and 100, the total reaches 350
            // after the second paragraph, so the single ad follows the third. Image items neither
            // count nor trigger the ad.
            val displayItems = if (AdSettings.hasAdInsideContentAfter && adEnabled) {
                // 累计字数达到阈值后，在下一个文字段落之后插入一条广告
                buildList<Any> {
                    var isAdInserted = false
                    var reachedThreshold = false
                    var totalWordsCount = 0
                    for (item in contentItems) {
                        add(item)
                        if (item is ReaderLayoutInfo && !isAdInserted) {
                            if (reachedThreshold) {
                                val adItem = ReaderBannerModel(
                                    AdPosition.READER_NOVEL_INSIDE,
                                    model.toSummary()
                                )
                                add(BannerFeedItem(adItem))
                                isAdInserted = true
                            }
                            totalWordsCount += item.subtitleStart
                            if (totalWordsCount >= AdSettings.adInsideContentAfter) {
                                reachedThreshold = true
                            }
                        }
                    }
                }
            } else {
                contentItems
            }
            addItemCollection(contentType, displayItems)
            // Fewer than five display items logs a quality event with the ids and the data URL;
            // the guard keeps a logging failure from aborting the build.
            SafeExecutor.executeSafely("$logTag.checkItemsCount") {
                if (displayItems.size < 5) {
                    val fields = AppQualityLogger.Fields().apply {
                        bizType = "fiction_items_maybe_invalid"
                        message = JSONObject().apply {
                            put("content_id", model.contentId)
                            put("episode_id", model.episodeId)
                            put("items_size", displayItems.size)
                            put("file_url", model.markdownDataUrl)
                        }.toJSONString()
                    }
                    AppQualityLogger.logQuality(fields)
                }
            }
            addItem(contentType, DefaultItemLayoutConfig(20))

            // A trailer is shown only on the last episode with a positive nextOpenAt, which is
            // multiplied by 1000 before being passed to TimeItemData.
            if (!model.hasNext() && model.nextOpenAt > 0L) {
                addSection(SectionType.Trailer)
                addItems(
                    SectionType.Trailer,
                    DefaultItemLayoutConfig(40),
                    TimeItemData(model.contentImageUrl, model.nextOpenAt * 1000)
                )
            }

            // The AuthorWord section is created empty when author words are enabled and present,
            // or when advertise contents exist; it is filled in a later call.
            val hasAuthorsWords = authorsWordsEnabled
                    && !model.authorsWords.isNullOrEmpty()
            if (hasAuthorsWords) {
                addSection(SectionType.AuthorWord)
            } else {
                if (!model.advertiseContents.isNullOrEmpty()) {
                    addSection(SectionType.AuthorWord)
                }
            }

            // Always added empty; it gets items only if the open-episodes milestone matches this
            // episode.
            addSection(SectionType.Achievement)

            if (!loader.isImmersive) {
                if (model.extend != null) {
                    val item = InsertPicData(model.contentId, model.episodeId, model.extend!!)
                    addSection(SectionType.ExtendAd)
                    addItems(SectionType.ExtendAd, DefaultItemLayoutConfig(20), item)
                }
            }

            addSection(SectionType.Operator)
            addItem(SectionType.Operator, model)
            addSection(SectionType.BannerAdAndComment)

            // The immersive reader gets none of the score, contribution, push-more or post
            // sections.
            if (!loader.isImmersive) {
                addSection(SectionType.Score)
                // The placeholder takes precedence over the score prompt, so at most one of them
                // is added.
                val showPlaceholder =
                    !model.hasNext() && model.episodeWeight > 20 && !viewModel.loadingFlag
                if (showPlaceholder) {
                    addItem(SectionType.Score, ReaderPlaceholder())
                } else if (ReadingLimits.shouldShowPrompt(
                        model.hasNext(),
                        viewModel.loadingFlag,
                        model.episodeWeight
                    )
                ) {
                    addItem(SectionType.Score, ReadScoreData(model.episodeWeight))
                }

                val addContribution = !model.hasNext() && !model.guideText.isNullOrEmpty()
                if (addContribution) {
                    addSection(SectionType.Contribution)
                }

                if (!model.hasNext()) {
                    addSection(SectionType.PushMore)
                }
                if (loader.isRefreshEnabled) {
                    addSection(SectionType.Post)
                }
            }

            // The guard keeps a single BottomFlag section, holding the gap item that carries the
            // episode id.
            if (!hasSection(SectionType.BottomFlag)) {
                addSection(SectionType.BottomFlag)
                addItem(SectionType.BottomFlag, BottomTriggerGap(model.episodeId))
            }

            // Appended directly to sections rather than through addSection, as an unnamed final
            // spacer.
            sections.add(SingleItemSection(DefaultItemLayoutConfig(48)))
            // Its count of 0 is replaced by the flattened item total only if no deferred entry is
            // produced in this call.
            val updateMoreEntry = SectionEntry("um/" + loader.episodeId)
            updateMoreEntry.count = 0
            contentEntry = updateMoreEntry
        }

        // Each deferred fill runs only while resultEntry is still null, so the first one with data
        // wins and the rest wait for later calls.
        val openEpInfo = viewModel.getOpenEpisodesInfo()
        if (resultEntry == null && openEpInfo != null) {
            resultEntry = createSectionEntry(SectionType.AuthorWord, hasContent) {
                val item = ContentDetailMapper.mapContentDetail(
                    openEpInfo,
                    model.authorsWords,
                    model.advertiseContents
                )
                addItems(SectionType.AuthorWord, DefaultItemLayoutConfig(35), item)
            }
        }
        if (resultEntry == null && openEpInfo != null && openEpInfo.popularMileStone?.episodeId == model.episodeId) {
            resultEntry = createSectionEntry(SectionType.Achievement, hasContent) {
                addItems(
                    SectionType.Achievement,
                    AchievementData(
                        openEpInfo.imageUrl,
                        openEpInfo.blurredImageUrl,
                        openEpInfo.title,
                        openEpInfo.popularMileStone.value,
                        openEpInfo.popularMileStone.message
                    ),
                    DefaultItemLayoutConfig(16)
                )
            }
        }
        val topicFeed = loader.topicFeedResponse
        if (resultEntry == null && topicFeed != null && (!topicFeed.data.isNullOrEmpty())) {
            resultEntry = createSectionEntry(SectionType.Post, hasContent) {
                addItems(SectionType.Post, topicFeed)
            }
        }

        if (resultEntry == null) {
            resultEntry = buildEpisodeSection(loader, hasContent)
        }

        if (resultEntry == null) {
            // A new status with no previous one creates the section entry. A changed status
            // replaces the first item of the existing section as an Update at that offset with
            // count 1, or gives null if the section is missing. An equal status gives null. The
            // stored status is updated whenever data is present.
            resultEntry = loader.pushStatusResponse?.data?.let { pushMore ->
                if (pushMoreState.lastPushMore != pushMore) {
                    if (pushMoreState.lastPushMore == null) {
                        createSectionEntry(SectionType.PushMore, hasContent) {
                            addItems(SectionType.PushMore, pushMore)
                        }
                    } else {
                        findSection(SectionType.PushMore)?.let { section ->
                            section.items.set(0, pushMore)
                            val offset = getSectionOffset(SectionType.PushMore)
                            SectionEntry("upm/" + loader.episodeId)
                                .also {
                                    it.type = ChangeType.Update
                                    it.offset = offset
                                    it.count = 1
                                }
                        }
                    }
                } else {
                    null
                }.also { pushMoreState.lastPushMore = pushMore }
            }
        }

        // A deferred entry keeps its own count. Otherwise the content entry reports the full
        // flattened size, and when neither exists the items are not flattened.
        if (resultEntry != null) {
            flattenItems()
        } else if (contentEntry != null) {
            val items = flattenItems()
            contentEntry.count = items.size
            resultEntry = contentEntry
        }

        return resultEntry
    }

    /**
     * Returns a READER_NOVEL banner only when the episode exists, allows ads and adEnabled is
     * true; otherwise it returns null.
     */
    override fun getDataSource(): ReaderBannerModel? {
        val model = loader.episode ?: return null
        val ad: ReaderBannerModel? = if (!model.showAd || (!adEnabled)) {
            null
        } else {
            ReaderBannerModel(
                AdPosition.READER_NOVEL,
                model.toSummary()
            )
        }
        return ad
    }
}
