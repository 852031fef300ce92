/*
 * Wires the page's views to two view models: AudioSwitchViewModel decides which post is shown and
 * AudioPlayViewModel plays its audio. onCreate first binds the views and adds the cover and post
 * fragments. It then sets the listeners and observers, and only last starts loading the first
 * post, so the currentPost observer is in place before the load answers. Each post that the switch
 * model publishes is handed to the play model, and its counts are shown.
 */
package mobi.renvitec.community.audio.detailpage

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.comment3.Comment
import app.util2.SeekBarListenerDelegate
import audio.detail.AudioDetailFragment
import audio.detail.AudioPlayViewModel
import audio.detail.AudioSwitchViewModel
import audio.detail.InitAudioContinuation
import audio.detail.LikeClickContinuation
import audio.detail.PlayStateListener
import audio.detail.PostDetailFragment
import audio.detail.SeekBarListenerSetup
import audio.detail.SeekBarProgressUpdater
import audio.detail.SetOriginPostJob
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter

/**
 * The audio post detail page: plays the shown post's audio with a seek bar and a play button,
 * and switches to the previous or next post on a vertical swipe (audio.detail.TouchSwipeListener).
 * The post id comes as the post_id extra or query parameter; user_id limits the list to that
 * user's posts.
 */
class AcDetailPageActivity : BasePageActivity() {
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
        @JvmField
        val DEFAULT_FLAG = 0
        @JvmField
        val initMarker = 0
    }

    /**
     * Both view models are scoped to the activity and survive a configuration change, which is why
     * onCreate loads a post only while currentPost is still empty.
     */
    val audioSwitchViewModel by viewModels<AudioSwitchViewModel>()
    val audioPlayViewModel by viewModels<AudioPlayViewModel>()

    lateinit var seekbarPlay: SeekBar
    lateinit var btnDetailPagePlay: View
    lateinit var likeView: TextView
    lateinit var commentView: TextView

    /**
     * The post on screen; null until the first one is loaded.
     */
    val currentComment: Comment?
        get() = audioSwitchViewModel.currentPost.value?.post

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ac_detail_page)
        seekbarPlay = findViewById(R.id.seekbarPlay)
        btnDetailPagePlay = findViewById(R.id.btnDetailPagePlay)
        likeView = findViewById(R.id.tvDetailPageLike)
        commentView = findViewById(R.id.tvDetailPageComment)

        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores them; commitNow attaches them before onCreate goes on.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.acDetailCoverContainer, AudioDetailFragment())
                .replace(R.id.acDetailPostContainer, PostDetailFragment())
                .commitNow()
        }

        findViewById<ImageView>(R.id.ivDetailPageBack).setOnClickListener { finish() }
        findViewById<View>(R.id.acDetailRoot).setOnTouchListener(audio.detail.TouchSwipeListener(this))

        // Progress given to the bar must be scaled to 0 to 100; SeekBar clamps larger values to
        // the maximum.
        seekbarPlay.max = 100
        seekbarPlay.setOnSeekBarChangeListener(SeekBarListenerDelegate().also(SeekBarListenerSetup(this)))
        audioPlayViewModel.playbackProgress.elapsedData.observe(this) {
            // A null elapsed value is shown as 0, so the bar goes back to its start instead of
            // keeping its old position.
            SeekBarProgressUpdater(this).invoke(it ?: 0L)
        }
        audioPlayViewModel.playState.observe(this) { PlayStateListener(this).invoke(it) }
        btnDetailPagePlay.setOnClickListener { audioPlayViewModel.resume() }

        likeView.setOnClickListener {
            // A tap before the first post has loaded does nothing.
            val comment = currentComment ?: return@setOnClickListener
            // The target is the opposite of the like state read at tap time: isLiked true gives
            // target false and the /api/post/unLike path.
            val target = !comment.isLiked
            // lifecycleScope cancels the request if the activity is destroyed before it finishes.
            lifecycleScope.launch {
                LikeClickContinuation(
                    this@AcDetailPageActivity,
                    if (target) "/api/post/like" else "/api/post/unLike",
                    target
                ).execute()
            }
        }
        commentView.setOnClickListener {
            // The click is reported with the current post and user ids before the comment page
            // opens.
            with(EventReporter.EventBuilder("TopicValroDexDetailCommentClick")) {
                put("post_id", audioSwitchViewModel.getCurrentPostId())
                put("page_user_id", audioSwitchViewModel.getCurrentUserId())
                build()
            }
            // The id goes as a string extra, the same form in which onCreate reads post_id.
            startActivity(
                Intent(this, BottomCommentActivity::class.java)
                    .putExtra("post_id", audioSwitchViewModel.getCurrentPostId().toString())
            )
        }

        // Each shown post replaces the audio being played and the like and comment counts.
        // The first answer, a post or none, ends the loading dialog shown below.
        audioSwitchViewModel.currentPost.observe(this) { state ->
            hideLoadingDialog()
            // A state whose post is null stops here, so the previous audio and counts stay on
            // screen.
            val post = state?.post ?: return@observe
            // detailResult is set on the main thread before the IO job is launched, so the job
            // starts with this post's detail already in place.
            audioPlayViewModel.detailResult = state.detailModel
            updateComment(post)
            // Audio set-up runs on the IO dispatcher, off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                InitAudioContinuation(audioPlayViewModel).execute()
            }
        }

        // Only a first start loads a post; after recreation the view models still hold the one on
        // screen.
        if (audioSwitchViewModel.currentPost.value == null) {
            val uri = intent.data
            // The extra takes precedence over the link's query parameter; a missing or non-numeric
            // id becomes 0, so "abc" is passed on as 0L.
            val postId = intent.getStringExtra("post_id") ?: uri?.getQueryParameter("post_id")
            val userId = intent.getStringExtra("user_id") ?: uri?.getQueryParameter("user_id")
            // A missing or non-numeric user_id is stored as 0L.
            audioSwitchViewModel.filterUserId = userId?.toLongOrNull() ?: 0L
            showLoadingDialog(true)
            lifecycleScope.launch(Dispatchers.IO) {
                SetOriginPostJob(audioSwitchViewModel, postId?.toLongOrNull() ?: 0L).execute()
            }
        }
    }

    /**
     * Shows the like state and the like and comment counts of the post.
     */
    fun updateComment(comment: Comment) {
        likeView.isSelected = comment.isLiked
        likeView.text = comment.likeCount.toString()
        commentView.text = comment.commentCount.toString()
    }

    override fun onPause() {
        super.onPause()
        // onPause passes true and onResume passes false to togglePlay, so playback follows whether
        // the page is in the foreground.
        audioPlayViewModel.togglePlay(true)
    }

    override fun onResume() {
        super.onResume()
        audioPlayViewModel.togglePlay(false)
    }
}
