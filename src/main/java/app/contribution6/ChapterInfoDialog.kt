/*
 * Shows and edits a chapter's submission settings (category, topics or tags, title, scheduled
 * publish time) against an EditViewModel shared with the host activity. bindView finds the views
 * and wires their clicks, and onViewCreated fills them from the view model and starts three
 * LiveData observers. Tag picks come back through onActivityResult and go to showTopics, which,
 * like the title watcher, re-runs updateSubmitButtonState. Submitting sets confirmClicked and then
 * dismisses. Dismissal and destruction clear the shared tag lists.
 */
package app.contribution6

import app.adapters.ClickDispatcher
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import api.writing.PublishTimeInfo
import api.writing.WorkDetailResult
import app.clickhandler.MultiClickListener2
import app.clickhandler.PresetClickListener
import com.toon.novel.ease.R
import app.core.AudioCommunityObserver
import app.util2.DateUtils2
import app.dialog2.BaseFragmentDialog
import app.dialog4.setDebouncedClickListener
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Lambda
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.observer.IndexedObserverC
import app.observer.LiveDataObserver
import app.observer.ReaderNavObserver
import app.nav.PageInfoHolder
import author.dialog.DatePickerDialog2
import app.click3.ClickRouter
import app.ui.popup.ToastCompat
import app.ui.text.ContributionUtils
import app.contribution3.EditViewModel

class ChapterInfoDialog : BaseFragmentDialog() {
    var headerTitle: MTypefaceTextView? = null
    var underlineView: TextView? = null
    var subtitleView: TextView? = null
    var hashtagView: TextView? = null
    var categoryView: TextView? = null
    var categoryContainer: View? = null
    var tagContainer: View? = null
    var titleEditText: AppCompatEditText? = null
    var sectionView: View? = null
    var submitButton: MTypefaceTextView? = null
    var publishTimeView: MTypefaceTextView? = null
    var publishDaysView: MTypefaceTextView? = null
    var publishTimeRow: View? = null
    var topicRow: View? = null
    lateinit var topicLayout: View
    lateinit var topicArrow: View
    var topicNamesView: TextView? = null
    var limitBanner: ViewGroup? = null

    /**
     * Both lambdas point at the activity, so this is the same EditViewModel instance the activity
     * and its other fragments get, and it outlives the dialog.
     */
    val viewModelDelegate: Lazy<EditViewModel> = createViewModelLazy(
        EditViewModel::class,
        ViewModelStoreProvider(this),
        factoryProducer = ActivityOwnerProvider(this)
    )

    /**
     * Built on the first publish-time tap and reused after that, so its starting date is fixed
     * from chapterInfo at that moment.
     */
    var publishTimePicker: DatePickerDialog2? = null
    /**
     * Taken from the view model's publishSchedule in onViewCreated. publishTime is in seconds, and
     * the picker callback writes back into this same object.
     */
    var chapterInfo: PublishTimeInfo? = null
    /**
     * These are the last values applied by updateLimitState; updateCategory also reads
     * selectedCount when deciding the category row.
     */
    var selectedCount: Int = 0
    var maxCount: Int = 0
    var categories: List<WorkDetailResult.Category> = emptyList()
    var selectedCategoryId: Int = 0

