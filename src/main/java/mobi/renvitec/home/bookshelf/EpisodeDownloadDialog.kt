/*
 * Shows a dialog for downloading a set of episodes of one content item with points. onCreate reads
 * the content id, episode id string and checked count from the arguments. bindView then reports a
 * popup event, asks the server for download info with type 0 and wires the buttons, and the
 * confirm button repeats the request with type 1. Responses go to a DownloadInfoCallback built
 * from this dialog and its view, and onResume refreshes the shown points balance through
 * updatePoints.
 */
package mobi.renvitec.home.bookshelf

import belnotra.ActivityViewModels
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.callback4.ResultCallback
import com.toon.novel.ease.R
import app.core2.UserManager
import app.dialog2.BaseFragmentDialog
import app.download2.DownloadInfoCallback
import app.download2.DownloadViewModel
import app.download2.PointsActionClickListener
import mobi.renvitec.common.event.EventReporter
import app.dialog4.TextHighlightUtils
import app.util2.ApiRequests
import app.util2.AppHelper

class EpisodeDownloadDialog : BaseFragmentDialog() {
    val viewModel by lazy { ActivityViewModels.getVM(requireActivity(), DownloadViewModel::class.java) }
    /**
     * Filled from the arguments in onCreate. episodeIds is assigned only when arguments exist, and
     * bindView reads it, so the dialog must be created with arguments.
     */
    var contentId: Int = 0; lateinit var episodeIds: String; var checkedCount: Int = 0
    /**
     * userId is read from UserManager in onCreate, points is kept by updatePoints, and amount is
     * sent as it stands by reportPurchaseResult.
     */
    var userId: Long = 0L; var points: Int = 0; var amount: Int = 0

    override fun bindView(contentView: View) {
        val context = contentView.context
        reportPopupEvent(context)
        // Type 0 fetches the download info as soon as the view is bound; the confirm button below
        // sends the same request with type 1.
        EpisodeDownloader.requestDownload(contentId, episodeIds, 0, DownloadInfoCallback(this, contentView, contentView))
        contentView.findViewById<TextView>(R.id.cbz)?.let {
            val format = contentView.context.getString(R.string.a0o)
            it.text = format.format(checkedCount)
        }
        // Closing counts as a failed purchase: the result event goes out with is_success false
        // before the dialog is dismissed, and state loss is allowed so dismissal still works after
        // the state is saved.
        contentView.findViewById<TextView>(R.id.vd)?.setOnClickListener {
            reportPurchaseResult(false)
            dismissAllowingStateLoss()
        }
        TextHighlightUtils.appendIconFontSuffix(rootView.findViewById<TextView>(R.id.cnw))
        contentView.findViewById<TextView>(R.id.a8f)?.setOnClickListener {
            EpisodeDownloader.requestDownload(contentId, episodeIds, 1, DownloadInfoCallback(this, contentView, contentView))
        }
        contentView.findViewById<View>(R.id.b3g)?.setOnClickListener(PointsActionClickListener.TASK_POINTS)
    }

    private fun reportPopupEvent(context: Context) {
        val bundle = Bundle()
        bundle.putInt("content_id", contentId)
        bundle.putLong("page_user_id", userId)
        bundle.putString("page_name", "作品下载页下载弹窗")
        EventReporter.report(context, "PointConsume", bundle)
    }

    fun reportPurchaseResult(success: Boolean) {
        // Once the dialog is detached there is no context, and nothing is reported.
        val context = context ?: return
        val bundle = Bundle()
        bundle.putInt("content_id", contentId)
        bundle.putLong("page_user_id", userId)
        bundle.putInt("amount", amount)
        bundle.putBoolean("is_success", success)
        bundle.putString("page_name", "作品下载页下载弹窗下载按钮")
        EventReporter.report(context, "PointConsume", bundle)
    }

    fun updatePoints(points: Int) {
        this.points = points
        // The balance text is rewritten only when the points area exists in the current view;
        // otherwise only the field changes.
        rootView?.findViewById<View>(R.id.b3g)?.let {
            val format = AppHelper.getString(R.string.a0b)
            // Every %d in the format becomes the balance wrapped in a red font tag, so 120 becomes
            // <font color='#ff5454'>120</font>, and Html.fromHtml renders that markup.
            val s = format.replace("%d", "<font color='#ff5454'>${this.points}</font>")
            rootView?.findViewById<TextView>(R.id.cmp)?.text = Html.fromHtml(s)
        }
    }

    companion object EpisodeDownloader {
        const val FLAGS = 0
        const val DEFAULT_ZERO = 0

        /**
         * Sends content_id, episode_ids and type as string parameters. The response is parsed as
         * EpisodeUnlockResponse, only its result reaches the callback, and the other two lambda
         * arguments are dropped.
         */
        fun requestDownload(contentId: Int, episodeIds: String, type: Int, callback: ResultCallback<Any?>) {
            val params = HashMap<String, String>(1)
            params["content_id"] = contentId.toString()
            params["episode_ids"] = episodeIds
            params["type"] = type.toString()
            ApiRequests.postWithParams("/api/content/downloadEpisodes", null, params, { result, _, _ -> callback.onResult(result) }, EpisodeUnlockResponse::class.java)
        }
    }

    fun showToast(context: Context, messageRes: Int) {
        val toast = Toast(context)
        // Shows near the bottom, raised 250 pixels, with a custom layout and long duration.
        toast.setGravity(Gravity.BOTTOM, 0, 250)
        val toastView = LayoutInflater.from(context).inflate(R.layout.fq, null)
        toastView.findViewById<TextView>(R.id.zm).text = context.getString(messageRes)
        toast.duration = Toast.LENGTH_LONG
        toast.view = toastView
        toast.show()
    }

    override fun getLayoutId() = R.layout.kk
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contentId = it.getInt("contentId", 0)
            episodeIds = it.getString("episodeIds", "")
            checkedCount = it.getInt("checkedCount", 0)
        }
        userId = UserManager.getUserId()
    }

    override fun onStart() {
        super.onStart()
        (dialog?.window)?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onResume() {
        super.onResume()
        val currentUser = UserManager.currentUser
        // The balance is reread from the current user on every resume, and it shows 0 when there
        // is no user or no data.
        updatePoints(currentUser?.data?.points ?: 0)
    }
}
