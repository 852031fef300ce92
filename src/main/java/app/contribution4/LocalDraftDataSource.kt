/*
 * Builds a DraftBundle for the editor from the locally saved copy of a draft, and deletes local
 * drafts in bulk. Loading reads the saved cache and parses markdown-format drafts into episode
 * data. It then runs the image fix on that data, reformats the episode text line by line, maps its
 * images by key and parses the result into editor content. Both methods use one LocalDraftHelper
 * created for the user id.
 */
package app.contribution4

import app.comic.model.EpisodeResponse
import app.draft.DraftImageFixAction
import app.draft.DraftImageFixState
import app.draft.LocalDraftHelper
import app.episode.edit.EpisodeEditData
import app.fiction.model.DraftImage
import app.util2.SafeExecutor
import app.util2.StringUtils2
import com.alibaba.fastjson.JSON
import novel.NovelFormat
import app.fiction.html.MarkdownParsers

internal class LocalDraftDataSource(
    private var userId: Int
) {
    private var localStore: LocalDraftHelper = LocalDraftHelper(userId)

    /**
     * There are three outcomes. With no saved draft, the bundle gets an empty EpisodeEditData. A
     * markdown draft gets full edit data. A saved draft of any other content type leaves
     * parsedDraft null, so only novelLocalCachedData is set and the other fields keep
     * DraftBundle's defaults.
     */
    suspend fun loadLocalDraft(draftKey: Int): DraftBundle {
        val model = DraftBundle()

        val savedDraft = localStore.loadLocalCache(draftKey)
        model.novelLocalCachedData = savedDraft

        var parsedDraft: EpisodeResponse.EpisodeData? = null

        if (savedDraft != null) {
            if (savedDraft.contentType == NovelFormat.MARKDOWN.intValue) {
                parsedDraft = JSON.parseObject(savedDraft.data, EpisodeResponse.EpisodeData::class.java)
            }

            // The image fix runs on the parsed data before its content and images are read below.
            parsedDraft?.let { draftData ->
                val fixState = DraftImageFixState()
                SafeExecutor.runSafely(
                    "DraftImageFix",
                    DraftImageFixAction(fixState, draftData)
                )
            }

            val authorsWordsDelta = parsedDraft?.authorsWords

            parsedDraft?.let { draftData ->
                val rawContent = draftData.episodeContent as String
                // A blank line always writes "\n\n", but a non-blank line is preceded by "\n\n"
                // only when the previous line was non-blank. Example: lines a, b give "a\n\nb",
                // and lines a, empty, b also give "a\n\nb". The first line gets no separator
                // because previousLine starts empty.
                val lines = rawContent.split("\n")
                val formattedContent = StringBuilder()
                var previousLine = ""

                for (line in lines) {
                    var currentLine = line
                    if (currentLine.isBlank()) {
                        formattedContent.append("\n\n")
                        previousLine = "\n\n"
                        continue
                    }

                    // Leading whitespace is kept by turning each character into an &ensp; entity
                    val match = Regex("^(\\s+)").find(currentLine)
                    val leadingSpaces = match?.groupValues?.get(1) ?: ""

                    val replacementString = "&ensp;".repeat(leadingSpaces.length)
                    // With no leading whitespace this is index 0 with an empty range, so the line
                    // is left as it is. Example: "  abc" becomes "&ensp;&ensp;abc".
                    val spaceStartIndex = currentLine.indexOf(leadingSpaces)
                    if (spaceStartIndex >= 0) {
                        val spaceEndIndex = spaceStartIndex + leadingSpaces.length
                        currentLine = currentLine.replaceRange(spaceStartIndex, spaceEndIndex, replacementString)
                    }

                    if (previousLine.isNotBlank()) {
                        formattedContent.append("\n\n")
                    }

                    formattedContent.append(currentLine)
                    previousLine = currentLine
                }

                val finalContent = formattedContent.toString()
                val imageList = draftData.images
                val imageMap = HashMap<String, DraftImage>()

                // Images are keyed by imageKey when it is non-empty and by imageUrl otherwise.
                // Null entries are skipped, and a later image with the same key replaces the
                // earlier one.
                imageList?.forEach { img ->
                    if (img != null) {
                        if (StringUtils2.isNotEmpty(img.imageKey)) {
                            imageMap[img.imageKey] = img
                        } else {
                            imageMap[img.imageUrl] = img
                        }
                    }
                }

                val opss = MarkdownParsers.create(imageMap, 0)
                val deltaOps = opss.parser
                // As in the server-draft callbacks, parsed content that is not a CharSequence
                // reaches the editor as null.
                val deltas = deltaOps.parse(finalContent) as? CharSequence

                val budgetId = draftData.advertiseContentIds
                // The title and id come from the cache record, not from the parsed episode data.
                val bookTitle = savedDraft.title
                val bookId = savedDraft.id

                model.episodeEditData = EpisodeEditData(bookTitle, deltas, authorsWordsDelta, budgetId, bookId, true)
                model.localSavedDraft = draftData
            }
        } else {
            model.episodeEditData = EpisodeEditData()
            model.localSavedDraft = null
        }

        return model
    }

    /**
     * Deletes each key in list order through the same helper, passing the same fixed string with
     * every call; an empty list deletes nothing.
     */
    suspend fun deleteDrafts(draftKeys: List<Int>) {
        for (key in draftKeys) {
            localStore.deleteLocalCache(key, "\u6279\u91cf\u5220\u9664")
        }
    }

}
