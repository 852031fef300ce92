/*
 * Drives one proofreading card that shows a single grammar match. The card shows the match's
 * message, the flagged text struck through and optional replacement chips, with controls to close,
 * ignore once, ignore for the whole book or ignore all. init only finds views and sets the fixed
 * layout. bind installs every click handler around the given match, so the card's controls act
 * only after bind has run. Close, ignore-all and replacement taps go through handler, and two
 * report methods send ignore events tagged with the content id.
 */
package app.editor

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ad.callbacks.AdEventListener
import app.clickhandler.CaptureClickListener
import app.clickhandler.PresetClickListener
import app.comic.model.ChatMessage
import app.comic.model.GrammarCheckResult
import app.content3.ArticleDataProcessor
import app.ui3.ReplacementAdapter
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class ProofreadCard(
    private val contentId: Int,
    view: View,
    @JvmField val handler: AdEventListener
) {

    /**
     * Handed to each new ReplacementAdapter as its popup during bind, so set it before binding. A
     * later change does not reach an adapter already created.
     */
    var adapterListener: ChatMessage? = null

    fun interface MatchListener {
        fun onMatchClick(match: GrammarCheckResult.GrammarMatch)
    }

    /**
     * Told when a grammar match shown for this card is tapped. Nothing in the app sets one yet, so
     * by default a tap does nothing.
     */
    var matchListener: MatchListener = MatchListener { }

    val replacementLayout: View
    private val closeView: View
    private val suggestionText: TextView
    private val checkedText: TextView
    private val replaceTitleView: View
    private val replacementList: RecyclerView
    private val ignoreWordsContent: TextView
    private val ignoreWordsLabel: TextView
    private val ignoreAllView: TextView
    private val ignoreBookContent: TextView
    private val ignoreBookLabel: TextView

    private var currentMatch: GrammarCheckResult.GrammarMatch? = null

    init {
        replacementLayout = view.findViewById(R.id.tk)
        closeView = view.findViewById(R.id.cs4)
        suggestionText = view.findViewById(R.id.cz3)
        checkedText = view.findViewById(R.id.cs3)
        replaceTitleView = view.findViewById(R.id.cxp)
        ignoreWordsLabel = view.findViewById(R.id.cv4)
        ignoreWordsContent = view.findViewById(R.id.cv7)
        ignoreBookContent = view.findViewById(R.id.cv6)
        ignoreBookLabel = view.findViewById(R.id.cv5)
        replacementList = view.findViewById(R.id.bxl)
        ignoreAllView = view.findViewById(R.id.cki)

        // ORing keeps any paint flags that are already set and only adds the strikethrough.
        checkedText.apply {  // 设置删除线
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        replacementList.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        replacementLayout.setOnClickListener(PresetClickListener.TWO)
    }

    fun bind(matches: GrammarCheckResult.GrammarMatch, type: ArticleDataProcessor.ArticleType) {
        currentMatch = matches
        // Rebound on every bind so that close always reports the current match, not an earlier
        // one.
        closeView.setOnClickListener { handler.notifyFailed(matches) }

        suggestionText.text = matches.message
        checkedText.text = matches.context.text

        // An empty replacement list hides the title and the list and creates no adapter, so any
        // adapter from an earlier bind stays attached but hidden.
        if (matches.replacements.isNotEmpty()) {
            replaceTitleView.isVisible = true
            replacementList.isVisible = true
            // A fresh adapter is created on each bind, so the chips belong to this match, content
            // type and content id.
            val proofreadReplacementAdapter = ReplacementAdapter(contentId, type, matches, handler)
            proofreadReplacementAdapter.popup = adapterListener
            replacementList.adapter = proofreadReplacementAdapter
        } else {
            replaceTitleView.isVisible = false
            replacementList.isVisible = false
        }

        // Both book-ignore views share a listener built with code 2, while the once-ignore pair
        // uses code 0.
        listOf(ignoreBookContent, ignoreBookLabel).forEach { label ->
            label.setOnClickListener(CaptureClickListener(type, this, matches, 2))
        }

        ignoreAllView.setOnClickListener { handler.notifyCleared() }

        listOf(ignoreWordsLabel, ignoreWordsContent).forEach { label ->
            label.setOnClickListener(FeedClickHandler(type, this, matches, 0))
        }
    }

    fun hide() {
        replacementLayout.visibility = View.GONE
    }

    /**
     * The content type comes from the caller, not from the type given to bind.
     */
    fun reportIgnoreBook(type: Int) {
        EventReporter.reportBundle("本书忽略",
            bundleOf("content_id" to contentId,
                "content_type" to type))
    }

    fun reportIgnoreOnce(type: Int) {
        EventReporter.reportBundle("本次忽略",
            bundleOf("content_id" to contentId,
                "content_type" to type))
    }
}