    /**
     * Each edit re-checks the submit button and pushes the whole current text into the view
     * model's toastLive.
     */
    val titleWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateSubmitButtonState()
            getViewModel().toastLive.setValue(s.toString())
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * This arity-0 function gives createViewModelLazy the activity's store rather than the
     * fragment's; requireActivity throws if the dialog is detached when the value is first read.
     */
    class ViewModelStoreProvider(val fragment: Fragment) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return fragment.requireActivity().viewModelStore
        }
    }

    class ActivityOwnerProvider(val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0),
        () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }

    fun getViewModel(): EditViewModel {
        return viewModelDelegate.value
    }

    override fun getLayoutId(): Int {
        return R.layout.tb
    }

    // Shows the selected category and hides its row once a category is chosen
    fun updateCategory(categories: List<WorkDetailResult.Category> = this.categories, selectedCategoryId: Int = this.selectedCategoryId) {
        // The defaults reuse the stored list and id, so a call with no arguments just redraws the
        // current choice.
        ContributionUtils.assignCategoryKeys(categories, null, null)
        val category = findCategoryById(categories, selectedCategoryId)
        val textView = categoryView
        // Shows the found category's slug; an id with no match leaves the text empty.
        val name = category?.slug
        textView?.text = name ?: ""

        val container = categoryContainer
        // 8 is View.GONE and 0 is View.VISIBLE, and the row hides only when the stored
        // selectedCount is nonzero and the id is positive. For example, count 2 with id 5 hides
        // it, but count 0 with id 5 keeps it.
        container?.visibility = (if (selectedCount != 0 && selectedCategoryId > 0) 8 else 0)

        // Stored after the view update, so the defaults of the next call see these values.
        this.categories = categories
        this.selectedCategoryId = selectedCategoryId
    }

    fun updateLimitState(selectedCount: Int = this.selectedCount, maxCount: Int = this.maxCount) {
        // Does nothing when both values match the stored ones.
        if (this.selectedCount != selectedCount || this.maxCount != maxCount) {
            this.selectedCount = selectedCount
            this.maxCount = maxCount
            val banner = limitBanner
            // The banner shows only when selectedCount is 0 and maxCount is at most 1. For
            // example, (0, 1) shows it, while (0, 2) or (1, 0) hide it.
            banner?.visibility = if (selectedCount != 0 || maxCount > 1) 8 else 0
        }
    }

    override fun bindView(view: View) {
        headerTitle = view.findViewById(R.id.qo)
        underlineView = view.findViewById(R.id.di)
        subtitleView = view.findViewById(R.id.ab8)
        hashtagView = view.findViewById(R.id.ab_)
        categoryView = view.findViewById(R.id.f)
        categoryContainer = view.findViewById(R.id.g)
        tagContainer = view.findViewById(R.id.iq)
        titleEditText = view.findViewById(R.id.ik)
        sectionView = view.findViewById(R.id.ajh)
        submitButton = view.findViewById(R.id.ab1)
        publishTimeView = view.findViewById(R.id.aam)
        publishDaysView = view.findViewById(R.id.aaj)
        publishTimeRow = view.findViewById(R.id.aak)

        // Setting flags replaces every paint flag with underline alone, which drops anti-aliasing,
        // so the next line turns it back on.
        underlineView?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        underlineView?.paint?.isAntiAlias = true

        categoryView?.setOnClickListener(ClickDispatcher(this, 8))
        publishTimeRow?.setOnClickListener(ClickRouter(this, 4))
        underlineView?.setOnClickListener(PresetClickListener.ONE)

        view.findViewById<View>(R.id.aal).setOnClickListener(
            MultiClickListener2(this, 8)
        )
        // Taps go to onViewClick, whose aan branch shows the help toast.
        view.findViewById<View>(R.id.aan).setOnClickListener { onViewClick(it) }
        submitButton?.let {
            // Submitting tells the editor, which observes confirmClicked, and then closes the sheet.
            it.setDebouncedClickListener {
                getViewModel().confirmClicked.value = true
                dismiss()
            }
        }
        headerTitle?.setOnClickListener(app.click.ClickDispatcher(this, 15))

        topicRow = view.findViewById(R.id.a39)
        topicNamesView = view.findViewById(R.id.aze)
        // topicLayout and topicArrow are lateinit and throw if read before bindView runs.
        topicLayout = view.findViewById(R.id.b8m)
        val topicNameText: TextView = view.findViewById(R.id.czo)
        topicArrow = view.findViewById(R.id.czm)
        limitBanner = view.findViewById(R.id.ii)

        topicRow?.setOnClickListener(app.listeners.ClickDispatcher(this, 5))
    }

    // Depth-first search through the category tree
    fun findCategoryById(list: List<WorkDetailResult.Category>, id: Int): WorkDetailResult.Category? {
        for (category in list) {
            // `continue` skips an entry with no category detail together with its whole subtree.
            val detail = category.category ?: continue
            if (detail.id == id) {
                return category
            }
            // Children are searched right after their parent fails to match, so the first match in
            // pre-order wins. For example, id 7 nested under id 3 is found before a later
            // top-level id 7.
            val children = category.children
            if (!children.isNullOrEmpty()) {
                val child = findCategoryById(children, id)
                if (child != null) {
                    return child
                }
            }
        }
        return null
    }

    fun onViewClick(v: View) {
        when (v.id) {
            R.id.aak -> {
                if (publishTimePicker == null) {
                    val calendar = Calendar.getInstance()
                    // Calendar fields 1, 2, 5, 11 and 12 are YEAR, zero-based MONTH, DAY_OF_MONTH,
                    // HOUR_OF_DAY and MINUTE. The current year is read before the calendar moves
                    // to the stored time.
                    val currentYear = calendar.get(1)
                    val currentMonth = calendar.get(2)
                    val info = chapterInfo
                    // The date starts at now; a stored nonzero publishTime in seconds is converted
                    // to milliseconds and replaces it.
                    if (!(info != null && info.publishTime == 0L)) {
                        calendar.time = if (info != null) Date(info.publishTime * 1000) else null
                    }
                    val year = calendar.get(1)
                    val month = calendar.get(2)
                    val day = calendar.get(5)

                    val builder = DatePickerDialog2.Builder(context)
                    // The lower bound drops to the stored year when that year is past, so the
                    // existing time stays selectable; the upper bound is ten years ahead.
                    builder.minYear = Math.min(year, currentYear)
                    builder.maxYear = currentYear + 10
                    // Calendar months start at 0, so month 0 is passed as 1.
                    builder.month = month + 1
                    builder.day = day
                    builder.year = year
                    builder.hour = calendar.get(11)
                    builder.minute = calendar.get(12)
                    builder.listener = DatePickerDialog2.OnDateSetListener { time ->
                        publishTimeView?.text = DateUtils2.formatDateNotFuture(context, time)
                        // A positive day count is filled into the format string; zero or less
                        // shows a fixed string instead.
                        val daysUntil = DateUtils2.daysUntil(time.time)
                        if (daysUntil > 0) {
                            publishDaysView?.text = String.format(resources.getString(R.string.a6w), daysUntil)
                        } else {
                            publishDaysView?.setText(R.string.ayi)
                        }
                        publishDaysView?.visibility = View.VISIBLE
                        // Stored back in seconds with the milliseconds truncated, so 90500 ms
                        // becomes 90.
                        chapterInfo?.publishTime = time.time / 1000
                    }

                    publishTimePicker = DatePickerDialog2(builder)
                }
                publishTimePicker?.show()
                EventReporter.report(v.context, "contribution_publish_time_click", null)
            }
            R.id.aan, R.id.aal -> {
                ToastCompat.makeText(v.context, R.string.ayj, 0).show()
                EventReporter.report(v.context, "contribution_publish_time_question_click", null)
            }
        }
    }

    fun showTopics(names: List<String>) {
        if (names.isNotEmpty()) {
            val sb = StringBuilder()
            val lastIndex = names.size - 1
            // Joins the names with ", " and no trailing separator, so [A, B, C] gives "A, B, C";
            // an empty list clears the text.
            for (i in 0..lastIndex) {
                if (i == lastIndex) {
                    sb.append(names[i])
                } else {
                    sb.append(names[i]).append(", ")
                }
            }
            topicNamesView?.text = sb.toString()
        } else {
            topicNamesView?.text = ""
        }
        // Re-checked after the text changes, so an empty topic list can disable submitting.
        updateSubmitButtonState()
    }

    // Submitting needs text in every visible required field
    fun updateSubmitButtonState() {
        var valid = true
        val topicRow = this.topicRow
        // 0 is View.VISIBLE, and a hidden row is never required, so hiding all three rows leaves
        // the button enabled.
        val hasTopicRow = topicRow != null && topicRow.visibility == 0
        if (hasTopicRow && topicNamesView?.text.isNullOrBlank()) {
            valid = false
        }
        val categoryContainer = this.categoryContainer
        val hasCategory = categoryContainer != null && categoryContainer.visibility == 0
        if (hasCategory && categoryView?.text.isNullOrBlank()) {
            valid = false
        }
        val tagContainer = this.tagContainer
        val hasTags = tagContainer != null && tagContainer.visibility == 0
        // A visible tag container makes the title edit text the required field.
        if (hasTags && titleEditText?.text.isNullOrBlank()) {
            valid = false
        }
        submitButton?.isEnabled = valid
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val info = super.getPageInfo()
        info.name = "章节提交-半弹窗"
        return info
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; any other request code or result changes nothing.
        if (requestCode == 543 && resultCode == -1) {
            val viewModel = getViewModel()
            viewModel.hasTags = true
            viewModel.customTags = data?.getSerializableExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY") as ArrayList<String>?
            viewModel.tagIds = data?.getSerializableExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY") as ArrayList<Int>?

            val names = mutableListOf<String>()
            val ids = viewModel.tagIds
            // Each selected id adds the names of every genre with that tagId, in id order, and
            // custom tags follow. An id with no matching genre adds nothing.
            for (id in ids) {
                viewModel.genres?.filter { id != null && it.tagId == id }?.map { it.tagName ?: "" }?.let {
                    names.addAll(it)
                }
            }
            names.addAll(viewModel.customTags)
            showTopics(names)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val viewModel = getViewModel()
        // The shared model outlives the dialog, so clearing here and in onDismiss keeps the next
        // opening from starting with old tag picks.
        viewModel.customTags.clear()
        viewModel.tagIds.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val viewModel = getViewModel()
        viewModel.customTags.clear()
        viewModel.tagIds.clear()
        dialog.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hashtagView?.let {
            val viewModel = getViewModel()
            it.text = "#" + viewModel.workType
        }
        subtitleView?.text = getViewModel().getTitle()

        chapterInfo = getViewModel().publishSchedule
        // The row appears only when the schedule allows setting a time; a null schedule counts as
        // not allowed and hides it.
        if (chapterInfo?.canSetPublishTime == true) {
            publishTimeRow?.visibility = 0
            // A time of 0 or less leaves both texts as laid out.
            if ((chapterInfo?.publishTime ?: 0L) > 0L) {
                publishTimeView?.let { view ->
                    val info = chapterInfo
                    val value = if (info != null) {
                        DateUtils2.getDateFormat(context).format(Date(info.publishTime * 1000L))
                    } else {
                        null
                    }
                    view.text = value
                }

                chapterInfo?.let { info ->
                    val days = DateUtils2.daysUntil(info.publishTime * 1000)
                    // A null day count leaves the days view untouched. Otherwise the text follows
                    // the same positive-or-fixed rule as the picker callback.
                    days?.let {
                        if (it > 0) {
                            publishDaysView?.let { view ->
                                AudioCommunityObserver.formatTextIntoView(
                                    arrayOf<Any>(it),
                                    1,
                                    resources.getString(R.string.a6w),
                                    "format(format, *args)",
                                    view
                                )
                            }
                        } else {
                            publishDaysView?.text = resources.getString(R.string.ayi)
                        }
                    }
                }
            }
        } else {
            publishTimeRow?.visibility = 8
        }

        app.diagnostics2.EventReporter.logPopupEvent("章节信息设置弹窗")

        // All three observers are bound to viewLifecycleOwner, so they stop when the dialog's view
        // is destroyed.
        getViewModel().counter.observe(viewLifecycleOwner, IndexedObserverC(OffsetSelectionHandler(this), 5))
        getViewModel().tagSelection.observe(viewLifecycleOwner, ReaderNavObserver(CategoriesHandler(this), 5))
        getViewModel().currentCategory.observe(viewLifecycleOwner, LiveDataObserver(WorkLoadedHandler(this), 4))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
