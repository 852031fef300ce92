package mobi.renvitec.module.points.view

import app.core2.UserManager
import android.os.Bundle
import com.toon.novel.ease.R
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.points2.CheckInResponse.CheckInDay
import app.ui.popup.ToastCompat

class CheckInDayClickListener(val fragment: CheckInFragment) : CheckInViewHolder.CheckInListener {
    override fun onCheckInClick(day: CheckInDay) {
        // Logged-out users go through the same page_source routing instead of checking in.
        if (!UserManager.isLoggedIn()) {
            val activityContext = fragment.requireContext()
            val urlBuilder = UrlBuilder()
            val bundle = Bundle()
            android.support.v4.media.d_2.h(0, bundle, "page_source", urlBuilder, R.string.bj2)
            urlBuilder.params = bundle
            UrlHandlerRouter.getInstance().openUrlWithCallback(activityContext, urlBuilder.build(), null)
        } else {
            // Only today's entry can be checked in; tapping any other day shows a short toast.
            if (day.isToday) {
                fragment.checkIn(day.id)
            } else {
                ToastCompat.createShortRes(R.string.bqr).show()
            }
        }
    }
}
