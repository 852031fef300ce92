/*
 * Tracks article text as it is edited, sends it for grammar checking, and keeps the resulting
 * matches for the UI. Edits come in through checkArticle for line-based novels or
 * beldaVikCheckArticle for Int-keyed texts. Both collect the edited text in a map and total its
 * words. Once the feature-flagged minimum is reached, they build a list of DocumentContent lines
 * with the edited ones flagged isModified. submitToCheckArticle turns that list into RichText and
 * sends it through ArticleCheckAction. It drops matches whose origin is on this content's ignore
 * list in the local database, merges the rest with pendingMatches sorted by offset, and publishes
 * and stores them. Only one check job runs at a time, and input that arrives while it is active is
 * dropped.
 */
package app.content3

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.comic.model.GrammarCheckResult.GrammarMatch
import app.contribution.DocumentContent
import app.database.writer.DataBaseWriter
import app.diagnostics2.launchSafely
import app.fiction.model.ContributionErrorCorrectionData
import app.fiction.model.ContributionIgnoreCheckData
import app.ui.text.ContributionEventLogger
import app.ui.text.ContributionFeatureFlags
import api.writing.RichText
import com.alibaba.fastjson.JSON
import data.callback.ArticleCheckAction
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.module.base.db.room.MTDataBase
import mobi.renvitec.module.base.sensors.AppQualityLogger

/**
 * The view model supplies the coroutine scope for every check and ignore-list job, and episodeId
 * is read when merged results are saved.
 */
