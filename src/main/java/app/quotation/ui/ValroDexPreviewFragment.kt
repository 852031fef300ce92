/*
 * Record-preview screen for quotation posts, built on RecordPreviewFragment. onCreateView creates
 * the StoryRecordViewModel that panelViewModel exposes, and bindViews looks up the picture view.
 * When post details arrive, the screen loads the scene cover images. It then chooses, through a
 * scope frame on CommunityPostAdvanceConfig, whether PostCreateFragment or PostFragment fills
 * container aia. updateRecordState animates the picture and the bottom panel between their resting
 * and recording positions.
 */
package app.quotation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.audio.effect.AudioPlaybackViewModel
import app.audio.effect.RecordPreviewFragment
import app.audio.effect.RecordState
import app.featureconfig.CommunityPostAdvanceConfig
import app.fiction.reader.AppUtils
import post.ui.PostFragment
import condition.ScopeFrame
import post.ui.PostCreateFragment
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.community.audio.common.CommunityUtil
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel

class ValroDexPreviewFragment : RecordPreviewFragment() {

    /**
     * Assigned in onCreateView. Reading it, or panelViewModel, before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: StoryRecordViewModel
    lateinit var ivPicture: SimpleDraweeView

    override fun bindViews() {
        super.bindViews()
        ivPicture = requireView().findViewById(R.id.avh)
    }

    override val panelViewModel: AudioPlaybackViewModel
        get() = vm

    override fun updateControls() {
        // Quotation mode is set on every call, whatever the current state is.
        bottomPanelView.mode = CommunityUtil.RecordMode.QUOTATION
    }

    override fun observeViewModel() {
        super.observeViewModel()
        vm.dialogueText.observe(viewLifecycleOwner) { text ->
        }
    }

    override fun setupViews() {
        super.setupViews()

        ivPicture.setOnClickListener {
        }
    }

    override fun onPostDetailLoaded(postResultModel: ValroDexDetailResultModel) {
        val viewModel = recordAndPreviewActivity.sessionViewModel
        val sceneModel = postResultModel.dialogueScenes
        // urls is null when dialogueScenes is null. Scenes without an imageUrl are dropped, so
        // three scenes with one missing URL give two URLs.
        val urls = sceneModel?.mapNotNull { it.imageUrl }
        viewModel.loadCovers(urls)
        val config = AppUtils.getScopeFor(CommunityPostAdvanceConfig::class.java)
        // A new frame is pushed so that the elsePending flag written below belongs to this call
        // only. The frame is popped at the end.
        config.frames.push(ScopeFrame())
        val v2Enabled = { true }
        // When state is 1, elsePending is not written here, so the frame's existing flag decides
        // whether PostFragment is added.
        if (config.state != 1) {
            // V2 is chosen only when a DEFAULT condition exists and its predicate returns true. A
            // missing condition or predicate counts as false and leads to PostFragment.
            if (config.conditions["DEFAULT"]?.predicate?.invoke() == true) {
                if (v2Enabled()) {
                    config.frames.peek().elsePending = false
                    val supportFragmentManager = recordAndPreviewActivity.supportFragmentManager
                    val transaction = supportFragmentManager.beginTransaction()
                    // replace removes whatever fragment is in aia before adding PostCreateFragment
                    // under the tag PostFragmentV2.
                    transaction.replace(R.id.aia, PostCreateFragment(), "PostFragmentV2")
                    transaction.commit()
                } else {
                    config.frames.peek().elsePending = true
                }
            } else {
                config.frames.peek().elsePending = true
            }
        }
        // This check runs after the V2 branch. When V2 was added, elsePending was just set to
        // false, so only one fragment goes into aia.
        if (config.frames.peek().elsePending) {
            val supportFragmentManager = recordAndPreviewActivity.supportFragmentManager
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.aia, PostFragment(), "PostFragment")
            transaction.commit()
        }
        // The pop balances the push above, so the config's frame stack returns to its earlier
        // depth.
        config.frames.pop()
    }

    override fun updateRecordState(visible: Boolean?, newState: RecordState?) {
        // Both arguments must be non-null, or the views are left untouched.
        if (visible == null || newState == null) {
            return
        }
        val initPanelY = bottomPanelView.measuredHeight.toFloat()
        // Example: a screen width of 1080 and a picture width of 540 give a scale of 2.0. A
        // picture not yet measured has width 0, and the float division then gives Infinity.
        val scaleRatio =
            ScreenUtils.getScreenWidthWithContext2(activity).toFloat() / ivPicture.measuredWidth
        // Example: a screen height of 2000 and a picture height of 600 give 1000 − 300 = 700
        // pixels down.
        val moveY =
            (ScreenUtils.getScreenHeightWithContext(activity) / 2.0F) - ivPicture.measuredHeight / 2.0F
        // When visible, the picture and panel animate back over 200 ms to no offset and normal
        // scale.
        if (visible) {
            bottomPanelView.visibility = View.VISIBLE
            ivPicture.visibility = View.VISIBLE
            ivPicture.animate().translationY(0.0f).scaleY(1.0f).scaleX(1.0f).setDuration(200)
                .start()
            bottomPanelView.animate().translationY(0.0f).setDuration(200).start()
        } else {
            // The panel stays VISIBLE and slides down by its own measured height over 200 ms. At
            // the same time the picture moves down by moveY and scales by scaleRatio.
            bottomPanelView.visibility = View.VISIBLE
            ivPicture.animate().translationY(moveY).scaleY(scaleRatio).scaleX(scaleRatio)
                .setDuration(200).start()
            bottomPanelView.animate().translationY(initPanelY).setDuration(200).start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.a5, container, false)
        // The view model is scoped to this fragment, so each fragment instance gets its own
        // StoryRecordViewModel.
        vm = ViewModelProvider(this).get(StoryRecordViewModel::class.java)
        return view
    }

    companion object {
        const val NO_FLAG = 0
    }
}
