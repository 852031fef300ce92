/*
 * A non-cancelable dialog fragment that shows the card image passed in its arguments, with an
 * image tap handler and a close view. Its companion refetches the card data at most once per
 * calendar day, by comparing the stored time of the last request with now. The companion can also
 * clear both stored values.
 */
package app.dialog2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.dialog4.ImageAspectRatioLoader
import app.dialog4.setDebouncedClickListener
import app.ui.content.ClickHandler
import app.util2.PrefsUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import handler.WorkerHelper
import java.util.Calendar
import mobi.renvitec.widget.dialog.SubCardData

class SubCardDialog : DialogFragment() {
    @Suppress("UNCHECKED_CAST")
    fun getSubCardData(): SubCardData? {
        return (arguments?.getSerializable(PREF_SUBSCRIBE_DATA_JSON) as? SubCardData)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext(), R.style.gj)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.pn, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside touches no longer dismiss the dialog.
        isCancelable = false
        val view = view ?: return
        val imageView = view.findViewById<SimpleDraweeView>(R.id.axa)
        val subCardData = getSubCardData()
        subCardData?.imageUrl?.let {
            ImageAspectRatioLoader.loadImageWithAspectRatio(imageView, it)
        }
        imageView.setDebouncedClickListener(listener = ClickHandler(this, 18))
        view.findViewById<View>(R.id.v6).setDebouncedClickListener(listener = View.OnClickListener { dismiss() })
    }

    companion object {
        /**
         * Used as the argument key by both card dialogs and as the cache key by
         * SubCardDataRequest.
         */
        const val PREF_SUBSCRIBE_DATA_JSON = "sub_dialog_data"
        internal const val PREF_LAST_REQUEST_DATE = "sub_dialog_request"
        internal const val REQUEST_URL = "/api/v2/example-api/extra/readerVipGift"

        /**
         * 如果今天已经请求过，不再请求
         *
         * 如果第二天打开APP，开启新的请求
         */
        @JvmStatic
        fun requestSubCardDataIfNeeded() {
            // 0 means no recorded request, which always triggers one.
            val lastRequestDate = PrefsUtil.getLong2(PREF_LAST_REQUEST_DATE, 0)
            val shouldRequestToday = if (lastRequestDate > 0) {
                val today = Calendar.getInstance()
                val lastRequestCal = Calendar.getInstance().apply { timeInMillis = lastRequestDate }
                // Compares year and day of year in the default time zone. A last request on 31 Dec
                // checked on 1 Jan differs by year and triggers a fetch; two times on the same
                // date do not.
                today.get(Calendar.YEAR) != lastRequestCal.get(Calendar.YEAR) ||
                    today.get(Calendar.DAY_OF_YEAR) != lastRequestCal.get(Calendar.DAY_OF_YEAR)
            } else true
            // The time is saved only when a response reaches the collector. After a request error,
            // the next call tries again.
            if (shouldRequestToday) WorkerHelper.postSuspend(action = SubCardDataRequest::requestSubCardData)
        }

        @JvmStatic
        fun clearCache() {
            app.diagnostics2.DebugLog.d("SubscribeCardDialog", ClearCacheMessage)
            // With both keys gone, the stored time reads as 0, so the next
            // requestSubCardDataIfNeeded call fetches again.
            PrefsUtil.remove(PREF_LAST_REQUEST_DATE)
            PrefsUtil.remove("sub_dialog_data")
        }
    }
}
