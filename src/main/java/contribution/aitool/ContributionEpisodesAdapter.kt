/*
 * Shows a work's episodes as a remote paged list, asking myFictionEpisodes for 20 items per page
 * for one content_id. After each page or reload completes, the adapter's list goes to
 * prefetchEpisodeCache, which builds cache keys for status-100 episodes in correction mode. The
 * footer asks for the next page when it is still attached shortly after a load. Each row holder
 * fills its views from an EpisodeSummary and its view model. It chooses the AI tool icon and its
 * action from optimizeStatus, and re-runs the correction-state logic whenever one of three
 * LiveData values changes. reset2 posts the one-time guide event.
 */
package contribution.aitool

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.graphics.Color
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import api.writing.EpisodeList
import app.cache4.CacheAccess
import app.callback4.ResultCallback
import app.paging2.BaseViewHolder
import app.paging2.ListPresenter
import app.paging2.ModelViewHolder
import app.paging2.RemotePagingAdapter
import app.reader.ReaderTextUtils
import app.ui.text.ContributionUtils
import app.ui.text.ToastTouchListener
import app.util2.DateUtils2
import app.util2.DeviceInfo2
import app.util2.PrefsUtil
import app.util2.AppHelper
import com.toon.novel.ease.R
import ui.widget.PopupWindowHelper
import app.ui.popup.ToastCompat
import app.nav.UrlHandlerRouter
import app.dialog2.InfoDialog
import correction.CorrectionAvailability
import org.greenrobot.eventbus.EventBus as EventDispatcher
import handler.MainThread
import androidx.lifecycle.viewModelScope
import renvitec.mobi.contribution.acitvity.CorrectActivity
import renvitec.mobi.contribution.view.ContributionAiToolGuideView
import io.reactivex.Observable

/**
 * contentId goes into both the request and the cache keys. listMode 2, together with a non-null
 * selectedIds, turns on cache prefetch.
 */
