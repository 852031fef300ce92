/*
 * Shows a full-screen dialog that fetches the sound effect list, splits it into pages of twelve
 * laid out in a four-column grid, and marks each effect as downloaded, downloading or missing.
 * bindView finds the views, starts the request through loadData and observes the view model: a
 * non-empty list shows the pager, and an empty or null list or any error result shows its own
 * view. Each page's grid adapter asks DownloadManager2 which state an item is in. The item whose
 * id matches the player's pendingId gets its wave animation started and a playback listener
 * attached. Back presses and taps on the backdrop close the dialog only while no effect is
 * playing.
 */
package app.audio.playlist

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.actions.ActionClickListener
import app.audio3.SoundEffectCallback
import app.audio3.SoundEffectViewModel
import app.audio5.AudioRecordMixer
import app.audioplayer.SoundEffectPlayer
import app.buffer.CollectionUtils2
import app.dialog2.BaseFragmentDialog
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.util2.ApiRequests
import app.util2.AppHelper
import app.util2.ImageLoader
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import com.youth.banner.indicator.CircleIndicator
import download.DownloadManager2
import java.math.BigDecimal
import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity
import mobi.renvitec.module.audiorecord.models.AudioSoundEffectEntity.ItemState
import mobi.renvitec.module.audiorecord.view.WaveView
import mobi.renvitec.widget.view.ProgressCircleView

class SoundEffectDialog : BaseFragmentDialog() {

    /**
     * Assigned in bindView and null until then, so a loadData call made before bindView sends no
     * request.
     */
    var viewModel: SoundEffectViewModel? = null
    var loadingView: ViewGroup? = null
    var viewPager: ViewPager2? = null
    var indicator: CircleIndicator? = null
    var retryButton: ViewGroup? = null
    var errorView: ViewGroup? = null
    var emptyView: View? = null
    var placeholderView: View? = null
    val sectionAdapter: SectionAdapter by lazy { SectionAdapter() }

    /**
     * Shared player singleton; item binds read its pendingId and add listeners to it, and
     * resetItem clears pendingId.
     */
    val audioManager = SoundEffectPlayer.getInstance()
    @JvmField val configManager = AudioRecordMixer.getInstance()

    override fun getLayoutId() = R.layout.ha

