/*
 * Binds a find-and-replace panel's views and routes each button tap to the replaceText() handler
 * of the EpisodeEditCallback. Edits to the search field reset the panel to its search-only state,
 * and edits to the replacement field toggle the replace buttons. The match list and the current
 * index are kept here, and setCurrentMatch keeps the "n/total" counter in step with them.
 */
package app.editor

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dialog2.InfoDialog
import app.listeners.EpisodeEditCallback
import app.fiction.reader.AppUtils.Companion.buildMapped as registerTextWatcher
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId

/**
 * Click handlers cast listener to EpisodeEditCallback on each tap, so it must be one. A null
 * listener fails on the first click.
 */
class TextReplacerView(view: View, listener: TextReplacerListener?) {

    val root: View = view

    @JvmField val replaceContainer: View = view.findViewById(ViewId.uj)

    val closeIcon: View = view.findViewById(ViewId.awn)
    @JvmField
    val originalText: EditText = view.findViewById(ViewId.abx)
    val replaceText: EditText = view.findViewById(ViewId.aby)

    val searchButton: View = view.findViewById(ViewId.pu)
    val replaceAllButton: View = view.findViewById(ViewId.pt)

    val previousIcon: View = view.findViewById(ViewId.axx)
    @JvmField val countText: TextView = view.findViewById(ViewId.csr)
    val nextIcon: View = view.findViewById(ViewId.axk)

    val replaceButton: View = view.findViewById(ViewId.ps)

    val instructionsIcon: View = view.findViewById(ViewId.axd)
    val instructionsText: View = view.findViewById(ViewId.cva)

    /**
     * Positions of the matches. While this is null, setCurrentMatch updates only currentIndex and
     * leaves the counter untouched.
     */
    @JvmField var replaceMatches: List<Int>? = null

    var currentIndex = 0
    @JvmField var currentMatchPosition = 0


    interface TextReplacerListener



    init {
        // Starts with only the search button visible, before any watcher or click handler is
        // attached.
        resetButtons()

        originalText.addTextChangedListener(registerTextWatcher {
            afterTextChanged(SearchTextChangedAction(this@TextReplacerView, listener));
            })
        replaceText.addTextChangedListener(registerTextWatcher { afterTextChanged(ReplaceTextChangedAction(this@TextReplacerView)) })

        closeIcon.setOnClickListener(FeedActionHandler(listener, this, 0))
        searchButton.setOnClickListener { (listener as EpisodeEditCallback).replaceText().replaceText() }
        replaceAllButton.setOnClickListener { (listener as EpisodeEditCallback).replaceText().replaceAllText() }
        previousIcon.setOnClickListener { (listener as EpisodeEditCallback).replaceText().findPreviousText() }
        nextIcon.setOnClickListener { (listener as EpisodeEditCallback).replaceText().findNextText() }
        replaceButton.setOnClickListener { (listener as EpisodeEditCallback).replaceText().replaceCurrentText() }
        instructionsIcon.setOnClickListener { showInstructionsDialog() }
        instructionsText.setOnClickListener { showInstructionsDialog() }

    }

    /**
     * Returns the search field's current text as a plain string.
     */
    fun getOriginalText() = originalText.text.toString()

    /**
     * Looks up index among the matches to get its position. For example, index 57 in [12, 57, 90]
     * gives position 1 and shows 2/3. An index that is not in the list gives -1 and shows 0/total.
     */
    fun setCurrentMatch(index: Int) {
        currentIndex = index
        replaceMatches?.let { matches ->
            currentMatchPosition = matches.indexOf(index)

            countText.text = StringBuilder().append((currentMatchPosition + 1)).append("/").append(matches.size)
        }
    }

    /**
     * Only visibility changes here; the enabled flags set by the text watchers stay as they are.
     */
    fun resetButtons() {
        searchButton.visibility = View.VISIBLE

        replaceAllButton.visibility = View.INVISIBLE
        previousIcon.visibility = View.INVISIBLE
        countText.visibility = View.INVISIBLE
        nextIcon.visibility = View.INVISIBLE

        replaceButton.visibility = View.INVISIBLE
    }

    /**
     * The dialog can be dismissed with back or by touching outside it.
     */
    fun showInstructionsDialog() {
        val builder = InfoDialog.InfoDialogBuilder(root.context).apply {
            setMessage(R.string.vz)

            setPositiveText(R.string.mx);
            cancelable = true;
            cancelableOnTouchOutside = true;
        }
        InfoDialog(builder).show()
    }

}
