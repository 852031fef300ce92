/*
 * Called with author info to show the check-in page. It hides the loading and error states,
 * reveals the content and labels the selected year and month in the app locale. It then fills the
 * calendar with either the month or the week days and shows the update-day count.
 */
package app.listeners

import android.view.View
import api.writing.AuthorInfoResponse
import app.util2.LanguageManager
import java.text.SimpleDateFormat
import java.util.Calendar
import renvitec.mobi.contribution.acitvity.AuthorCheckInActivity

class AuthorCheckInBinder(private val activity: AuthorCheckInActivity) : (AuthorInfoResponse) -> Unit {
    override fun invoke(authorInfo: AuthorInfoResponse) {
        activity.hidePageLoading()
        activity.hidePageLoadError()
        activity.binding.contentView.visibility = View.VISIBLE
        val sdf = SimpleDateFormat("yyyy/MM", LanguageManager.getLocale(activity.checkInViewModel.getApplication<android.app.Application>()))
        // Moves the view model's shared calendar to day 1 of the selected month, and leaves it
        // there. selectedMonth is 1-based, so 3 becomes Calendar month 2, which is March.
        activity.checkInViewModel.calendar[Calendar.YEAR] = activity.checkInViewModel.selectedYear
        activity.checkInViewModel.calendar[Calendar.MONTH] = activity.checkInViewModel.selectedMonth - 1
        activity.checkInViewModel.calendar[Calendar.DATE] = 1
        activity.binding.monthTv.text = sdf.format(activity.checkInViewModel.calendar.time)
        // The month tab's selected state picks between the full month and the selected week. Null
        // days are dropped before the adapter gets the list.
        activity.calendarAdapter.setItems((if (activity.binding.monthTab.isSelected) activity.checkInViewModel.monthDays else activity.checkInViewModel.selectedWeekDays).filterNotNull())
        activity.calendarAdapter.notifyDataSetChanged()
        activity.binding.updateDaysTv.text = authorInfo.updateDays.toString()
    }

}
