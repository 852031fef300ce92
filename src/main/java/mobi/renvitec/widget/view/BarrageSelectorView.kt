/*
 * Shows a barrage question with two answer choices and, once answered, the share of votes each
 * choice got. setData binds a QuestionItem, stores it as the view's tag, and shows either the
 * choice panel or the result panel based on model.selected. Tapping a choice calls
 * onSelectorClicked. That method reports a click event, then either opens a login route or posts
 * the choice in the background. On the main thread it writes the returned answers into the model,
 * marks it selected, and calls setData again to switch to the results. Only the first two answers
 * are ever displayed.
 */
package mobi.renvitec.widget.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.core2.UserManager
import app.dialog4.inflate2
import app.dialog4.setDebouncedClickListener
import app.fiction.model.PollOption
import app.fiction.model.QuestionItem
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.util2.SuspendHttpClient
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.renvitec.common.event.EventReporter

/**
 * 弹幕选择框器
 */
class BarrageSelectorView(context: Context) : FrameLayout(context) {

    companion object {
        /**
         * Index of the first answer; the second answer is read with a literal 1.
         */
        private const val DEFAULT_ITEM_INDEX = 0
    }

    /**
     * Receives the chosen option only for logged-in users. It fires right after the request is
     * launched, before the server's answers reach the model.
     */
    var itemClickedListener: ((PollOption) -> Unit)? = null

    init {
        inflate2(R.layout.anc, true)
    }

    /**
     * The click event is reported before the login check, so it is sent even when the user is
     * logged out.
     */
    fun onSelectorClicked(model: QuestionItem, selectorItem: PollOption) {
        val bundle = Bundle()
        bundle.putString("content_id", "${model.workId}")
        bundle.putString("element_id", "${model.id}")
        EventReporter.reportButtonClick("弹幕", bundle)

        // Logged-out users are sent to the route built from a resource host, with page_source in
        // its params. The method returns without sending the choice or calling the listener.
        if (!UserManager.isLoggedIn()) {
            val context = context
            val pageSource = 0
            UrlBuilder().apply {
                params = Bundle().apply {
                    putSerializable("page_source", pageSource)
                }
                setHostFromResource(R.string.bj2)
            }.build().also {
                UrlHandlerRouter.getInstance().openUrlWithCallback(context, it, null)
            }
            return
        }

        // request runs on the IO dispatcher, the result is applied on the main thread
        GlobalScope.launch(Dispatchers.IO) {
            // The server's answer list replaces model.answers. Its rates are later shown by
            // bindResultItem.
            val response = SuspendHttpClient.request(
                "/api/v2/renvitec-api/comics-boom-interactive/clickIcon",
                null,
                mapOf(
                    "comic_boom_id" to "${model.boomId}",
                    "barrage_id" to "${model.id}",
                    "type" to "1",
                    "choose_id" to "${selectorItem.id}",
                    "isAdd" to "1",
                ), QuestionItem.AnswerListResponse::class.java)
            // Both the model changes and the view rebuild happen on the main thread, after the
            // request returns.
            withContext(Dispatchers.Main) {
                model.answers = response.data
                model.selected = true
                setData(model)
            }
        }
        itemClickedListener?.invoke(selectorItem)
    }

    /**
     * The rate is treated as a percentage: a rate of 40 shows "40%" and sets the progress to 0.4.
     */
    fun bindResultItem(
        layout: FrameLayout,
        item: PollOption
    ) {
        layout.findViewById<TextView>(R.id.cxu).text = item.label
        layout.findViewById<TextView>(R.id.d03).text = "${item.rate}%"
        layout.findViewById<SelectorProgressView>(R.id.bq1).progress = (item.rate / 100F)
    }


    /**
     * Rebinds the whole view on every call, including the close button, which only hides this
     * view.
     */
    fun setData(model: QuestionItem) {
        tag = model
        val barrageContentTv: TextView = findViewById(R.id.csc)
        barrageContentTv.text = model.content

        val closeBtn: View = findViewById(R.id.apf)
        closeBtn.setDebouncedClickListener {
            visibility = View.GONE
        }

        // In the answered state the content is cut to one line and the result panel replaces the
        // choice panel. A missing first or second answer leaves that result slot as it was.
        if (model.selected) {
            barrageContentTv.maxLines = 1
            findViewById<View>(R.id.b83).visibility = View.VISIBLE
            findViewById<View>(R.id.uf).visibility = View.GONE

            val stat1 = findViewById<FrameLayout>(R.id.b4d)
            val stat2 = findViewById<FrameLayout>(R.id.b4e)
            model.answers.getOrNull(DEFAULT_ITEM_INDEX)?.let {
                bindResultItem(stat1, it)
            }
            model.answers.getOrNull(1)?.let {
                bindResultItem(stat2, it)
            }
        } else {
            findViewById<View>(R.id.b83).visibility = View.GONE
            findViewById<View>(R.id.uf).visibility = View.VISIBLE

            // Each choice button gets its label and a click handler that sends that answer. If the
            // list has fewer than two entries, the extra button is left untouched.
            model.answers.getOrNull(DEFAULT_ITEM_INDEX)?.let { answer ->
                findViewById<TextView>(R.id.cyg).apply {
                    text = answer.label
                }.setDebouncedClickListener { onSelectorClicked(model, answer) }
            }

            model.answers.getOrNull(1)?.let { answer ->
                findViewById<TextView>(R.id.cyh).apply {
                    text = answer.label
                }.setDebouncedClickListener { onSelectorClicked(model, answer) }
            }
        }
    }

}
