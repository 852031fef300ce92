/*
 * Dialog for picking a future publish date and time with five number pickers. onViewCreated reads
 * the content id and stored open time from its arguments and fills the pickers through
 * setupPickers. It then refetches the open time from the server, which runs setupPickers again.
 * Each picker change goes through onPickerChanged, which narrows the month and day ranges so the
 * current year cannot go before today, then rewrites the time and days-remaining text from
 * getSelectedDate. Submit closes the dialog only when the chosen moment is not in the past.
 */
package app.contribution6

import app.nav.Router
import android.os.Bundle
import android.view.View
import android.widget.TextView
import api.writing.OpenTimeResponse
import app.dialog2.BaseFragmentDialog
import app.dialog4.DrawableHelper
import app.dialog4.setDebouncedClickListener
import app.util2.ApiRequests
import app.util2.DateUtils2
import com.toon.novel.ease.R
import mobi.renvitec.widget.picker.MGTNumberPicker
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class PublishTimeDialog : BaseFragmentDialog() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Content id sent as the request's id parameter; it is -1 until the arguments are read.
     */
    var contentId = -1
    /**
     * Open time in seconds, multiplied by 1000 before use as milliseconds; the summary text is
     * filled only when it is above zero.
     */
    var openAtTime = -1L

    private lateinit var cancelView: View
    private lateinit var titleView: View
    private lateinit var questionView: View
    private lateinit var publishTimeTv: TextView
    private lateinit var publishTimeDescTv: TextView
    private lateinit var submitTv: View

    private lateinit var yearPicker: MGTNumberPicker
    private lateinit var monthPicker: MGTNumberPicker
    private lateinit var dayPicker: MGTNumberPicker
    private lateinit var hourPicker: MGTNumberPicker
    private lateinit var minutePicker: MGTNumberPicker
    lateinit var noticeView: TextView

    /**
     * Captured once when the dialog object is created. currentMonth is zero-based like
     * Calendar.MONTH, so the month picker, which shows 1 to 12, uses currentMonth + 1.
     */
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    val currentMonth = Calendar.getInstance().get(Calendar.MONTH)
    val currentDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    override fun getLayoutId(): Int = R.layout.t5

    /**
     * setupPickers, getSelectedDate and the listeners read these lateinit fields, so bindView must
     * run before them or Kotlin throws UninitializedPropertyAccessException.
     */
    override fun bindView(view: View) {
        cancelView = view.findViewById(R.id.qo)
        titleView = view.findViewById(R.id.cby)
        questionView = view.findViewById(R.id.bq6)
        publishTimeTv = view.findViewById(R.id.bpv)
        publishTimeDescTv = view.findViewById(R.id.bpt)
        submitTv = view.findViewById(R.id.c7w)

        yearPicker = view.findViewById(R.id.d7p)
        monthPicker = view.findViewById(R.id.bby)
        dayPicker = view.findViewById(R.id.a44)
        hourPicker = view.findViewById(R.id.aoe)
        minutePicker = view.findViewById(R.id.bbv)

        noticeView = view.findViewById(R.id.bhp)
    }

    /**
     * Builds a date from the five pickers in the default time zone; seconds and milliseconds keep
     * their values from the moment of the call. The month picker is one-based, so a picker value
     * of 3 becomes Calendar month 2.
     */
    fun getSelectedDate(): Date {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, yearPicker.value)
            set(Calendar.MONTH, monthPicker.value - 1)
            set(Calendar.DAY_OF_MONTH, dayPicker.value)
            set(Calendar.HOUR_OF_DAY, hourPicker.value)
            set(Calendar.MINUTE, minutePicker.value)
        }
        return calendar.time
    }

    /**
     * Fills the summary text from openAtTime and resets every picker to the current date and time,
     * with the month and day ranges starting at today. The view argument is used only to find the
     * rounded background container; a null view skips that step.
     */
    fun setupPickers(view: View?) {
        view?.findViewById<View>(R.id.c10)?.run {
            background = DrawableHelper.createRoundedStrokeDrawable(
                this@PublishTimeDialog.resources.getColor(R.color.j5), null, 0, 12f
            )
        }

        if (openAtTime > 0) {
            val time = DateUtils2.getDateFormat(context).format(Date(openAtTime * 1000))
            publishTimeTv.text = time
            val offsetDays = DateUtils2.daysUntil(openAtTime * 1000)
            // daysUntil receives milliseconds; a positive count is formatted into one string, and
            // zero or less uses the other string.
            if (offsetDays > 0) {
                String.format(resources.getString(R.string.a6w), offsetDays).run {
                    publishTimeDescTv.text = this
                }
            } else {
                publishTimeDescTv.text = resources.getString(R.string.ayi)
            }
        }

        // Year, month and day stop at the ends of their ranges instead of wrapping; hour and
        // minute keep the picker's default.
        yearPicker.wrapSelectorWheel = false
        monthPicker.wrapSelectorWheel = false
        dayPicker.wrapSelectorWheel = false


        yearPicker.setRange(
            currentYear,
            currentYear + 10,
            0
        )

        yearPicker.value = currentYear

        // Earlier months of the current year are not offered: with currentMonth 2, the range is 3
        // to 12.
        monthPicker.setRange(
            currentMonth + 1,
            12,
            0
        )

        monthPicker.value = currentMonth + 1

        dayPicker.setRange(
            currentDayOfMonth,
            31,
            0
        )

        dayPicker.value = currentDayOfMonth

        hourPicker.setRange(
            0,
            23,
            2
        )
        // A fresh Calendar supplies the hour and minute at the moment setupPickers runs.
        val calendar = Calendar.getInstance()
        hourPicker.value = calendar.get(Calendar.HOUR_OF_DAY)

        minutePicker.setRange(
            0,
            59,
            2
        )
        minutePicker.value = calendar.get(Calendar.MINUTE)
    }

    enum class DateField {
        Year,
        Month,
        Day,
        Hour,
        Minute
    }

    /**
     * Keeps the month and day ranges from reaching before today, then refreshes the summary. Only
     * Year and Month change ranges; Day, Hour and Minute only refresh the text.
     */
    fun onPickerChanged(fieldType: DateField, value: Int) {
        when (fieldType) {
            DateField.Year -> {
                // Read before setRange so the previous choices can be restored after the ranges
                // change.
                val monthValue = monthPicker.value
                val dayValue = dayPicker.value
                // A later year opens all months and days and puts back the previous values.
                if (value > currentYear) {
                    monthPicker.setRange(
                        1,
                        12,
                        0
                    )
                    dayPicker.setRange(
                        1,
                        31,
                        0
                    )

                    monthPicker.value = monthValue
                    dayPicker.value = dayValue
                } else {
                    // This tests the month picker before its range is narrowed below. Example:
                    // today is day 10 of month 3, and the user had month 1, day 5 in a later year,
                    // then scrolls back to the current year. Month 1 is not after 3, so days
                    // become 10 to 31 and day 5 is raised to 10; months then become 3 to 12 and
                    // month 1 is raised to 3.
                    if (monthPicker.value > currentMonth + 1) {
                        dayPicker.setRange(
                            1,
                            31,
                            0
                        )

                        dayPicker.value = dayValue
                    } else {
                        dayPicker.setRange(
                            currentDayOfMonth,
                            31,
                            0
                        )
                        dayPicker.value = if (dayValue < currentDayOfMonth) {
                            currentDayOfMonth
                        } else {
                            dayValue
                        }
                    }

                    monthPicker.setRange(
                        currentMonth + 1,
                        12,
                        0
                    )

                    monthPicker.value = if (monthValue < currentMonth + 1) {
                        currentMonth + 1
                    } else {
                        monthValue
                    }
                }
            }

            DateField.Month -> {
                // Day limits apply only to the current month of the current year; a later month or
                // a later year allows days 1 to 31.
                val isCurrentYear = yearPicker.value == currentYear
                val dayValue = dayPicker.value
                if (isCurrentYear) {
                    if (value > currentMonth + 1) {
                        dayPicker.setRange(
                            1,
                            31,
                            0
                        )

                        dayPicker.value = dayValue
                    } else {
                        dayPicker.setRange(
                            currentDayOfMonth,
                            31,
                            0
                        )
                        dayPicker.value = if (dayValue < currentDayOfMonth) {
                            currentDayOfMonth
                        } else {
                            dayValue
                        }
                    }
                } else {
                    dayPicker.setRange(
                        1,
                        31,
                        0
                    )

                    dayPicker.value = dayValue
                }
            }

            else -> {

            }
        }

        // Refreshes the summary from the pickers; Date.time is in milliseconds, which is also what
        // daysUntil receives in setupPickers.
        getSelectedDate().run {
            publishTimeTv.text = DateUtils2.formatDateNotFuture(context, this)
            val offsetDays = DateUtils2.daysUntil(time)
            if (offsetDays > 0) {
                String.format(resources.getString(R.string.a6w), offsetDays).run {
                    publishTimeDescTv.text = this
                }
            } else {
                publishTimeDescTv.setText(R.string.ayi)
            }
        }
        // The days text is shown after any change, whatever its visibility was before.
        publishTimeDescTv.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments exist but lack a key, Bundle returns 0, so -1 results only when there are
        // no arguments at all.
        contentId = arguments?.getInt("KEY_CONTENT_ID") ?: -1
        openAtTime = arguments?.getLong("KEY_OPEN_AT") ?: -1L
        // setupPickers runs now with the argument value, then again when this response arrives.
        // The second run resets every picker to the current date and time. A failed response, or
        // one that arrives after the dialog is gone, is ignored.
        ApiRequests.getJson(
            "/api/contribution/getEpisodeOpenAt",
            HashMap<String, String>(1).apply { put("id", contentId.toString()) },
            { it, _, _ ->
                if (!ApiRequests.isSuccessResponse(it) || !isAdded) return@getJson
                openAtTime = it.data.openTime
                setupPickers(this.view)
            },
            OpenTimeResponse::class.java
        )
        setupPickers(view)

        // Listeners are set after the first setupPickers call; each change passes the picker's
        // current value to onPickerChanged.
        yearPicker.setOnValueChangedListener { _, _, _ ->
            onPickerChanged(DateField.Year, yearPicker.value)
        }
        monthPicker.setOnValueChangedListener { _, _, _ ->
            onPickerChanged(DateField.Month, monthPicker.value)
        }
        dayPicker.setOnValueChangedListener { _, _, _ ->
            onPickerChanged(DateField.Day, dayPicker.value)
        }

        hourPicker.setOnValueChangedListener { _, _, _ ->
            onPickerChanged(DateField.Hour, hourPicker.value)
        }
        minutePicker.setOnValueChangedListener { _, _, _ ->
            onPickerChanged(DateField.Minute, minutePicker.value)
        }

        cancelView.setOnClickListener {
            dismiss()
        }

        // Opens the publish-time notice page through the router; nothing happens while the
        // fragment has no context.
        questionView.setDebouncedClickListener {
            context?.let {
                Router.openUrl(it, Router.buildUrlWithPath("/detail/publishTimeNotice", null, null))
            }
        }

        // A chosen moment earlier than now leaves the dialog open; otherwise the dialog is only
        // dismissed here.
        submitTv.setDebouncedClickListener {
            getSelectedDate().run {
                if (time < System.currentTimeMillis()) {
                    return@run
                }
                dismiss()
            }
        }
    }
}