class ArticleDataProcessor(
    val contentId: Long,
    val type: ArticleType,
    @JvmField val viewModel: ViewModel,
    @JvmField var episodeId: Long
) {

    /**
     * For one edited line text, totalCount is which occurrence of that text, counting from zero,
     * was edited. loopCount starts at -1 and is advanced once per equal line while the list is
     * rebuilt, so the line where the two become equal is the one marked modified.
     */
    data class MatchWordCount(val totalCount: Int, var loopCount: Int)

    enum class ArticleType {
        NOVEL, DIALOG_NOVEL
    }

    // For Grammar Check
    val mutableMatches = MutableLiveData<ArrayList<GrammarMatch>>()
    /**
     * Read-only view of mutableMatches; it receives the merged, offset-sorted list after each
     * check that finds something, or whatever updateMatches is given.
     */
    @JvmField
    val matches: LiveData<ArrayList<GrammarMatch>> = mutableMatches

    // For Editable
    private val cachedArticles = ArrayList<DocumentContent>()
    private var checkJob: Job? = null
    /**
     * Matches still shown to the user: new results are merged into it, addIgnoreWordsToLocal
     * removes entries whose origin is an ignored word, and updateMatches replaces it.
     */
    @JvmField
    val pendingMatches: ArrayList<GrammarMatch> = arrayListOf()
    val articleList = ArrayList<DocumentContent>()
    @JvmField
    var matchCount = 0
    @JvmField
    var unusedCount = 0
    val mutableIndices = MutableLiveData<List<Int>>()
    val indices: LiveData<List<Int>> = mutableIndices
    /**
     * Edited line texts waiting to be checked. An entry stays until the line holding its targeted
     * occurrence is found, so its words keep counting toward minWordCount across calls.
     */
    val matchWordMap = HashMap<String, MatchWordCount>()
    /**
     * Texts given to beldaVikCheckArticle, keyed by Int; a later call with the same key overwrites
     * the text, and nothing in this class removes entries.
     */
    val beldaVikMatchWordMap = HashMap<Int, String>()

    private val minWordCount: Int
    private val enabled: Boolean

    /**
     * The minimum word count and the enabled flag come from feature flags chosen by type; when
     * disabled, checkArticle, beldaVikCheckArticle and resetArticleText return at once.
     */
    init {
        if (type == ArticleType.NOVEL) {
            minWordCount = ContributionFeatureFlags.getMinWordsToCheck("fiction")
            enabled = ContributionFeatureFlags.isFictionEnabled()
        } else {
            minWordCount = ContributionFeatureFlags.getMinWordsToCheck("dialog_novel")
            enabled = ContributionFeatureFlags.isBeldaVikEnabled()
        }
    }

    /**
     * Adds one word to this content's ignore list on IO. The first stored record's JSON array is
     * parsed and turned into a set, so a repeated word is stored once, and then written back. With
     * no record, a new one is created, tagged "novel" or "dialog_novel".
     */
    fun addIgnoreWordsToLocal(ignoreWords: String) {
        viewModel.viewModelScope.launchSafely(Dispatchers.IO) {
            val contributionIgnoreCheckData = queryContributions().firstOrNull()
            if (contributionIgnoreCheckData != null) {
                val list = JSON.parseArray(
                    contributionIgnoreCheckData.ignoreCheckWords,
                    String::class.java
                )
                list.toHashSet().apply {
                    add(ignoreWords)
                    // merge all ignore check words
                    contributionIgnoreCheckData.ignoreCheckWords = JSON.toJSONString(this)
                    DataBaseWriter.insert(contributionIgnoreCheckData)
                }
            } else {
                DataBaseWriter.insert(
                    ContributionIgnoreCheckData(
                        contentId = contentId,
                        type = if (type == ArticleType.NOVEL) "novel" else "dialog_novel",
                        ignoreCheckWords = JSON.toJSONString(HashSet<String>().apply {
                            add(ignoreWords)
                        })
                    )
                )
            }
            // remove match
            withContext(Dispatchers.Main) {
                // Runs on Main after the database write and removes only pending matches whose
                // origin equals the word exactly.
                pendingMatches.removeAll {
                    it.context.origin == ignoreWords
                }
            }
        }

    }

    /**
     * Check the article for catching matches of grammar errors on the change of the text input.
     */
    fun checkArticle(
        text: CharSequence,
        selectionEnd: Int,
        type: ArticleType
    ) {
        if (!enabled) {
            return
        }
        // A new check starts only when no job exists or the last one has finished; edits in
        // between are not queued, so the next edit after completion triggers the following check.
        if (checkJob == null || checkJob?.isActive != true) {
            checkJob = viewModel.viewModelScope.launch {
                val articleTextList = text.toString()
                val matchMap: HashMap<String, MatchWordCount> = if (type == ArticleType.NOVEL) {
                    val articleTextByNewline = articleTextList
                    val tempMatchMap = hashMapOf<String, MatchWordCount>()
                    // walk back to the start of the line being edited
                    var count = 0
                    // Steps left from the cursor. A newline met before any character is skipped,
                    // so a cursor just after a line break still picks the line before it. For
                    // "ab\ncd" with selectionEnd 5 the walk stops at index 2, giving substring
                    // "\ncd" and matchWord "cd". For "ab\n" with selectionEnd 3 it runs to index 0
                    // and gives "ab".
                    var charIndex = selectionEnd
                    while (charIndex > 0) {
                        charIndex--
                        if (articleTextByNewline[charIndex] == '\n') {
                            if (count <= 0) {
                                continue
                            }
                            break
                        }
                        count++
                    }
                    if (charIndex >= 0) {
                        val substring = articleTextByNewline.substring(charIndex, selectionEnd)
                        val matchWord = substring.replace("\n", "")
                        val indexList = articleTextByNewline.split("\n")
                        // All offsets of the edited text are gathered, capped by the line count,
                        // because the same line text may occur several times in the article.
                        val t = findAllMatchWordIndices(articleTextByNewline, matchWord, indexList.size)
                        var targetFindIndex = -1
                        // The occurrence whose end lies within two characters of the cursor
                        // becomes the target; if several do, the last one wins. In the "ab\ncd"
                        // example the only offset is 3, and |3 + 2 - 5| = 0, so targetFindIndex is
                        // 0. If none is close it stays -1, no line is marked for this entry, and
                        // the entry stays in matchWordMap.
                        t.forEach {
                            if (abs(it + matchWord.length - selectionEnd) <= 2) {
                                targetFindIndex = t.indexOf(it)
                            }
                        }
                        tempMatchMap[matchWord] = MatchWordCount(
                            totalCount = targetFindIndex,
                            loopCount = -1
                        )
                    }
                    tempMatchMap
                } else {
                    // Dialog novels key the whole text as one entry at occurrence 0, so a line is
                    // marked modified only when it equals the full text, as with single-line text.
                    val articleTextByNewline = articleTextList
                    val tempMatchMap = hashMapOf<String, MatchWordCount>()
                    tempMatchMap[articleTextByNewline] = MatchWordCount(
                        totalCount = 0,
                        loopCount = -1
                    )
                    tempMatchMap
                }
                matchWordMap.putAll(matchMap)
                // Words are counted over all pending keys, not the whole article: splitting "
                // hello world " on whitespace and dropping empty pieces gives 2.
                var wordCount = 0
                for (key in matchWordMap.keys) {
                    wordCount += key.split("\\s+".toRegex()).filter { it.isNotEmpty() }.size
                }
                if (wordCount >= minWordCount) {
                    val editTextByNewLine = text.split("\n")
                    articleList.clear()
                    // Every line of the full text is rebuilt. A line equal to a pending key
                    // advances its loopCount, and on reaching totalCount it is flagged modified
                    // and the key is removed. With two identical lines and totalCount 1, only the
                    // second line is flagged.
                    editTextByNewLine.forEach {
                        var modified = false
                        if (matchWordMap.containsKey(it)) {
                            val matchWordCount = matchWordMap[it]
                            if (matchWordCount != null) {
                                matchWordCount.loopCount++
                            }
                            if (matchWordCount != null && matchWordCount.totalCount == matchWordCount.loopCount) {
                                modified = true
                                matchWordMap.remove(it)
                            }
                        }
                        articleList.add(
                            DocumentContent().apply {
                                // Every line, empty or not, ends in exactly one newline.
                                content = if (!TextUtils.isEmpty(it)) "${it}\n" else "\n"
                                isModified = modified
                            }
                        )
                    }
                    if (articleList.isNotEmpty()) {
                        // The check itself runs on IO; submitToCheckArticle switches back to Main
                        // before touching the shared lists.
                        withContext(Dispatchers.IO) {
                            submitToCheckArticle(articleList)
                        }
                    }
                }
            }
        }
    }

    /**
     * Merges the given texts into beldaVikMatchWordMap and, once their total words reach the
     * minimum, rebuilds articleList. Every stored text is flagged modified and added in HashMap
     * iteration order, and then beldaVikCheckInScope is called on IO. This path shares checkJob
     * with checkArticle, so only one of the two runs at a time.
     */
    fun beldaVikCheckArticle(articleTextList: HashMap<Int, String>) {
        if (!enabled) {
            return
        }
        if (checkJob == null || checkJob?.isActive != true) {
            checkJob = viewModel.viewModelScope.launch {
                val matchMap: HashMap<Int, String> = articleTextList
                beldaVikMatchWordMap.putAll(matchMap)
                var wordCount = 0
                for (value in beldaVikMatchWordMap.values) {
                    wordCount += value.split("\\s+".toRegex()).filter { it.isNotEmpty() }.size
                }
                if (wordCount >= minWordCount) {
                    articleList.clear()
                    beldaVikMatchWordMap.values.forEach {
                        articleList.add(
                            DocumentContent().apply {
                                content = if (!TextUtils.isEmpty(it)) "${it}\n" else "\n"
                                isModified = true
                            }
                        )
                    }
                    if (articleList.isNotEmpty()) {
                        withContext(Dispatchers.IO) {
                            beldaVikCheckInScope()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the same request as submitToCheckArticle but returns the filtered matches instead of
     * publishing them. It returns an empty list when the check gives null, a copy when matches are
     * non-empty, and otherwise the matches list itself, which may be empty or null. cachedArticles
     * is refreshed on the calling thread, and pendingMatches is left unchanged.
     */
    suspend fun beldaVikSubmitToCheckArticle(tempArticleList: List<DocumentContent>): List<GrammarMatch>? {
        val richText = RichText().apply {
            annotation = tempArticleList.map {
                if (it.isModified) {
                    RichText.TextSpan().also { n ->
                        n.text = it.content.replace(
                            "\ufffc",
                            " "
                        )
                    }
                } else {
                    RichText.MarkupAnnotation().also { n ->
                        n.markup = it.content.replace(
                            "\ufffc",
                            " "
                        )
                    }
                }
            }
        }
        val action = ArticleCheckAction()
        val result = action.check(
            data = JSON.toJSONString(richText),
            type = type,
            useDefaultRoute = false
        ) ?: return ArrayList()
        return result.apply {
            // Each match is tested with containsIgnoreWord, which queries the database once per
            // match.
            matches?.removeAll {
                containsIgnoreWord(it.context.origin)
            }
        }.run {
            // 发送打点事件
            matchCount += this.matches?.size ?: 0
            ContributionEventLogger.reportCorrectionErrorCard(
                type = type,
                cardNum = this.matches?.size ?: 0,
                contentId = contentId.toInt()
            )
            if (type == ArticleType.NOVEL) {
                ContributionEventLogger.reportNovelArticleChecked()
            } else {
                ContributionEventLogger.reportBeldaVikArticleChecked()
            }
            // reset content
            cachedArticles.clear()
            cachedArticles.addAll(
                JSON.parseArray(
                    JSON.toJSONString(tempArticleList),
                    DocumentContent::class.java
                )
            )
            return@run matches?.run {
                if (isNotEmpty()) {
                    ArrayList(this)
                } else {
                    this
                }
            }
        }
    }

    /**
     * Reads ignore records for contentId on the calling thread; a null DAO result becomes an empty
     * list.
     */
    fun queryContributions(): List<ContributionIgnoreCheckData> {
        val contributionDao = MTDataBase.getInstance().getContributionDao()
        return contributionDao.getItems(contentId).orEmpty()
    }

    /**
     * Rebuilds cachedArticles from the whole text with no line flagged modified; for example
     * "a\n\nb" becomes "a\n", "\n", "b\n". The JSON round trip stores newly parsed DocumentContent
     * objects rather than the ones just built.
     */
    fun resetArticleText(text: CharSequence) {
        if (!enabled) {
            return
        }
        val editTextByNewLine = text.split("\n")
        var matchWordCount = 0
        editTextByNewLine.forEach {
            matchWordCount += it.split("\\s+".toRegex()).filter { it.isNotEmpty() }.size
        }
        if (editTextByNewLine.size == 1 && editTextByNewLine.firstOrNull() == "\n") {
            cachedArticles.clear()
        }
        val tempArticleList = arrayListOf<DocumentContent>()
        editTextByNewLine.forEach {
            if (!TextUtils.isEmpty(it)) {
                tempArticleList.add(
                    DocumentContent().apply {
                        content = "$it\n"
                        isModified = false
                    }
                )
            } else {
                tempArticleList.add(
                    DocumentContent().apply {
                        content = "\n"
                        isModified = false
                    }
                )
            }
        }
        cachedArticles.clear()
        cachedArticles.addAll(
            JSON.parseArray(
                JSON.toJSONString(tempArticleList),
                DocumentContent::class.java
            )
        )
    }

    /**
     * Returns the start offsets of non-overlapping occurrences, resuming each search after the
     * previous match ends. Once the list holds more entries than paragraphCount, a quality event
     * is logged and the search stops, so at most paragraphCount + 1 offsets come back; "aaa" with
     * word "a" and a count of 1 gives [0, 1]. The cap also ends the loop for an empty word, whose
     * indexOf keeps returning the same offset.
     */
    private fun findAllMatchWordIndices(text: String, word: String, paragraphCount: Int): List<Int> {
        val indices = mutableListOf<Int>()
        var index = text.indexOf(word)
        while (index != -1) {
            indices.add(index)
            index = text.indexOf(word, index + word.length)
            // more matches than paragraphs: report and stop searching
            if (indices.size > paragraphCount) {
                AppQualityLogger.logQuality(AppQualityLogger.Fields().apply {
                    bizType = "ArticleDataProcessor.findAllMatchWordIndices"
                    description = "Match the number of words over the number of paragraphs"
                })
                break
            }
        }
        return indices
    }

    /**
     * Looks only at the first stored record for this content and compares the origin text exactly
     * against its parsed ignore list.
     */
    private fun containsIgnoreWord(matchWord: String): Boolean {
        val contributions = queryContributions()
        val contributionIgnoreCheckData = contributions.firstOrNull()
        if (contributionIgnoreCheckData != null) {
            val list = JSON.parseArray(
                contributionIgnoreCheckData.ignoreCheckWords,
                String::class.java
            )
            return list.toHashSet().contains(matchWord)
        }
        return false
    }

    /**
     * Stores the match list as JSON for the given content and episode in a new IO scope, which is
     * not tied to the view model and so is not cancelled with it.
     */
    fun saveCacheMatches(
        contentId: Long,
        episodeId: Long,
        matches: List<GrammarMatch>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            MTDataBase.getInstance().getEpisodeDao().insertRecord(
                ContributionErrorCorrectionData(
                    contentId = contentId,
                    episodeId = episodeId,
                    matches = JSON.toJSONString(matches)
                )
            )
        }
    }

    /**
     * A null or empty list leaves pendingMatches and the LiveData unchanged; otherwise both are
     * replaced, the LiveData with a copy. Setting value requires the main thread.
     */
    fun updateMatches(matches: List<GrammarMatch>?) {
        if (matches?.isNotEmpty() == true) {
            pendingMatches.clear()
            pendingMatches.addAll(matches)
            mutableMatches.value = ArrayList(matches)
        }
    }

    /**
     * Modified lines are sent as TextSpan text and the rest as MarkupAnnotation markup, with
     * U+FFFC object replacement characters turned into spaces. A null result from
     * ArticleCheckAction ends the call with no state change.
     */
    suspend fun submitToCheckArticle(tempArticleList: List<DocumentContent>) {
        val richText = RichText().apply {
            annotation = tempArticleList.map {
                if (it.isModified) {
                    RichText.TextSpan().also { n ->
                        n.text = it.content.replace(
                            "\ufffc",
                            " "
                        )
                    }
                } else {
                    RichText.MarkupAnnotation().also { n ->
                        n.markup = it.content.replace(
                            "\ufffc",
                            " "
                        )
                    }
                }
            }
        }
        val action = ArticleCheckAction()
        val result = action.check(
            data = JSON.toJSONString(richText),
            type = type,
            useDefaultRoute = false
        )
        result?.apply {
            matches?.removeAll {
                containsIgnoreWord(it.context.origin)
            }
        }?.run {
            // 发送打点事件
            matchCount += matches?.size ?: 0
            ContributionEventLogger.reportCorrectionErrorCard(
                type = type,
                cardNum = matches?.size ?: 0,
                contentId = contentId.toInt()
            )
            if (type == ArticleType.NOVEL) {
                ContributionEventLogger.reportNovelArticleChecked()
            } else {
                ContributionEventLogger.reportBeldaVikArticleChecked()
            }
            // reset content
            withContext(Dispatchers.Main) {
                cachedArticles.clear()
                cachedArticles.addAll(
                    JSON.parseArray(
                        JSON.toJSONString(tempArticleList),
                        DocumentContent::class.java
                    )
                )
                // 添加不使用本次缓存的错误
                val pendingMatches: ArrayList<GrammarMatch> =
                    arrayListOf()
                // The old pending matches are copied before the shared list is cleared. They are
                // then appended to the new matches, the combined list is sorted by offset, and
                // duplicates between the two are kept.
                pendingMatches.addAll(this@ArticleDataProcessor.pendingMatches)
                // Only a check that found something replaces pendingMatches, publishes a copy and
                // saves it for contentId and episodeId; an empty result leaves the earlier matches
                // published as they were.
                if (this@run.matches?.isNotEmpty() == true) {
                    this@run.matches?.addAll(pendingMatches)
                    val sorted =
                        this@run.matches?.sortedWith(compareBy {
                            it.offset
                        })
                    this@ArticleDataProcessor.pendingMatches.clear()
                    this@ArticleDataProcessor.pendingMatches.addAll(sorted ?: listOf())
                    this@ArticleDataProcessor.pendingMatches.let {
                        mutableMatches.value = ArrayList(it)
                        saveCacheMatches(contentId, episodeId, ArrayList(it))
                    }
                }
            }
        }
    }
}
