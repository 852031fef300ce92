/*
 * Keeps one AdBannerProvider per episode in the sections list, fills its sections from that
 * episode's loader, and passes any resulting change to the TypesAdapter. updateSections walks the
 * loaders in order, summing each provider's item count so that an entry's offset inside its
 * provider becomes an adapter position. That change is then applied as a full reset, an insert, a
 * removal or an update. getEpisodeIndexPosition sums item counts in the same way to map an episode
 * index to a position. The order of the sections list has to match the adapter's item order, so a
 * Prev load puts its new provider at the front.
 */
package app.reader4

import app.adapter.DefaultItemLayoutConfig
import app.cartoon.viewbinder.BottomTriggerGap
import app.cartoon.viewbinder.LockedPageItem
import app.comic.model.ComicEpisode
import app.comment.ui.ReadScoreData
import app.comment.ui.ReaderPlaceholder
import app.reader.BaseReadViewModel.UpdateType
import app.reader3.UnlockItem
import app.reader5.SectionRegistry.ChangeType
import app.reader5.SectionRegistry.SectionEntry
import app.reader5.SectionRegistry.SectionType
import app.topic.ReadingLimits
import app.translator.ItemSpacing
import app.translator.TranslatorGroup
import app.util2.ConditionalSelector
import ads3.AdPosition
import ads3.AdService
import cartoon.reader.CartoonEpisodeModuleLoader
import cartoon.reader.CartoonReadViewModel
import cartoon.reader.EpisodeContentItem
import mobi.renvitec.module.base.sensors.AppQualityLogger
import recycler.types.TypesAdapter
import reader.episode.EpisodeModuleLoader

