/*
 * Attaches spell checking to one EditText. Once edits pause for a second, the checker's result is
 * filtered through the content's glossary into errorEntries. Moving the caret inside an error word
 * then shows a floating popup that offers to ignore it. Ignoring adds the word to the shared
 * glossary, pushes the glossary to the checker and rechecks at once. The checker comes from a
 * shared LiveData, so the entry points return early until it holds a value, and Statistics gathers
 * counts for SpellCheckerLogObserver to report at destroy.
 */
package renvitec.mobi.contribution.correction.spell

import app.util2.logDebug
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import app.text.capitalize.TextInterceptor
import app.util2.KeyboardUtils
import handler.MainThread
import mobi.renvitec.module.base.sensors.AppQualityLogger
import spellcheck.SpellChecker
import spellcheck.SpellCheckerFactory

class SpellCheckerForEditText(
    @JvmField val editText: EditText,
    val contentId: Int,
    val checkEnabled: Boolean
) : TextInterceptor {

    @JvmField val logTag = "SpellCheckerForEditText"

    @get:JvmName("glossaryValue")
    private val glossary by lazy {
        // One glossary per contentId. It is created on first use and shared through
        // CustomGlossaries.glossaries with every instance that has the same id.
        CustomGlossaries.glossaries.getOrPut(contentId) {
            CustomGlossaries.CustomGlossary(contentId)
        }
    }
    /**
     * The content's glossary: words added to it are never reported.
     */
    val wordChecker: CustomGlossaries.CustomGlossary
        get() = glossary
    /**
     * Errors from the latest check only, rebuilt by each check in start-offset order, with
     * glossary words left out.
     */
    @JvmField val errorEntries = mutableListOf<ErrorEntry>()
    val ignoredItems = mutableListOf<LocalDraftDataSource.WordItem>()
    /**
     * Distinct error words seen in any check of this session; nothing here clears it.
     */
    @JvmField val errorWords = mutableListOf<String>()
    @JvmField val pendingWords = mutableListOf<String>()

    init {
        // Only a context that is a LifecycleOwner gets the destroy-time statistics observer;
        // otherwise nothing is reported at destroy.
        val owner = editText.context as? LifecycleOwner
        if (owner != null) {
            val checkerLiveData = SpellCheckerFactory.getCheckerLiveData()
            if (checkerLiveData != null) {
                checkerLiveData.observe(owner) { checker ->
                    if (checker != null) {
                        owner.lifecycle.addObserver(SpellCheckerLogObserver(this))
                    }
                }
            }
        }
    }

    /**
     * True while check() rebuilds errorEntries; onTextChanged returns early while it is set.
     */
    @JvmField var isReplacing = false
    @JvmField var isReady = true
    @JvmField var hasText = false
    /**
     * Posted by onTextChanged with a 1000 ms debounce, and run directly after an ignore.
     */
    internal val delayedCheck = Runnable {
        check()
        pendingWords.clear()
    }

    private val popup = ErrorPopup()
    @JvmField val statistics = Statistics()

    fun getChecker(): SpellChecker? = SpellCheckerFactory.getCheckerLiveData()?.value

    override fun onTextApplied(text: CharSequence?, selStart: Int, selEnd: Int) {
        if (getChecker() == null) return
        // Acts only on a collapsed caret with non-negative offsets that is not at the end of the
        // text.
        if (selStart < 0 || selEnd < 0 || selStart != selEnd || selEnd == text?.length) return
        logDebug(logTag) { "onSelectionChanged($selStart, $selEnd), textLength(${text?.length})" }

        errorEntries.forEach { entry ->
            val start = entry.wordItem.start
            val end = start + entry.wordItem.sb.length
            // The bounds are strict. With a word starting at 3 with length 4 (end 7), caret 5
            // matches, but caret 3 or 7 on the word's edge does not.
            if (selEnd > start && selEnd < end) {
                logDebug(logTag) { "selEnd changed to ErrorItem" }
                val item = entry.wordItem
                // Does not re-show the item already shown. It also stays silent after an edit
                // until the next check clears isDismissed.
                if (item != popup.currentItem && !popup.isDismissed) {
                    if (popup.isKeyboardOpen) {
                        popup.show(item)
                    } else {
                        editText.postDelayed({ popup.show(item) }, 300L)
                    }
                }
                return
            } else {
                // Reached for each entry that does not match, including entries sorted before the
                // matching one.
                popup.currentItem = null
            }
        }
    }

    /**
     * hasText becomes true at the first non-empty text and is not reset here. Each edit restarts
     * the 1000 ms timer, so check() runs once typing pauses for a second. Each edit also hides the
     * popup and sets isDismissed, so caret moves cannot reopen it before that check.
     */
    fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (!hasText) hasText = (s?.length ?: 0) > 0
        if (getChecker() == null) return
        logDebug(logTag) { "onTextChanged($start, $before, $count): replacing($isReplacing)" }
        // Edits that arrive while isReplacing is set neither reschedule the check nor hide the
        // popup.
        if (isReplacing) {
            return
        }

        MainThread.mainHandler.run {
            removeCallbacks(delayedCheck)
            postDelayed(delayedCheck, 1000L)
        }
        popup.hide()
        popup.currentItem = null
        popup.isDismissed = true
    }

    override fun filter(text: CharSequence?): CharSequence? {
        logDebug(logTag) { "onSetText" }
        // The text passes through unchanged. After null or empty text is set, the caret moves to 0
        // after 500 ms if the field has gained text by then.
        if (text.isNullOrEmpty()) {
            MainThread.mainHandler.postDelayed({
                if (editText.text?.isNotEmpty() == true) editText.setSelection(0)
            }, 500L)
        }
        return text
    }

    /**
     * Clears and rebuilds errorEntries from the checker's result sorted by start. Items found in
     * the glossary are skipped. Each kept item increments newCount and adds its word to errorWords
     * if it is absent.
     */
    private fun check() {
        val checker = getChecker() ?: return
        val text = editText.text?.toString() ?: return
        if (text.isEmpty()) return

        isReplacing = true
        errorEntries.clear()
        // A null result from the checker leaves errorEntries empty.
        checker.check(text)?.sortedBy { it.start }?.forEach { errorWordItem ->
            if (!onWordChecked(errorWordItem)) {
                return@forEach
            }
            errorEntries.add(ErrorEntry(errorWordItem))

            // Counts every kept error on every check, so an unfixed word is counted again on each
            // recheck. For example, two errors over three checks give 6.
            statistics.newCount++
            val word = errorWordItem.sb.toString()
            if (!errorWords.contains(word)) errorWords.add(word)
        }
        isReplacing = false
        popup.isDismissed = false
        logDebug(logTag) { "handled result: $errorEntries" }

        statistics.hasChanged = true
        statistics.currentCount = errorEntries.size
        statistics.maxCount = statistics.maxCount.coerceAtLeast(statistics.currentCount)
        // The first check to reach this point fixes the baseline. startUnique is the number of
        // distinct error words minus words already ignored. For example, errors teh, teh and wrod,
        // with wrod ignored, give startUnique 1.
        if (!statistics.isActive) {
            statistics.isActive = true
            statistics.startCount = statistics.currentCount
            statistics.startUnique =
                (errorEntries.map { it.wordItem.sb.toString() }.toSet() - ignoredItems.map { it.sb.toString() }.toSet()).count()
        }
        logDebug(logTag, StatisticsLogMessage(statistics, this))
    }

    /**
     * True when the word is not in the glossary, meaning the error is kept.
     */
    private fun isIncludeInGlossary(errorWordItem: LocalDraftDataSource.WordItem) =
        !getGlossary().words.contains(errorWordItem.sb.toString())

    /**
     * Filter hook for check(): returning false drops the item from errorEntries.
     */
    fun onWordChecked(errorWordItem: LocalDraftDataSource.WordItem): Boolean {
        return isIncludeInGlossary(errorWordItem)
    }

    private fun getGlossary() = glossary

    /**
     * Drives the floating error view inside the activity's decor view. It tracks keyboard state
     * through a listener that KeyboardLifecycleObserver removes at destroy.
     */
    inner class ErrorPopup {
        var isKeyboardOpen = false
        var isPopupVisible = false

        // Current showing error item.
        var currentItem: LocalDraftDataSource.WordItem? = null

        // Set to true when the text changes; while set, selecting an error item does not show the popup.
        var isDismissed = false

        /**
         * Created on first access. It is null when the context is not a ComponentActivity; then
         * show() and hide() change only flags.
         */
        private val binding: DraftContent? by lazy {
            val hostView =
                (editText.context as? ComponentActivity)?.window?.decorView as? ViewGroup?
            if (hostView != null) {
                DraftContent(hostView, checkEnabled)
            } else {
                null
            }
        }

        init {
            (editText.context as? ComponentActivity)?.let { activity ->
                val keyboardLayoutListener = KeyboardUtils.addKeyboardListener(activity) { isOpen ->
                    isKeyboardOpen = isOpen
                }
                keyboardLayoutListener?.also {
                    activity.lifecycle.addObserver(KeyboardLifecycleObserver(activity, it))
                }
            }
        }

        /**
         * Returns true only if the popup was marked visible; in that case its view is set to GONE.
         */
        fun hide(): Boolean {
            val wasShowing = isPopupVisible
            isPopupVisible = false
            if (wasShowing) {
                binding?.binding?.root?.visibility = View.GONE
                return true
            }
            return false
        }

        /**
         * Anchors the popup at the caret. x is the caret's horizontal offset plus the field's
         * screen x and start padding. y is the top of the caret's line on screen: baseline plus
         * the negative ascent, plus screen y, minus scrollY, plus top padding. One line height is
         * added when checkEnabled is false. For example, baseline 40, ascent -30, screen y 200,
         * scrollY 0 and padding 8 give y 218.
         */
        fun show(item: LocalDraftDataSource.WordItem) {
            currentItem = item

            val pos = editText.selectionEnd
            val layout = editText.layout
            val line = layout.getLineForOffset(pos)
            val baseline = layout.getLineBaseline(line)
            val ascent = layout.getLineAscent(line)
            val offset = layout.getPrimaryHorizontal(pos)
            val location = IntArray(2)
            editText.getLocationOnScreen(location)
            val x = offset + location[0] + editText.paddingStart
            val locationForY = IntArray(2)
            editText.getLocationOnScreen(locationForY)
            val point = Point(
                x.toInt(),
                (baseline + ascent + locationForY[1] - editText.scrollY + editText.paddingTop +
                        if (checkEnabled) 0 else editText.lineHeight
                        )
            )
            binding?.let { binding ->
                val listener = object : DraftContent.Listener {
                    // Order matters. The word reaches the glossary and the checker before
                    // delayedCheck runs synchronously, so the recheck already filters it out.
                    override fun onIgnore() {
                        ignoredItems.add(item)
                        statistics.hasChanged = true
                        getGlossary().addWords(listOf(item.sb.toString()))
                        getChecker()?.setCustomGlossary(getGlossary().words)
                        delayedCheck.run()
                    }

                    override fun onDismiss() {
                        isPopupVisible = false
                    }
                }
                binding.binding.root.visibility = View.VISIBLE
                // Hides the view and clears isPopupVisible; both buttons use it.
                val dismiss = {
                    binding.binding.root.visibility = View.GONE
                    listener.onDismiss()
                }
                binding.binding.ignoreButton.setOnClickListener {
                    listener.onIgnore()
                    dismiss()
                }
                binding.binding.closeButton.setOnClickListener { dismiss() }
                binding.anchor = point
                // Removing the layout listener before adding it keeps a single registration across
                // repeated shows.
                binding.binding.contentLayout.viewTreeObserver.removeOnGlobalLayoutListener(binding.layoutListener)
                binding.binding.contentLayout.viewTreeObserver.addOnGlobalLayoutListener(binding.layoutListener)
                AppQualityLogger.logQuality(AppQualityLogger.Fields().apply {
                    bizType = "SpellChecker"
                    description = "showErrorPopup"
                    message = item.detail.toString()
                })
            }
            isPopupVisible = true
        }
    }

    inner class Statistics {
        var isActive: Boolean = false
        var startCount: Int? = null
        var currentCount: Int = 0
        var maxCount = 0
        var newCount: Int = 0    // new error counts

        var correctCount: Int = 0
        var ignoredCount: Int = 0
        var startUnique: Int = 0
        /**
         * Set by every check and every ignore.
         */
        var hasChanged: Boolean = false
    }

    class ErrorEntry(val wordItem: LocalDraftDataSource.WordItem) {
        val suggestions = mutableListOf<Any>()
    }
}
