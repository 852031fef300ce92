/*
 * Loads an author's check-ins for one month and lays them out as a calendar grid.
 * getAuthorCheckInData stores the selected date and fetches the month on the IO dispatcher. On the
 * main thread it then rebuilds monthDays as leading blank cells plus one cell per day, marks the
 * days that have entries, and refreshes the visible week and the selected day's content before
 * posting the response. All three methods mutate the one shared calendar, and each resets year,
 * month and day before reading from it. Failures set _pageLoadErrorMessage and post true to
 * loadError.
 */
package app.contribution3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.writing.AuthorInfoResponse
import app.contribution.ProofreadOptions
import app.contribution.TagList
import app.diagnostics2.ExceptionAwareCollector
import app.diagnostics2.HookHolder
import app.diagnostics2.LaunchSafeJob
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.suspendCoroutine

class AuthorCheckInViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * selectedMonth is 1-based, as todayMonth is, and is converted back to 0-based whenever it is
     * written into calendar.
     */
    @JvmField var selectedYear = 0
    @JvmField var selectedMonth = 0
    var selectedDay = 0
    var quotes: String? = null
    /**
     * The today values below are captured once, when the view model is created, so they do not
     * roll over past midnight.
     */
    val calendar = Calendar.getInstance(Locale.ENGLISH)
    val todayYear = calendar[Calendar.YEAR]
    val todayMonth = calendar[Calendar.MONTH] + 1
    val todayDay = calendar[Calendar.DAY_OF_MONTH]
    /**
     * Holds up to seven of the same cell objects held in monthDays, forming the row that contains
     * selectedDay.
     */
    val selectedWeekDays = ArrayList<ProofreadOptions?>()
    /**
     * Each real day cell stores the year in wordCount, the month in charCount and the day of month
     * in errorCount; isHighlighted marks leading blanks and isDirty marks days with check-in data.
     */
    val monthDays = ArrayList<ProofreadOptions?>()
    val dataResult = MutableLiveData<AuthorInfoResponse?>()
    val checkInContent = MutableLiveData<TagList?>()
    val loadError = MutableLiveData(false)
    var _pageLoadErrorMessage: String? = null

    fun getAuthorCheckInData(
        targetYear: Int,
        targetMonth: Int,
        targetDay: Int,
        withSelectToday: Boolean
    ) {
        selectedYear = targetYear
        selectedMonth = targetMonth
        selectedDay = targetDay
        // Selection jumps to today only when asked to and the target month is the current month;
        // otherwise targetDay stands.
        if (withSelectToday && targetYear == todayYear && targetMonth == todayMonth) {
            selectedDay = todayDay
        }
        // The month is not zero-padded, so month 3 is sent as the year followed by "-3".
        val key = "$targetYear-$targetMonth"
        val params = mapOf("month" to key
        )
        val block: suspend CoroutineScope.() -> Unit = {
            val dataResponse: AuthorInfoResponse =
                suspendCoroutine { cont ->
                    ApiRequests.getJson(
                        "/api/contribution/authorCheckin",
                        params,
                        ResponseCallback2(cont),
                        AuthorInfoResponse::class.java
                    )
                }
            withContext(Dispatchers.Main) {
                quotes = dataResponse.quotes
                monthDays.clear()
                calendar[Calendar.YEAR] = selectedYear
                calendar[Calendar.MONTH] = selectedMonth - 1
                calendar[Calendar.DAY_OF_MONTH] = 1
                // DAY_OF_WEEK is 1 for Sunday, so weekDay, from 0 to 6, is the number of blank
                // cells before day 1 in a Sunday-first grid.
                var weekDay = calendar[Calendar.DAY_OF_WEEK] - 1
                if (weekDay < 0) {
                    weekDay = 0
                }
                // Example: a 30-day month starting on Wednesday (DAY_OF_WEEK 4) gives weekDay 3
                // and 33 cells, with cells 3 to 32 holding days 1 to 30.
                val total = weekDay + calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                for (i in 0 until total) {
                    val day = ProofreadOptions()
                    if (i < weekDay) {  // placeholder cell before the first day of the month
                        day.isHighlighted = true
                    } else {
                        day.isHighlighted = false
                        day.wordCount = selectedYear
                        day.charCount = selectedMonth
                        day.errorCount = i - weekDay + 1
                        day.detail = TagList()
                    }
                    monthDays.add(day)
                }
                val dataList = dataResponse.data
                if (dataList != null && dataList.size > 0) {
                    for (i in dataList.indices) {
                        // The server's index is used as a 1-based day of month; adding weekDay and
                        // subtracting 1 gives its cell, so day 1 with weekDay 3 lands in cell 3,
                        // and an index outside the month throws IndexOutOfBoundsException.
                        monthDays[dataList[i]!!.index + weekDay - 1]!!.isDirty = true
                        monthDays[dataList[i]!!.index + weekDay - 1]!!.detail!!.items =
                            dataList[i]!!.contentItems
                        if (isToday) {
                            Objects.requireNonNull(monthDays[dataList[i]!!.index + weekDay - 1]!!.detail)
                        }
                    }
                }
                // Both refreshes read the rebuilt monthDays, and dataResult is set last so
                // observers see the week and content already updated.
                updateSelectedWeek()
                updateCheckInContent()
                dataResult.setValue(dataResponse)
            }
        }
        // The collector is handed to the holder after launch returns, and the error handler is
        // attached after that; postValue lets the error reach LiveData from any thread.
        val holder = HookHolder<Unit>()
        val job = ExceptionAwareCollector<Unit>(viewModelScope.launch(Dispatchers.IO) {
            LaunchSafeJob(this, block, holder)
        })
        holder.hook = job
        job.setExceptionHandler { e: Exception ->
            _pageLoadErrorMessage = e.toString()
            loadError.postValue(true)
        }
    }

    /**
     * Picks the grid row containing selectedDay: its cell index minus its weekday gives the row
     * start, and the end is six cells later, capped at the last cell, so the final row can be
     * shorter. Example: weekDay 3 and selectedDay 10, a Friday (todayWeekDay 5), give todayIndex
     * 12, startIndex 7 and endIndex 13, which are days 5 to 11.
     */
    fun updateSelectedWeek() {
        if (monthDays.isEmpty()) return
        calendar[Calendar.YEAR] = selectedYear
        calendar[Calendar.MONTH] = selectedMonth - 1
        calendar[Calendar.DAY_OF_MONTH] = 1
        var weekDay = calendar[Calendar.DAY_OF_WEEK] - 1
        if (weekDay < 0) {
            weekDay = 0
        }
        calendar[Calendar.DAY_OF_MONTH] = selectedDay
        var todayWeekDay = calendar[Calendar.DAY_OF_WEEK] - 1
        if (todayWeekDay < 0) {
            todayWeekDay = 0
        }
        val todayIndex = weekDay + selectedDay - 1
        var startIndex = if (todayIndex < 0) 0 else todayIndex
        startIndex -= todayWeekDay
        if (startIndex < 0) {
            startIndex = 0
        }
        var endIndex = startIndex + 6
        if (endIndex > monthDays.size - 1) {
            endIndex = monthDays.size - 1
        }
        // The list is rebuilt only when either end differs from the computed row, as judged by
        // ProofreadOptions.equals, so a repeated call with the same row keeps the existing list.
        if (selectedWeekDays.isEmpty() || !selectedWeekDays.first()!!.equals(monthDays[startIndex])
            || !selectedWeekDays.last()!!.equals(monthDays[endIndex])
        ) {
            selectedWeekDays.clear()
            for (i in startIndex..endIndex) {
                selectedWeekDays.add(monthDays[i])
            }
        }
    }

    /**
     * Publishes the detail of the selectedDay cell, at index weekDay + selectedDay - 1.
     */
    fun updateCheckInContent() {
        if (monthDays.isEmpty()) return
        calendar[Calendar.YEAR] = selectedYear
        calendar[Calendar.MONTH] = selectedMonth - 1
        calendar[Calendar.DAY_OF_MONTH] = 1
        var weekDay = calendar[Calendar.DAY_OF_WEEK] - 1
        if (weekDay < 0) {
            weekDay = 0
        }
        calendar[Calendar.DAY_OF_MONTH] = selectedDay
        var index = weekDay + selectedDay - 1
        if (index < 0) {
            index = 0
        }
        // A selectedDay past the month's end, such as 31 in a 30-day month, gives an index equal
        // to the list size and throws here.
        checkInContent.setValue(monthDays[index]!!.detail)
    }

    /**
     * This compares against the date captured when the view model was created, not the current
     * clock.
     */
    val isToday: Boolean
        get() = (selectedYear == todayYear
                && selectedMonth == todayMonth && selectedDay == todayDay)
}