    override fun bindView(view: View?) {
        if (view == null) {
            dismiss()
            return
        }
        // The root view fills the window (see applyWindowLayout), so a tap on it acts like a tap
        // outside the panel and goes through the same playing check as the back key.
        view.setOnClickListener {
            handleBackPress()
        }
        // Setting any click listener, even null, makes an Android view clickable, so taps on this
        // panel are consumed here and never reach the root's close handler.
        view.findViewById<View>(R.id.b2h).setOnClickListener(null)
        ScreenUtils.dpToPx(120f)
        viewModel = ViewModelProvider(this)[SoundEffectViewModel::class.java]
        viewPager = view.findViewById(R.id.d3r)
        indicator = view.findViewById(R.id.c4c)
        retryButton = view.findViewById(R.id.amh)
        errorView = view.findViewById(R.id.bki)
        loadingView = view.findViewById(R.id.bkk)
        emptyView = view.findViewById(R.id.bkm)
        placeholderView = view.findViewById(R.id.b1z)
        view.findViewById<View>(R.id.ckp).setOnClickListener(ActionClickListener.languageAction)
        errorView?.setOnClickListener {
            loadData()
        }
        // This button closes the dialog; reloading is done by tapping errorView.
        retryButton?.setOnClickListener {
            dismiss()
        }
        indicator?.indicatorConfig?.selectedColor =
            ContextCompat.getColor(activity as Context, R.color.op)
        indicator?.indicatorConfig?.normalColor = AppHelper.getColor(R.color.oz)
        // The indicator is hidden and never attached to the pager here.
        indicator?.visibility = View.GONE
        viewPager?.adapter = sectionAdapter
        loadData()
        // The pager's height is set only once a non-empty list arrives, so the empty and error
        // states keep the height from the layout.
        val pageHeight = ScreenUtils.dpToPx(120f)
        viewModel?.soundEffectItems?.observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty()) {
                setViewState(ViewState.Empty)
            } else {
                viewPager?.layoutParams?.height = pageHeight
                sectionAdapter.setData(list)
                setViewState(ViewState.Normal)
            }
        }
        // SoundEffectCallback posts only failed responses (possibly null) here, so every value
        // shows the error view.
        viewModel?.result?.observe(viewLifecycleOwner) {
            setViewState(ViewState.Error)
        }
    }

    /**
     * Overriding onBackPressed sends the back key through handleBackPress instead of cancelling
     * the dialog directly.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 创建 Dialog 时可以自定义 Dialog 的属性，如边距、背景等
        val dialog = object : Dialog(requireActivity(), R.style.hv) {
            override fun onBackPressed() {
                handleBackPress()
            }
        }
        dialog.setCanceledOnTouchOutside(true) // 可以点击外部关闭对话框
        // requestFeature has to run before the window gets its content; here it runs while the
        // dialog is being created, before the fragment attaches the layout.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setWindowAnimations(R.style.hw)
        dialog.window?.setGravity(Gravity.NO_GRAVITY)
        return dialog
    }

    override fun applyWindowLayout() {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * All views are reset first, so exactly one of loading, error, empty or pager is visible, and
     * the placeholder shows in every state except Normal.
     */
    fun setViewState(state: ViewState) {
        viewPager?.visibility = View.GONE
        placeholderView?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        emptyView?.visibility = View.GONE
        when (state) {
            ViewState.Loading -> {
                loadingView?.visibility = View.VISIBLE
            }

            ViewState.Error -> {
                errorView?.visibility = View.VISIBLE
            }

            ViewState.Empty -> {
                emptyView?.visibility = View.VISIBLE
            }

            ViewState.Normal -> {
                viewPager?.visibility = View.VISIBLE
                placeholderView?.visibility = View.GONE
            }
        }
    }

    /**
     * Issues the request first and then shows loading; an observer switches the view when the
     * callback delivers a list or an error.
     */
    fun loadData() {
        viewModel?.also {
            ApiRequests.getJson(
                "/api/v2/audio/audiobook/soundEffectList",
                null,
                SoundEffectCallback(it),
                AudioSoundEffectEntity::class.java
            )
        }
        setViewState(ViewState.Loading)
    }

    /**
     * Reads isPlaying from the singleton at call time, so while an effect plays both back and
     * backdrop taps are ignored.
     */
    fun handleBackPress() {
        if (SoundEffectPlayer.getInstance().isPlaying) return
        dismiss()
    }

    inner class SectionAdapter :
        BaseListAdapter3<AudioSoundEffectEntity.Data, SectionAdapter.RowViewHolder>() {

        // 每页显示 12 个音效
        override fun getItemCount(): Int {
            // Page count is the ceiling of size / 12: 25 items give 2 full pages plus a remainder
            // of 1, so 3 pages; 24 give 2; an empty list gives 0.
            return if (items.size % 12 > 0) {
                items.size / 12 + 1
            } else {
                items.size / 12
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RowViewHolder {
            return RowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.hc, parent, false))
        }

        override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
            // Page p covers items [12p, 12p + 12), clipped to the list end: with 25 items, page 2
            // starts at 24 and takes subList(24, 25), one item; a start equal to size yields an
            // empty page.
            val startInclusive = 12 * position
            if (items.size < startInclusive) {
                return
            }
            val dataList = if (items.size == startInclusive) {
                items.subList(startInclusive, startInclusive)
            } else if (items.size > startInclusive && items.size < startInclusive + 12) {
                items.subList(startInclusive, items.size)
            } else {
                items.subList(startInclusive, startInclusive + 12)
            }
            holder.soundEffectAdapter.setData(dataList)
            // Download progress is keyed by the effect's url; the rows of this page whose url has
            // a result are redrawn.
            viewModel?.payloads?.observe(viewLifecycleOwner) { updated ->
                dataList.forEachIndexed { index, item ->
                    if (item != null && updated.containsKey(item.url)) {
                        holder.soundEffectAdapter.notifyItemChanged(index)
                    }
                }
            }
        }

        inner class RowViewHolder(view: View) : BaseViewHolder(view) {
            /**
             * Each page owns its grid adapter, and a recycled holder gets its contents replaced by
             * the next setData call.
             */
            var soundEffectAdapter = SoundEffectAdapter()
            var recyclerView: RecyclerView? = itemView.findViewById<RecyclerView>(R.id.c4d)?.apply {
                adapter = soundEffectAdapter
            }

            init {
                // Four columns with twelve items per page give at most three rows.
                recyclerView?.layoutManager = GridLayoutManager(view.context, 4)
            }
        }
    }

    inner class SoundEffectAdapter :
        BaseListAdapter3<AudioSoundEffectEntity.Data, SoundEffectAdapter.ItemViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {
            return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.hb, parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, pos: Int) {
            val data = items.get(pos)
            // A null url becomes an empty string so the download manager lookups take a non-null
            // key.
            val url = data?.url ?: ""
            // The state is recomputed on every bind and overwrites itemState: a queued url means
            // Downloading, a downloaded file means Normal, and anything else means Empty, which
            // dims the item.
            when {
                DownloadManager2.getInstance().queuedKeys.containsKey(url) -> {
                    data?.itemState = ItemState.Downloading
                }

                DownloadManager2.getInstance().isDownloaded(data?.url ?: "") || DownloadManager2.getInstance().queuedKeys.containsKey(
                    data?.url ?: ""
                ) -> {
                    data?.itemState = ItemState.Normal
                }

                else -> {
                    data?.itemState = ItemState.Empty
                }
            }
            holder.updateState(data)
            // Loads the stored local path for this url from the download manager's shared
            // preferences; it is null when no entry exists.
            data?.filePath = DownloadManager2.getInstance().sharedPreferences.getString(
                CollectionUtils2.toKey(
                    data?.url ?: ""
                ), null
            )
            ImageLoader.loadAnimated(holder.cover, data?.imagePath, true)
            holder.nameText?.text = data?.name
            holder.waveView?.also {
                // Only the item whose id equals pendingId animates and gets a listener, registered
                // on the player and also kept in audioManager.listeners. Every other bind stops
                // the wave, which clears any animation a recycled holder still had.
                if (data != null && data.id == audioManager.pendingId) {
                    it.start(true)
                    val listener = SoundEffectPlaybackListener(holder, data)
                    audioManager.player.addListener(listener)
                    audioManager.listeners.add(listener)
                } else {
                    it.stop()
                }
            }
            // The click is handed to follow.ActionClickListener along with the item, this dialog,
            // the holder and the value 2.
            holder.itemView.setOnClickListener(
                follow.ActionClickListener(
                    data,
                    this@SoundEffectDialog,
                    holder,
                    2
                )
            )
        }

        inner class ItemViewHolder(view: View) : BaseViewHolder(view) {
            var cover: SimpleDraweeView? = retrieveDraweeView(R.id.c4_)
            var nameText: TextView? = retrieveTextView(R.id.c4b)
            var waveView: WaveView? = retrieveChildView(R.id.d5y) as WaveView?
            var container: FrameLayout? = retrieveChildView(R.id.c4a) as FrameLayout?
            var progressView: ProgressCircleView? = retrieveChildView(R.id.bve) as ProgressCircleView?

            fun resetItem(data: AudioSoundEffectEntity.Data) {
                waveView?.stop()
                data.itemState = ItemState.Normal
                updateState(data)
                audioManager.pendingId = null
            }

            /**
             * Playing and a null item fall through to the empty branch, so the views keep their
             * previous look. Downloading does not reset the container's alpha either, so it keeps
             * whatever the last state set.
             */
            fun updateState(data: AudioSoundEffectEntity.Data?) {
                when (data?.itemState) {
                    ItemState.Normal -> {
                        container?.alpha = 1.0f
                        container?.isActivated = true
                        progressView?.visibility = View.GONE

                    }

                    ItemState.Downloading -> {
                        progressView?.visibility = View.VISIBLE
                        progressView?.alpha = 0.8F
                        progressView?.also {
                            val progressResult = data?.progressResult
                            // With no progress result the ratio is 0 and the ring is empty; a null
                            // total divides by 1.0.
                            val ratio: Number = if (progressResult != null) {
                                progressResult.progress.toDouble() / (data?.progressResult?.total?.toDouble() ?: 1.0)
                            } else {
                                0
                            }
                            // toInt drops the fraction, so 0.256 becomes 25.6 and then 25: level 2500
                            // of the ring's 10000.
                            it.setLevel(BigDecimal(ratio.toDouble()).multiply(BigDecimal(100)).toInt() * 100)
                        }

                    }

                    ItemState.Empty -> {
                        progressView?.visibility = View.GONE
                        container?.alpha = 0.3f
                        container?.isActivated = false
                    }

                    else -> {}
                }
            }

            init {
                // The wave colour is set once, when the holder is created, and not on each bind.
                waveView?.also { it.setColor(resources.getColor(R.color.q3)) }
            }
        }
    }

    /**
     * Each value picks the one view that setViewState leaves visible.
     */
    enum class ViewState {
        Loading,
        Error,
        Empty,
        Normal
    }

    companion object {
        /** The constant that the Java handlers read. */
        const val INITIAL_INDEX = 0
    }
}
