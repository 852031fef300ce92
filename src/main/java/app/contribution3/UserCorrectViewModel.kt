/*
 * Holds the state of a screen where a user reviews proofreading suggestions for one episode's
 * content: paragraphs with their suggested words, the selected suggestion, save and navigation
 * flags, and accept and ignore counters. clearAll reports the counters as an analytics event and
 * then posts a request that clears all corrections. loadContentData fetches episode info, then
 * suspends until the text download callback resumes it. The selection moves either through
 * selectNext, which waits briefly and searches paragraphs by serNo, or through toNext and
 * toPrevious, which step through one flattened reading-order list. Each public LiveData starts out
 * as the same instance as its mutable backing field.
 */
package app.contribution3

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.callbacks3.BaseResponse
import app.coroutine.BaseViewModel
import app.contribution.ProofreadResponse
import app.contribution.ProofreadResponse.ProofreadItem
import app.contribution.UserCorrectLogData
import app.editor.CorrectWordsItem
import app.net.request.RequestBuilder
import app.ui3.ContentItem
import data.callback.CheckContentType
import data.callback.ContributionApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.renvitec.common.event.EventReporter

class UserCorrectViewModel : BaseViewModel() {
    var isSaving = false
    /**
     * When this is still false at clearAll time, every suggestion is reported as ignored.
     */
    var isCorrectionEdited = false
    var correctionState: ProofreadResponse? = null

    var episodeId = 0
    var contentId = 0

    internal val mutableParagraphs = MutableLiveData<List<ContentItem>>()
    /**
     * The selection logic reads mutableParagraphs directly, so it does not see any instance
     * assigned to paragraphs later.
     */
    internal var paragraphs: MutableLiveData<List<ContentItem>> = mutableParagraphs
    /**
     * The repository is created on first use by CorrectionRepoFactory, so one
     * FictionEpisodeInfoApi serves every later call in this view model.
     */
    private val repository by lazy(CorrectionRepoFactory)
    val mutableSelectedIndex = MutableLiveData<Int>()
    var selectedIndex: MutableLiveData<Int> = mutableSelectedIndex
    val mutableSaveEnabled = MutableLiveData<Boolean>()
    var saveEnabled: MutableLiveData<Boolean> = mutableSaveEnabled
    /**
     * These counters are sent in clearAll's analytics event, and clearAll may overwrite
     * ignoreCount there.
     */
    var correctionCounts = UserCorrectLogData()

    val mutableWordItems = MutableLiveData<List<CorrectWordsItem>>()
    var wordItems: LiveData<List<CorrectWordsItem>> = mutableWordItems

    /**
     * This field is private, so only selectNext and selectAdjacent change the selection, and
     * observers read it through selectedWord.
     */
    private val mutableSelectedWord = MutableLiveData<ProofreadItem>()
    var selectedWord: LiveData<ProofreadItem> = mutableSelectedWord


    val mutableCanGoNext = MutableLiveData<Boolean>()
    var canGoNext: LiveData<Boolean> = mutableCanGoNext

    val mutableShowTip = MutableLiveData<Boolean>()
    var showTip: LiveData<Boolean> = mutableShowTip

    private val mutableShowDialog = MutableLiveData<Boolean>()
    var showDialog: LiveData<Boolean> = mutableShowDialog

    fun clearAll() {
        // This runs in a new IO scope rather than viewModelScope, so clearing the view model does
        // not cancel the report or the request.
        CoroutineScope(Dispatchers.IO).launch {
            // 如果未编辑，忽略数量=全部纠错数量
            if (!isCorrectionEdited) {
                // For example, with 5 suggestions and no edits, ignore_error_correction is
                // reported as 5, while accept_error_correction keeps whatever acceptCount holds.
                correctionCounts.ignoreCount = correctionCounts.allCorrectWordsCount
            }

            // 埋点上报
            val params = bundleOf().apply {
                putInt("episode_id", episodeId)
                putInt("content_id", contentId)
                putInt("all_error_correction", correctionCounts.allCorrectWordsCount)
                putInt("ignore_error_correction", correctionCounts.ignoreCount)
                putInt("accept_error_correction", correctionCounts.acceptCount)
            }
            // The event is reported before the clear request is built, so it is sent whether or
            // not the request later succeeds.
            EventReporter.reportButtonClick("纠错采纳结果保存", params)

            // 清空所有纠错request
            RequestBuilder.Options().run {
                withParam("episode_id", episodeId)
                withParam("content_id", contentId)
                cacheTimeout = -1L
                // The response and success listeners are attached to the object that execute
                // returns, after the call is made.
                execute("POST", "/api/v2/novel/contribution/clearCorrections", BaseResponse::class.java).apply {
                    responseListener = ClearAllErrorLog
                    successListener = ClearAllSuccessListener
                }
            }
        }
    }