class ContributionEpisodesAdapter(
    @JvmField
    var contentId: Int,
    @JvmField
    var listMode: Int,
    @LayoutRes layoutResId: Int = R.layout.ly,
    viewHolderClass: Class<ContributionEpisodesAdapter.EpisodeViewHolder> = ContributionEpisodesAdapter.EpisodeViewHolder::class.java,
    @JvmField
    var selectedIds: ResultCallback<List<Int>>? = null
) : RemotePagingAdapter<EpisodeList.EpisodeSummary, ContributionEpisodesAdapter.EpisodeViewHolder>(layoutResId, viewHolderClass) {
    /**
     * Copied into each holder on bind; a value of 5 disables the title's menu.
     */
    @JvmField
    var viewStatus: Int? = 0

    init {
        // The init block fixes the endpoint, the page size of 20 and the model type before any
        // page is requested.
        apiUrl = "/api/contribution/myFictionEpisodes"
        putParam("limit", "20")
        putParam("content_id", contentId.toString())
        modelClass = EpisodeList::class.java
    }

    /**
     * Each page, once complete, hands the adapter's list to prefetchEpisodeCache.
     */
    public override fun createPage(page: Int): Observable<EpisodeList.EpisodeSummary> {
        return super.createPage(page).doOnComplete { prefetchEpisodeCache(data) }
    }

    public override fun createSource(
        reload: Boolean,
        page: Int
    ): Observable<EpisodeList.EpisodeSummary> {
        // The first load and refreshes also prefetch. data is the whole loaded list, so keys for
        // earlier pages are built again each time.
        return super.createSource(reload, page).doOnComplete { prefetchEpisodeCache(data) }
    }

    fun prefetchEpisodeCache(list: List<EpisodeList.EpisodeSummary>) {
        // The local copy lets the mutable property be checked for null once and used as non-null.
        val selectedIdsValue = selectedIds
        if (ReaderTextUtils.isCorrectionEnabled() && listMode == 2 && selectedIdsValue != null) {
            // For example, contentId 12 with episodes id 5 (status 100) and id 6 (status 50) gives
            // only "novel:cache:12_5".
            val keys = list
                .filter { it.status == 100 }
                .map { "novel:cache:${contentId}_${it.id}" }

            val callback = KeyFilterCallback(keys, this)
            val loader = CacheAccess.getInstance().cache
            if (loader != null) {
                loader.uploadFiles(keys, callback)
            } else {
                // With no cache loader, the callback is still invoked with null, so it runs in
                // both cases.
                callback.onResult(null)
            }
        }
    }

    override fun createFooter(): ListPresenter.FooterAdapter {
        return AttachStateListener()
    }

    inner class AttachStateListener : ListPresenter<EpisodeList.EpisodeSummary, EpisodeViewHolder>.DefaultFooterAdapter() {
        /**
         * True while the footer view is on screen; cleared on detach.
         */
        var attached = false
        /**
         * Counts every attach and is never reset, so it grows over the adapter's lifetime.
         */
        var attachCount = 0

        override fun onViewAttachedToWindow(holder: BaseViewHolder) {
            super.onViewAttachedToWindow(holder)
            attachCount++
            attached = true
        }

        override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
            super.onViewDetachedFromWindow(holder)
            attached = false
        }

        override fun clearState() {
            // On the first attach (count 1, the initial load) nothing is scheduled. From the
            // second attach on, for example count 2, a check is posted.
            if (attachCount <= 1) {
                return
            }
            // The check runs 500 ms later on the main thread, so attached reflects the state after
            // that delay, not at the time of the call.
            MainThread.newHandler().postDelayed({
                // A footer still on screen after the page has loaded asks for the next page.
                if (attached) loadMore()
            }, 500)
        }

    }

    class EpisodeViewHolder(view: View) : ModelViewHolder<EpisodeList.EpisodeSummary>(view) {
        companion object {
            /** The constant that the Java handlers read. */
            const val DEFAULT_VALUE = 0
        }

        var titleTextView: TextView
        var weightTextView : TextView
        val statusTextView : TextView
        val aiToolIcon : ImageView
        var rootTextView : TextView
        var contentId: Int = 0
        var viewStatus: Int? = 0
        /**
         * The item most recently bound. The LiveData observers read it, so they update the row's
         * current item and not the one from the first bind.
         */
        private var boundData: EpisodeList.EpisodeSummary? = null
        /**
         * Holders are bound many times. Without this flag, each bind would add three more
         * observers to the activity.
         */
        private var observersAdded = false

        val correctionLine: Lazy<View> = lazy { findCachedView<View>(R.id.a1o) }
        val correctionText: TextView by lazy { findTextView(R.id.a1p) }
        val vm: ContributionDetailViewModel by lazy { getViewModel2(ContributionDetailViewModel::class.java) }


        public override fun bind(data: EpisodeList.EpisodeSummary, position: Int) {
            val adapter = bindingAdapter
            if (adapter is ContributionEpisodesAdapter) {
                viewStatus = (adapter as ContributionEpisodesAdapter).viewStatus
                // contentId and viewStatus stay at 0 when the binding adapter is not a
                // ContributionEpisodesAdapter.
                contentId = adapter.contentId
            }
            val context = getContext2()
            val activity = context as? FragmentActivity
            boundData = data
            // The observers follow the activity's lifecycle, not the row's, and each change
            // re-evaluates only boundData.
            if (activity != null && !observersAdded) {
                observersAdded = true
                vm.pendingLiveData.observe(activity) { bool: Boolean ->
                    boundData?.let { updateCorrectionState(it) }
                }
                vm.showDialogLiveData.observe(activity) { _ ->
                    boundData?.let { updateCorrectionState(it) }
                }
                vm.selectedIdsLiveData.observe(activity) { list: List<Int?> ->
                    boundData?.let { updateCorrectionState(it) }
                }
            }
            // Runs before the other fields are set. Even if it collapses the row, the remaining
            // fields are still filled in.
            updateCorrectionState(data)
            titleTextView.text = data.title
            // For example, weight 3 is shown as "#3".
            weightTextView.text = "#" + data.weight

            statusTextView.text = data.statusName
            statusTextView.setTextColor(statusTextView.context.resources.getColor(ContributionUtils.getTypeColor(data.status)))
            val tvLastEdit = findTextView(R.id.a0s)
            // A lastOpenTime of 0 or less hides both the label and the time. Only a positive value
            // is formatted.
            tvLastEdit.visibility = if (data.lastOpenTime > 0) View.VISIBLE else View.GONE
            val tvOpen = findTextView(R.id.a0t)
            tvOpen.visibility = if (data.lastOpenTime > 0) View.VISIBLE else View.GONE
            if (data.lastOpenTime > 0) {
                tvLastEdit.text = DateUtils2.formatDateLong(data.lastOpenTime)
            }

            val foreword = findDraweeView(R.id.aua)
            foreword.visibility = if (data.is_foreword) View.VISIBLE else View.GONE

            val mature = findDraweeView(R.id.av8)
            mature.visibility = if (data.is_mature) View.VISIBLE else View.GONE

            val charFrom = findTextView(R.id.a0y)
            // For a foreword the character-count text is left unchanged, and its whole line is
            // hidden just below.
            if (!data.is_foreword) {
                charFrom.text = String.format(getContext2().getString(R.string.wl), data.charCount)
            }
            val chargeLine = findCachedView<View>(R.id.cvl)
            chargeLine.visibility = if (!data.is_foreword) View.VISIBLE else View.GONE

            // The row menu: preview the episode, or delete it after a confirmation.
            rootTextView.setOnClickListener { anchor -> showEpisodeMenu(anchor, data) }
            val viewStatus = viewStatus
            val status = data.status
            // Either a view status of 5 or an episode status of -1 removes the menu listener set
            // above and makes the title unfocusable. The EditText branch applies only when the
            // title view is an EditText.
            if (viewStatus == 5 || status == -1) {
                // Disables the title view
                rootTextView.setOnClickListener(null)
                for (view in arrayOf<View?>(rootTextView)) {
                    if (view != null) {
                        view.focusable = View.NOT_FOCUSABLE
                    }
                    if (view is EditText) {
                        view.setOnTouchListener(ToastTouchListener.INSTANCE)
                    }
                }
            } else {
                // Holders are reused, so focus must be restored here, or a row once disabled would
                // stay unfocusable.
                rootTextView.focusable = View.FOCUSABLE_AUTO
            }

            // A tap on the row opens the episode in the editor.
            itemView.setOnClickListener {
                val url = ContributionUtils.buildEpisodeEditUrl(
                    vm.workInfo?.type ?: 0, contentId, data.id, data.weight, data.is_foreword, emptyMap()
                )
                UrlHandlerRouter.getInstance().openUrlWithCallback(it.context, url, null)
            }

            val id = data.id
            val optimizeStatus = data.optimizeStatus
            val workInfo = vm.workInfo
            val helper = vm.aiToolHelper
            val scope = vm.viewModelScope
            val workContentId = vm.startIndex
            val reloadListener = MarkOptimizeRequestedAction(data, vm, position)
            // These three are reset on every bind because the branches below change them on
            // recycled holders.
            aiToolIcon.isClickable = true
            aiToolIcon.isFocusable = true
            aiToolIcon.visibility = View.VISIBLE
            // A work status of 5 overrides optimizeStatus: the icon stays visible with its current
            // drawable but does not respond. If optimizeStatus matches none of the codes below,
            // the icon keeps whatever drawable and listener it had before.
            if (workInfo?.status == 5) {
                // Disables the AI tool icon
                aiToolIcon.setOnClickListener(null)
                aiToolIcon.isClickable = false
                for (view in arrayOf<View?>(aiToolIcon)) {
                    if (view != null) {
                        view.focusable = View.NOT_FOCUSABLE
                    }
                    if (view is EditText) {
                        view.setOnTouchListener(ToastTouchListener.INSTANCE)
                    }
                }
            } else if (optimizeStatus == ContributionAiToolGuideView.GuideState.UN_OPEN.stateCode) {
                aiToolIcon.visibility = View.GONE
            } else if (optimizeStatus == ContributionAiToolGuideView.GuideState.NORMAL.stateCode) {
                aiToolIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.a4z))
                aiToolIcon.setOnClickListener(ReloadClickListener(scope, helper, id, reloadListener))
            } else if (optimizeStatus == ContributionAiToolGuideView.GuideState.REQ.stateCode) {
                aiToolIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.a50))
                // The optimization was requested and is still being processed.
                aiToolIcon.setOnClickListener { ToastCompat.showShortRes(R.string.bp8) }
            } else if (optimizeStatus == ContributionAiToolGuideView.GuideState.WAIT.stateCode) {
                aiToolIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.a51))
                // WAIT and FINISH pass the same arguments but use different listener classes.
                aiToolIcon.setOnClickListener(EpisodeClickListener(helper, context, id, workInfo, data, workContentId))
            } else if (optimizeStatus == ContributionAiToolGuideView.GuideState.FINISH.stateCode) {
                aiToolIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.a4y))
                aiToolIcon.setOnClickListener(EpisodeTapListener(helper, context, id, workInfo, data, workContentId))
            }

            val statusMessageView = findCachedView<TextView>(R.id.apm)
            statusMessageView.setTextColor(statusMessageView.context.resources.getColor(ContributionUtils.getTypeColor(data.status)))
            // A null or empty statusMessage hides the view. Its tap handler is still set but
            // cannot be reached.
            statusMessageView.visibility = if (!data.statusMessage.isNullOrEmpty()) View.VISIBLE else View.GONE
            // A tap shows the whole status message.
            statusMessageView.setOnClickListener {
                InfoDialog(InfoDialog.InfoDialogBuilder(it.context).apply {
                    message = data.statusMessage
                    cancelable = true
                }).show()
            }
        }


        /**
         * R.id.apc is also the AI tool icon's id, so the guide points at this row's icon. The
         * method returns if the view is missing. The preference is read only while the flag is
         * still false. The flag and the preference are set before posting, so later rows skip the
         * event.
         */
        public override fun reset2() {
            val view = findView(R.id.apc) as ImageView? ?: return
            if (!AiToolHelper.guideShown) {
                AiToolHelper.guideShown = PrefsUtil.getBoolean3("ai_tool_guide_showed")
            }
            // Rows collapsed by the correction filter, and icons hidden for UN_OPEN, never get the
            // guide.
            if (!AiToolHelper.guideShown && itemView.visibility == View.VISIBLE && view.visibility == View.VISIBLE) {
                AiToolHelper.guideShown = true
                PrefsUtil.putBoolean("ai_tool_guide_showed", true)
                EventDispatcher.getDefault().post(AiToolHelper.ShowGuideEvent(view))
            }
        }


        /** Drops the preview and delete actions below [anchor]; each closes the menu first. */
        fun showEpisodeMenu(anchor: View, data: EpisodeList.EpisodeSummary) {
            val context = anchor.context
            val padding = DeviceInfo2.getCachedInt(16)
            val preview = TextView(context).apply {
                setText(R.string.agb)
                setPadding(padding, padding, padding, padding)
            }
            val delete = TextView(context).apply {
                setText(R.string.aan)
                setPadding(padding, padding, padding, padding)
            }
            val menu = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
                addView(preview)
                addView(delete)
            }
            // Listeners are attached after show because both of them need the popup handle to
            // close it.
            val popup = PopupWindowHelper.show(anchor, menu)
            preview.setOnClickListener(PreviewClickListener(popup, anchor, this, data))
            delete.setOnClickListener(PopupDialogClickListener(popup, this, anchor, data))
        }

        @SuppressLint("SetTextI18n")
        fun updateCorrectionState(episodeSummary: EpisodeList.EpisodeSummary) {

            // True only when endIndex is 2, the episode has corrections, its status is 100 and its
            // id is not in the selected list. A null list counts as "not selected".
            val isCorrectionEnabled = vm.endIndex == 2 && episodeSummary.correctionCount != 0 &&
                    episodeSummary.status == 100 && vm.selectedIdsLiveData.value?.contains(
                episodeSummary.id
            ) != true
            val isCorrecting = vm.pendingLiveData.value == true

            // While pending is true, any row failing the test above is collapsed. For example, id
            // 7 already in the selected list is collapsed. A status-50 episode is also collapsed.
            if (isCorrecting && !isCorrectionEnabled) {
                itemView.visibility = View.GONE
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // Setting the height and top margin to zero removes the gap that a GONE row
                    // would otherwise leave.
                    height = 0
                    topMargin = 0
                    itemView.layoutParams = this
                }
                return
            } else {
                // The row's size and its top margin (the cached value for 16) are restored, since
                // a recycled holder may have been collapsed.
                itemView.visibility = View.VISIBLE
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    height = ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    topMargin = DeviceInfo2.getCachedInt(16)
                    itemView.layoutParams = this
                }
            }

            // The correction line is shown only when reader correction is enabled, endIndex is 2,
            // and corrections are available for this contentId.
            if (ReaderTextUtils.isCorrectionEnabled() && vm.endIndex == 2 && CorrectionAvailability.isAvailable(contentId)) {
                correctionLine.value.visibility = View.VISIBLE
                correctionText.visibility = View.VISIBLE

                if (episodeSummary.status == 100 && episodeSummary.correctionCount != 0) {
                    if (vm.selectedIdsLiveData.value?.contains(episodeSummary.id) == true) {
                        showNoCorrections()
                        return
                    }

                    // For example, a correctionCount of 3 shows R.string.bro formatted with 3,
                    // followed by " >>".
                    correctionText.text =
                        String.format(
                            getContext2().resources.getString(R.string.bro),
                            episodeSummary.correctionCount
                        ) + " >>"
                    correctionText.setTextColor(AppHelper.getColor(R.color.sl))
                    // Opens this episode's corrections; CorrectActivity reads contentId and id
                    // from the URI.
                    correctionText.setOnClickListener {
                        val uri = Uri.Builder()
                            .appendQueryParameter("contentId", contentId.toString())
                            .appendQueryParameter("id", episodeSummary.id.toString())
                            .build()
                        it.context.startActivity(Intent(it.context, CorrectActivity::class.java).setData(uri))
                    }
                    return
                }
                // Episodes that are not published, or have no corrections, show a count of zero.
                showNoCorrections()
                return
            }

            // When correction mode is off, both views are hidden.
            correctionLine.value.visibility = View.GONE
            correctionText.visibility = View.GONE
        }

        /**
         * Shows a count of 0 in a different color and removes the click action, so a recycled row
         * no longer opens CorrectActivity.
         */
        fun showNoCorrections() {
            correctionText.text =
                String.format(getContext2().resources.getString(R.string.bro), 0)
            correctionText.setTextColor(AppHelper.getColor(R.color.`is`))
            correctionText.setOnClickListener(null)
        }


        /**
         * The views are looked up once here and then reused on every bind.
         */
        init {
            titleTextView = findTextView(R.id.a0w)
            weightTextView = findTextView(R.id.a0x)
            statusTextView = findTextView(R.id.a0v)
            aiToolIcon = findImageView(R.id.apc)
            rootTextView = findCachedView<TextView>(R.id.a0u)

        }
    }
}
