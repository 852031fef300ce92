package app.click2

import app.nav.UrlHandlerRouter
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.adapters.ClickDispatcher
import app.audio.AudioPlayerController
import app.audioplayer.PlaybackSpeeds
import app.clickhandler.MultiClickListener
import app.content5.HistoryDao
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.fiction.model.EpisodeDetail
import belnotra.getVM
import app.nav.Router
import app.pay2.PayServiceHolder
import app.setting.LoadingIconHolder
import app.settings2.ActionClickListener as SkipForwardClickListener
import app.util2.AppHelper
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import mobi.renvitec.common.event.EventReporter
import audio.bridge.PlayModeConfig
import audio.viewmodel.AudioViewModel
import ads5.SuggestionAdapter
import mobi.renvitec.widget.view.AbsMTypefaceEffectIcon
import mobi.renvitec.widget.view.MTSeekBar
import kotlin.math.min

class EpisodeDetailAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    @JvmField var episode: app.fiction.model.EpisodeDetail? = null
    var clickListener: android.view.View.OnClickListener? = null
    var episodeIndex = 0

    /**
     * The whole screen is a single row.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = DetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.h0, parent, false))
        val coverWrapper = holder.itemView.findViewById<View>(R.id.hu)
        var layoutParams = coverWrapper.layoutParams as android.view.ViewGroup.LayoutParams
        // Square cover, at most a third of the screen height
        val screenW = min(holder.itemView.resources.displayMetrics.heightPixels / 3, DeviceInfo2.getCachedInt(280))
        // For a 1800 px tall screen the side is 600 px, unless the cached value from
        // DeviceInfo2.getCachedInt(280) is smaller.
        layoutParams.width = screenW
        layoutParams.height = screenW
        coverWrapper.layoutParams = layoutParams
        holder.bindCycleText()

        // The observers follow the activity's lifecycle while this holder's view is attached, and
        // each created holder registers its own set. A context that is not a FragmentActivity gets
        // no live updates at all.
        if (holder.itemView.context is FragmentActivity) {
            val activity = holder.itemView.context as FragmentActivity
            val viewModel = activity.getVM(AudioViewModel::class.java)
            observeWhileAttached(holder, activity, viewModel.loadingState, Observer { holder.bindCover(it == true) })
            // The row's play button (h4), seek bar (hm), previous (bn0), next (bn2) and novel (tm)
            // views follow the player page's state.
            val playButton = holder.itemView.findViewById<TextView>(R.id.h4)
            val progressBar = holder.itemView.findViewById<MTSeekBar>(R.id.hm)
            // playingState: an episode is loaded into the player, so the play button can be used.
            observeWhileAttached(holder, activity, viewModel.playingState, Observer { playButton.isEnabled = it == true })
            // pausedState is true while the episode plays or buffers: the button shows "pause".
            observeWhileAttached(holder, activity, viewModel.pausedState, Observer { playButton.isSelected = it == true })
            // Position and duration are in seconds, the buffer in percent of the duration.
            observeWhileAttached(holder, activity, viewModel.progressLive, Observer { if (!holder.seeking) progressBar.progress = it ?: 0 })
            observeWhileAttached(holder, activity, viewModel.bufferLive, Observer { progressBar.secondaryProgress = progressBar.max * (it ?: 0) / 100 })
            observeWhileAttached(holder, activity, viewModel.durationLive, Observer { progressBar.max = it ?: 0 })
            observeWhileAttached(holder, activity, viewModel.readyState, Observer { progressBar.isEnabled = it == true })
            // The player page raises errorState only when the loaded episode is one of its local
            // list (whose duration it then does not post); this row has no view for that.
            observeWhileAttached(holder, activity, viewModel.errorState, Observer { })
            // The player page posts whether the content is in the favourites here.
            observeWhileAttached(holder, activity, viewModel.autoPlayState, Observer(ToggleCallback(holder)))
            // The novel button shows only when the episode's novel detail has loaded.
            observeWhileAttached(holder, activity, viewModel.mediaItem, Observer {
                holder.itemView.findViewById<View>(R.id.tm).visibility = if (it?.data != null) View.VISIBLE else View.GONE
            })
            // No code posts coverInfo and the row has no banner view, so nothing is shown for it.
            observeWhileAttached(holder, activity, viewModel.coverInfo, Observer { })
            // The player page posts whether a previous episode exists.
            observeWhileAttached(holder, activity, viewModel.subscribedState, Observer {
                holder.itemView.findViewById<View>(R.id.bn0).isEnabled = it == true
            })
            // favoriteState carries whether a next episode exists (AudioPlayerActivity.updateNavState).
            observeWhileAttached(holder, activity, viewModel.favoriteState, Observer {
                holder.itemView.findViewById<View>(R.id.bn2).isEnabled = it == true
            })
            // Posted on each resume of the player page: the play mode may have changed meanwhile.
            observeWhileAttached(holder, activity, viewModel.hasNextState, Observer { if (it == true) holder.bindCycleText() })
        }

        // This sets the speed on the shared player whenever a holder is created, not only when the
        // speed button is used. A percent of 125 becomes a rate of 1.25f.
        val speedIndex = PlaybackSpeeds.indexOfSpeed(PlaybackSpeeds.getDefaultSpeedSeed())
        val defaultSpeed = PlaybackSpeeds.speeds[speedIndex]
        AudioPlayerController.getInstance().audioPlayer.setPlaybackSpeed(defaultSpeed.percent / 100f)
        val speedButton = holder.itemView.findViewById<View>(R.id.p1) as TextView
        speedButton.text = defaultSpeed.label
        holder.itemView.findViewById<View>(R.id.b39).setOnClickListener(DispatchClickListener(holder, speedButton, 0))

        val seekArea = holder.itemView.findViewById<View>(R.id.hn)
        val seekBar = holder.itemView.findViewById<MTSeekBar>(R.id.hm)
        seekArea.setOnTouchListener(SeekBarTouchListener(seekBar))
        seekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: android.widget.SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(bar: android.widget.SeekBar) {
                holder.seeking = true
            }

            // The drag ends in a seek to the chosen second, loading the adapter's episode first
            // when nothing is playing, as the skip buttons do.
            override fun onStopTrackingTouch(bar: android.widget.SeekBar) {
                holder.seeking = false
                val player = AudioPlayerController.getInstance().audioPlayer
                if (!player.isActive) {
                    AudioPlayerController.getInstance().switchEpisode(AppHelper.getApplication(), episode, null)
                }
                player.seekTo(seekBar.progress)
            }
        })

        holder.itemView.findViewById<View>(R.id.bcf).setDebouncedClickListener {
            UrlHandlerRouter.getInstance().openUrl(holder.itemView.context, Router.buildUrlFromResource(R.string.bhc, null))
        }
        holder.itemView.findViewById<TextView>(R.id.h2).setOnClickListener(clickListener)
        // The listeners from here down, and the suggestion list below, receive episodeIndex as an
        // Int value when the holder is created, so later changes to episodeIndex are not seen by
        // them.
        holder.itemView.findViewById<TextView>(R.id.h4).setOnClickListener { _: View ->
            // Play/pause: pauses a playing episode, resumes the loaded one, or loads the
            // adapter's episode.
            val controller = AudioPlayerController.getInstance()
            val player = controller.audioPlayer
            val detail = episode
            if (player.isActive) {
                player.pause()
            } else if (detail != null && controller.isCurrentEpisode(detail.episodeId)) {
                player.play()
            } else {
                controller.switchEpisode(AppHelper.getApplication(), detail, null)
            }
        }
        holder.itemView.findViewById<TextView>(R.id.hk).setDebouncedClickListener { _: View ->
            // Mirror of the forward skip: 15 back, loading the adapter's episode first when
            // nothing is playing.
            val player = AudioPlayerController.getInstance().audioPlayer
            if (!player.isActive) {
                AudioPlayerController.getInstance().switchEpisode(AppHelper.getApplication(), episode, null)
            }
            player.seekTo(player.currentPositionSeconds - 15)
            EventReporter.reportInt("audio_player_click_prev_15s_button", "content_id", episodeIndex)
        }
        holder.itemView.findViewById<TextView>(R.id.hb).setDebouncedClickListener(SkipForwardClickListener(this, episodeIndex))
        holder.itemView.findViewById<TextView>(R.id.bn0).setDebouncedClickListener { _: View ->
            // Previous episode, the mirror of bn2's next.
            holder.getViewModel().routeStatus.value = PlayModeConfig.PlayMode.PRE
        }
        holder.itemView.findViewById<TextView>(R.id.bn2).setDebouncedClickListener(ClickDispatcher(holder, 2))
        holder.itemView.findViewById<android.view.View>(R.id.crd).setDebouncedClickListener(ActionClickListener2(holder, episodeIndex, 0))

        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.hq)
        recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context)
        val suggestionAdapter = SuggestionAdapter(
            episodeIndex, 6, 1,
            ContextCompat.getColor(holder.itemView.context, R.color.qi),
            ContextCompat.getColor(holder.itemView.context, R.color.qi)
        )
        suggestionAdapter.contentType = 5
        recyclerView.adapter = suggestionAdapter
        // This lets the outer list do the scrolling while the suggestion list scrolls along with
        // it.
        recyclerView.isNestedScrollingEnabled = false
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val detailHolder = holder as DetailViewHolder
        val detail = episode
        detailHolder.episode = detail
        val itemView = detailHolder.itemView
        val coverImage = itemView.findViewById<SimpleDraweeView>(R.id.ht)
        // The focus point (0.5, 0) keeps the top centre of the image when a focus-crop scale type
        // cuts it.
        coverImage.hierarchy.setActualImageFocusPoint(PointF(0.5f, 0f))

        val titleText = itemView.findViewById<TextView>(R.id.h9)
        val userAvatar = itemView.findViewById<SimpleDraweeView>(R.id.gx)
        val userName = itemView.findViewById<TextView>(R.id.gw)
        val followBtn = itemView.findViewById<TextView>(R.id.ahy)
        val likeBtn = itemView.findViewById<TextView>(R.id.b5j)
        val tipBtn = itemView.findViewById<TextView>(R.id.cpa)
        val novelBtn = itemView.findViewById<View>(R.id.tm)

        // With a null episode nothing is rebound, so the views keep whatever they showed before.
        if (detail != null) {
            // A positive fictionId makes the content image take priority over the episode image. A
            // blank episode image falls back to the animated default cover.
            if (detail.fictionId > 0) {
                coverImage.setImageURI(detail.contentImageUrl)
            } else if (detail.episodeImageUrl.isNullOrBlank()) {
                ImageLoader.loadAnimated(coverImage, AudioViewModel.audioDefaultCover, true)
            } else {
                coverImage.setImageURI(detail.episodeImageUrl)
            }
            // A weight of 3 and the title "Intro" give "Ep.3 Intro".
            titleText.text = "Ep.${detail.episodeWeight} ${detail.episodeTitle}"
            // 0 is View.VISIBLE and 8 is View.GONE.
            userAvatar.visibility = if (detail.user != null) 0 else 8
            userAvatar.setImageURI(detail.user?.imageUrl)
            userName.visibility = if (detail.user != null) 0 else 8
            userName.text = detail.user?.nickname
            userName.requestLayout()
            // The user is read from the captured detail at click time, and a null user makes the
            // click do nothing.
            val openProfile = { view: View ->
                val user = detail.user
                if (user != null) {
                    Router.openUserProfile(view.context, user.id)
                }
            }
            userAvatar.setDebouncedClickListener(openProfile)
            userName.setDebouncedClickListener(openProfile)
            // Follow is hidden when there is no user or when the user is the one signed in.
            followBtn.visibility = if (detail.user != null && UserManager.getUserId() != detail.user!!.id) 0 else 8
            followBtn.setDebouncedClickListener(FollowClickListener(detail, itemView, followBtn, 0))
            likeBtn.isSelected = detail.isLiked
            likeBtn.setDebouncedClickListener(ItemClickListener(detail, likeBtn, 0))
            tipBtn.visibility = if (!PayServiceHolder.isAvailable()) 0 else 8
            tipBtn.setDebouncedClickListener(ActionClickListener(detail, itemView, 0))
            novelBtn.setDebouncedClickListener { _: View ->
                // A fictionId of 0 means the episode has no novel to open.
                if (detail.fictionId != 0) Router.openPageByNumber(itemView.context, detail.fictionId, null)
            }
        }
    }

    private fun <T> observeWhileAttached(holder: DetailViewHolder, activity: FragmentActivity, data: LiveData<T>, observer: Observer<T>) {
        if (holder.itemView.isAttachedToWindow) data.observe(activity, observer)
        holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                data.observe(activity, observer)
            }

            override fun onViewDetachedFromWindow(v: View) {
                data.removeObserver(observer)
            }
        })
    }

    inner class DetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var episode: EpisodeDetail? = null

        /** True while the user drags the seek bar, so progress updates don't move it. */
        var seeking = false

        fun bindCover(isLoading: Boolean) {
            val coverImageView = itemView.findViewById<SimpleDraweeView>(R.id.h3)
            // false clears the controller, which stops and removes the loading animation.
            if (!isLoading) {
                coverImageView.controller = null
            } else {
                ImageLoader.loadAnimated(coverImageView, LoadingIconHolder.loadingIcon, true)
            }
        }

        fun bindCycleText() {
            val cycleTextView = itemView.findViewById<TextView>(R.id.bn1)
            val cycleText = when (PlayModeConfig.currentMode) {
                PlayModeConfig.PlayMode.SINGLE_CYCLE -> itemView.resources.getString(R.string.a_b)
                PlayModeConfig.PlayMode.LIST_CYCLE -> itemView.resources.getString(R.string.a__)
                else -> ""
            }
            cycleTextView.text = cycleText
            cycleTextView.setDebouncedClickListener(MultiClickListener(itemView, cycleTextView, 1))
        }

        fun setCollected(collected: Boolean, useDynamicColor: Boolean) {
            val collectButton = itemView.findViewById<AbsMTypefaceEffectIcon>(R.id.crd)
            // The decorator is reset only when becoming collected with dynamic colour.
            // Un-collecting leaves it as it is.
            if (collected && useDynamicColor) {
                collectButton.resetDecorator(null)
            }
            collectButton.isSelected = collected
        }

        /**
         * Outside a FragmentActivity this builds a new AudioViewModel each call, which shares no
         * state with any activity-scoped instance.
         */
        fun getViewModel(): AudioViewModel {
            return if (itemView.context is FragmentActivity) {
                (itemView.context as FragmentActivity).getVM(AudioViewModel::class.java)
            } else {
                AudioViewModel(AppHelper.getApplication())
            }
        }

        fun playEpisode(playIndex: Int) {
            // This does nothing until onBindViewHolder has set episode.
            val detail = episode ?: return
            // History is recorded only when the context is a FragmentActivity.
            if (itemView.context is FragmentActivity) {
                val viewModel = (itemView.context as FragmentActivity).getVM(AudioViewModel::class.java)
                HistoryDao.recordEpisodeResult(itemView.context, detail, playIndex, viewModel.playbackIndex)
            }
        }
    }
}