    /**
     * This returns an empty string without suspending when the episode info fetch yields null.
     * Otherwise it waits for SafeResumeCallback, which yields the cached text, or an empty string
     * on failure. The episodeId parameter shadows the property of the same name.
     */
    suspend fun loadContentData(episodeId: Int): String {
        val episode = repository.fetchEpisodeInfo(episodeId) ?: return ""

        // This turns the callback-based download into a suspend call, and cancelling the caller
        // cancels the continuation.
        return suspendCancellableCoroutine<String> { cont ->
            ContributionApi.downloadEpisodeContent(
                episode.data, episodeId, CheckContentType.NOVEL,
                SafeResumeCallback(cont,episode)
            )
        }
    }

    fun selectNext(correctWordItem: CorrectWordsItem?) {
        viewModelScope.launch {
            // After the 600 ms wait, the paragraphs are read as they stand then, not as they were
            // when the call was made.
            delay(600)
            val currentParagraphs = mutableParagraphs.value

            // 情况1：当前没有选中词 → 跳转到第一个有词的段落的第一个词
            if (correctWordItem == null) {
                // The first paragraph with words is found in list order, not in serNo order. If
                // none has words, the selection is cleared.
                val firstParagraph = currentParagraphs?.firstOrNull { it.words.isNotEmpty() }
                val firstWord = firstParagraph?.words?.minByOrNull { it.offset }
                mutableSelectedWord.value = firstWord
                return@launch
            }

            // 情况2：当前有选中词 → 跳转到下一个词（优先当前段落，次之后续段落，最后第一个段落）
            // 2.1 找到当前词所在的段落
            val currentParagraph = currentParagraphs?.firstOrNull { paragraph ->
                // 段落序号等于当前词的endOffset
                paragraph.serNo == correctWordItem.endOffset
            }

            // 2.2 当前段落中当前词之后的下一个词
            if (currentParagraph != null) {
                // For example, with words at offsets 25, 3 and 10 and a startOffset of 10, sorting
                // gives 3, 10, 25. The word at 10 is picked because the test is >=.
                val nextWordInCurrentParagraph = currentParagraph.words
                    .sortedWith(OffsetComparator)  // 按offset排序
                    .firstOrNull { word ->
                        // 第一个offset >= 当前词startOffset的词
                        word.offset >= correctWordItem.startOffset
                    }

                if (nextWordInCurrentParagraph != null) {
                    mutableSelectedWord.value = nextWordInCurrentParagraph
                    return@launch
                }
            }

            // 2.3 当前段落没有更多词 → 找后续非空段落的第一个词
            val nextNonEmptyParagraph = currentParagraphs?.firstOrNull { paragraph ->
                paragraph.serNo > correctWordItem.endOffset &&
                        paragraph.words.isNotEmpty()
            }

            var nextWord: ProofreadItem? = nextNonEmptyParagraph?.words?.minByOrNull { it.offset }

            // 2.4 后续段落也没有 → 回到第一个有词的段落的第一个词
            if (nextWord == null) {
                // This wraps around to the earliest word of the first non-empty paragraph.
                val firstNonEmptyParagraph = currentParagraphs?.firstOrNull { it.words.isNotEmpty() }
                nextWord = firstNonEmptyParagraph?.words?.minByOrNull { it.offset }
            }

            // The value is null only when no paragraph has words, which clears the selection.
            mutableSelectedWord.value = nextWord
        }
    }

    /** Selects the suggestion after the selected one, in reading order, wrapping to the first. */
    fun toNext() = selectAdjacent(1)

    /** Selects the suggestion before the selected one, in reading order, wrapping to the last. */
    fun toPrevious() = selectAdjacent(-1)

    /**
     * Reading order is by paragraph serNo, then by offset within the paragraph. With no selection
     * the first suggestion is selected; with none at all the selection is cleared.
     */
    private fun selectAdjacent(step: Int) {
        val words = mutableParagraphs.value.orEmpty().sortedBy { it.serNo }
            .flatMap { paragraph -> paragraph.words.sortedBy { it.offset } }
        if (words.isEmpty()) {
            mutableSelectedWord.value = null
            return
        }
        // indexOf compares with equals, so a selected item that is absent from the rebuilt list
        // counts as no selection and leads to the first word.
        val current = words.indexOf(mutableSelectedWord.value)
        // Adding words.size keeps the index non-negative when moving backward. For example, with 4
        // words, current 0 and step -1, (0 - 1 + 4) % 4 = 3, which is the last word.
        mutableSelectedWord.value =
            if (current < 0) words[0] else words[(current + step + words.size) % words.size]
    }
}