internal class ReaderSectionManager(
    val viewModel: CartoonReadViewModel,
    private val adapter: TypesAdapter,
) {
    private val tag = "CartoonReaderSectionManager"
    /**
     * One provider per episode id, kept in adapter order. It is cleared only by a New update.
     */
    private val sections = arrayListOf<AdBannerProvider>()
    /**
     * Copy of the most recent loader list. It is used to run updateSections again after a change
     * has been sent to the adapter.
     */
    private var loaders: List<EpisodeModuleLoader<ComicEpisode>>? = null

    /**
     * Returns the target position: for an Insert it is the inserted offset after Next, 0 after
     * Prev, and otherwise the passed value. An empty list returns the passed value without
     * touching any state.
     */
    fun updateSections(
        list: List<EpisodeModuleLoader<ComicEpisode>>,
        updateType: UpdateType = UpdateType.Update,
        targetPosition: Int = -1
    ): Int {
        var targetPosition = targetPosition
        if (list.isEmpty()) return targetPosition
        // New drops every provider, and every change found in this pass is then sent as
        // resetItems2 with all items instead of a ranged notify.
        val resetAll = updateType == UpdateType.New
        if (resetAll) {
            sections.clear()
        }
        loaders = list.toList()
        var accumulatedOffset = 0
        for (loader in list) {
            var updateResult: SectionEntry? = null
            // An existing provider is reused by episode id. A new one is appended, or put at index
            // 0 when the update type is Prev.
            val section: AdBannerProvider = sections.firstOrNull { it.sectionId == loader.episodeId }
                ?: AdBannerProvider(
                    sectionId = loader.episodeId,
                    viewModel = viewModel
                ).also {
                    if (updateType != UpdateType.Prev) {
                        sections.add(it)
                    } else {
                        sections.add(0, it)
                    }
                }
            // The provider always takes the newest loader for its episode, even when the provider
            // is reused.
            section.loader = loader

            val episode = loader.episode
            episode?.also { response ->
                with(section) {
                    // lock section: add, replace or remove it depending on the episode's lock state
                    val lockSection = SectionType.Lock
                    // The previous response is kept so that an unchanged paid episode can be told
                    // apart from a changed one. cachedResponse is overwritten before the branch
                    // runs.
                    val previousResponse = cachedResponse
                    cachedResponse = response
                    // A first value of true means the lock path handled this episode, so the
                    // normal content building below is skipped.
                    val lockResult: Pair<Boolean, SectionEntry?> = if (response.isPaid()) {
                        if (hasSection(lockSection)) {
                            // The same paid response as last time gives no entry, so the adapter
                            // is not notified.
                            if (previousResponse == response) {
                                Pair(true, null)
                            } else {
                                sections.clear()
                                addSection(lockSection)
                                addItem(lockSection, LockedPageItem(response))
                                val entry = SectionEntry("lk/mc/${response.episodeId}")
                                entry.count = 1
                                entry.type = ChangeType.Update
                                Pair(true, entry)
                            }
                        } else {
                            // A paid episode with no lock section yet gets an UnlockItem. The
                            // count returned by addItem becomes the entry's count, and the entry
                            // type is left at SectionEntry's default.
                            val unlockItem = UnlockItem(response)
                            addSection(lockSection)
                            val count = addItem(lockSection, unlockItem)
                            val entry = SectionEntry("lk/${response.episodeId}")
                            entry.count = count
                            Pair(true, entry)
                        }
                    } else if (hasSection(lockSection)) {
                        // The flattened size is read before clearing because it becomes the
                        // removal count. Only one item, the lock item, is expected, and any other
                        // size is reported to the quality log.
                        val size = flattenItems().size
                        if (size != 1) {
                            val fields = AppQualityLogger.Fields()
                            fields.bizType = "checkLockSection"
                            fields.description = "remove not only lock item"
                            AppQualityLogger.logQuality(fields)
                        }
                        sections.clear()
                        val entry = SectionEntry("ul/${response.episodeId}")
                        entry.type = ChangeType.Remove
                        entry.count = size
                        Pair(true, entry)
                    } else {
                        Pair(false, null)
                    }
                    val (result, updateResult0) = lockResult
                    updateResult = updateResult0
                    if (!result) {
                        // Ads are allowed only outside immersive mode and only when the ad service
                        // supports the reader comics position.
                        adAllowed =
                            !loader.isImmersive && AdService.instance().isSupported(AdPosition.READER_COMICS)
                        var notifyContentOnce = false
                        var contentEntry: SectionEntry? = null
                        // Content is built once per provider. notifyContentOnce marks that first
                        // build, and later steps fold their changes into the single content entry
                        // instead of reporting them separately.
                        if (!hasItems(SectionType.Content)) {
                            addSection(SectionType.Content)
                            addItem(SectionType.Content, response.episodeTitle)
                            addItemCollection(SectionType.Content, EpisodeContentItem.toItemList(response))
                            // show next episode pre hint
                            if (response.next == null && !response.isEnd) {
                                val days = response.nextEpisodeOpenDaysAfter
                                if (days >= 0) {
                                    addItem(SectionType.Content, ItemSpacing(days))
                                }
                            }
                            if (response.translatedBy.isNotEmpty()) {
                                addItems(
                                    SectionType.Content,
                                    TranslatorGroup(response.translatedBy),
                                    DefaultItemLayoutConfig(8, pageSize)
                                )
                            }

                            notifyContentOnce = true
                            contentEntry = SectionEntry("um/${loader.episodeId}")
                            // Count 0 is temporary. It is replaced with the full flattened size
                            // once all sections have been added.
                            contentEntry.count = 0
                            if (!loader.isImmersive) {
                                val popularMileStone = viewModel.getOpenEpisodesInfo()?.popularMileStone
                                // The Achievement section is added only when the open-episodes
                                // milestone points at this episode.
                                if (popularMileStone != null && popularMileStone.episodeId == response.episodeId) {
                                    addSection(SectionType.Achievement)
                                }
                            }
                            addSection(SectionType.Operator)
                            addItem(SectionType.Operator, response)
                            addSection(SectionType.Comment)
                        }
                        if (notifyContentOnce) {
                            if (!loader.isImmersive) {
                                addSection(SectionType.Score)
                                // A placeholder is used for last episodes weighing over 20
                                // while nothing is loading. Otherwise ReadingLimits decides on the
                                // score prompt.
                                if (!response.hasNext() && response.episodeWeight > 20 && !viewModel.loadingFlag) {
                                    addItems(SectionType.Score, ReaderPlaceholder())
                                } else if (ReadingLimits.shouldShowPrompt(
                                        response.hasNext(),
                                        viewModel.loadingFlag,
                                        response.episodeWeight
                                    )
                                ) {
                                    addItem(
                                        SectionType.Score,
                                        ReadScoreData(response.episodeWeight)
                                    )
                                }
                                if (loader.isRefreshEnabled) {
                                    addSection(SectionType.Post)
                                }
                                addSection(SectionType.BannerAdAndComment)

                                buildEpisodeSection(loader, false)
                            }
                        }
                        viewModel.getOpenEpisodesInfo()?.also { entryInfo ->
                            // 奖杯和评论有新的数据变动
                            val achievementEntry =
                                createSectionEntry(
                                    SectionType.Achievement,
                                    !notifyContentOnce,
                                    AchievementPopupInvoker(section, entryInfo)
                                )
                            achievementEntry?.also { newAchievement ->
                                updateResult = newAchievement
                            }
                        }

                        run {
                            // Each run block acts only while no entry exists, so one pass reports
                            // at most one change per episode.
                            if (updateResult != null) return@run
                            val cartoonLoader = loader as? CartoonEpisodeModuleLoader ?: return@run

                            // other data updated
                            val emojis = cartoonLoader.likeEmojiConfig
                            // The emoji config is copied into the response once. After the first
                            // build this yields an Update at the Operator section offset, and only
                            // when that offset is not negative.
                            if (emojis != null && response.emojis == null) {
                                response.emojis = emojis.data
                                if (!notifyContentOnce) {
                                    val offset = getSectionOffset(SectionType.Operator)
                                    if (offset >= 0) {
                                        updateResult = SectionEntry("uo/${response.episodeId}").apply {
                                            type = ChangeType.Update
                                            this.offset = offset
                                        }
                                    }
                                }
                            }
                        }

                        run {
                            if (updateResult != null) return@run
                            // load new post
                            val posts = loader.topicFeedResponse?.takeIf {
                                it.data?.isNotEmpty() == true
                            } ?: return@run
                            updateResult =
                                createSectionEntry(
                                    SectionType.Post, !notifyContentOnce,
                                    SectionLoadInvoker(this, SectionType.Post, posts)
                                )
                        }
                        val bottomFlag = SectionType.BottomFlag
                        // The bottom trigger gap is added once per provider, after all other
                        // sections.
                        if (!hasSection(bottomFlag)) {
                            addSection(bottomFlag)
                            addItem(bottomFlag, BottomTriggerGap(response.episodeId))
                        }

                        // When an entry already exists, the items are flattened again. On a first
                        // build with no other entry, the content entry takes the whole flattened
                        // size as its count.
                        if (updateResult != null) {
                            flattenItems()
                        } else if (contentEntry != null) {
                            contentEntry.count = flattenItems().size
                            updateResult = contentEntry
                        }
                    } else {
                        // On the lock path, flattening runs only when there is a change to report.
                        updateResult?.also {
                            flattenItems()
                        }
                    }
                }
            }
            ({ "update Result: $updateType, $updateResult" }).log(tag)
            updateResult?.also {
                adapter.actionLog.log("u/$it, s/$accumulatedOffset")
                // The list holds every provider's items in sections order, and offsets index into
                // it.
                val list = ArrayList<Any>()
                sections.forEach { s -> list.addAll(s.allItems) }
                if (resetAll) {
                    adapter.actionLog.log("notifyAll")
                    adapter.resetItems2(list)
                    ({ "notifyDataSetChanged" }).log(tag)
                } else {
                    // Items of earlier providers plus the entry's own offset. For example, 40
                    // earlier items and an entry offset of 5 give 45.
                    val offset = accumulatedOffset + it.offset
                    when (it.type) {
                        ChangeType.Insert -> {
                            // A count of 0 means the provider's whole item list is inserted.
                            val cnt = ConditionalSelector.select(it.count == 0, section.allItems.size, it.count)
                            if (cnt == 1) {
                                adapter.addItem(item = list[offset], index = offset)
                            } else if (cnt > 1) {
                                adapter.addItems(list.subList(offset, offset + cnt), index = offset)
                            }
                            ({ "notifyItemRangeInserted $offset, $it" }).log(tag)
                            targetPosition = when (updateType) {
                                UpdateType.Next -> {
                                    offset
                                }
                                UpdateType.Prev -> {
                                    0
                                }
                                else -> {
                                    targetPosition
                                }
                            }
                        }
                        ChangeType.Remove -> {
                            // The removal uses the count that was recorded before the lock section
                            // was cleared.
                            adapter.removeRange(offset, it.count)
                            ({ "notifyItemRangeRemoved $offset, $it" }).log(tag)
                        }
                        ChangeType.Update -> {
                            if (it.count == 1) {
                                adapter.setItem(item = list[offset], index = offset)
                            } else if (it.count > 1) {
                                adapter.setItems(newItems = list.subList(offset, offset + it.count), index = offset)
                            }
                            ({ "notifyItemRangeChanged $offset, $it" }).log(tag)
                        }
                    }
                }
                // After each applied change, every stored loader is processed again with Update.
                // That pass's return value is discarded, and this loop then goes on with the next
                // loader.
                loaders?.also {
                    ({ "continue to render episodes" }).log(tag)
                    updateSections(list = it)
                }
                ({ "notify content update" }).log(tag)
            }
            // The offset grows by this provider's current item count, so the next provider's
            // positions start after it.
            accumulatedOffset += section.allItems.size
        }
        return targetPosition
    }

    /**
     * 根据章节数计算它对应的position
     */
    fun getEpisodeIndexPosition(index: Int): Int {
        // Sums the item counts of the first index providers. For example, sizes 10 and 12 with
        // index 2 give 22. An index of 0 or less gives 0.
        var position = 0
        if (index > 0) {
            try {
                for (i in 0 until index) {
                    position += sections[i].allItems.size
                }
            } catch (e: Throwable) {
                val fields = AppQualityLogger.Fields()
                fields.bizType = tag
                fields.errorMessage = e.message
                fields.message = "index($index), size(${sections.size})"
                fields.description = "getEpisodeIndexPosition error"
                AppQualityLogger.logQuality(fields)
                return -1
            }
        }
        ({ "getEpisodeIndexPosition for $index: $position" }).log(tag)
        return position
    }
}
