/*
 * Hosts a two-step flow, record then preview, by swapping subclass-supplied fragments into one
 * container that shares this activity's view models. onCreate reads the topic and privacy extras
 * and seeds the selected topic. It then shows the record step on a fresh start and finishes the
 * activity once the cover-changed flag turns true. It registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package app.audio.effect

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import belnotra.BasePageActivity
import audio.music.DelayDurationViewModel
import audio.music.MusicViewModel
import org.greenrobot.eventbus.EventBus
import app.feed.model.TopicListResponse
import app.topic4.TopicSelectionViewModel
import app.utils.BaseUtils
import app.viewmodel2.ViewModelFactoryHolder
import valrodex.ValroDexEditViewModel
import com.toon.novel.ease.R

abstract class RecordAndPreviewActivity : BasePageActivity() {

    val sessionViewModel: ValroDexEditViewModel by viewModels()

    /**
     * This one and playbackViewModel come from the shared factory and live as long as the
     * activity, so both steps see the same instances.
     */
    val effectViewModel: DelayDurationViewModel by viewModels {
        ViewModelFactoryHolder.factory
    }

    val playbackViewModel: MusicViewModel by viewModels {
        ViewModelFactoryHolder.factory
    }

    val topicViewModel: TopicSelectionViewModel by viewModels()

    abstract fun createRecordFragment(): Fragment
    abstract fun createPreviewFragment(): Fragment

    fun showRecordFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            // replace removes whichever step is in the container, and nothing is added to the back
            // stack, so steps never pile up.
            replace(R.id.aia, createRecordFragment())
        }
    }

    fun showPreviewFragment() {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.aia, createPreviewFragment())
        }
    }

    override fun onBackPressed() {
        // Only the first fragment that implements BackPressListener gets the press, and the
        // default back handling is then skipped. If no fragment implements it, the activity
        // handles back as usual.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is BackPressListener) {
                fragment.onBackPressed()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.a8)
        val topicId = intent.getStringExtra("topicId")
        // Only "true", in any case, gives true. A missing extra gives false.
        sessionViewModel.isPrivate = intent.getStringExtra("unchangeable").toBoolean()
        if (topicId != null) {
            val topicItem =
                TopicListResponse.TopicItem().apply {
                    // topicId must be an integer string, or toInt throws NumberFormatException.
                    this.id = topicId.toInt()
                    this.name = intent.getStringExtra("topicName")
                    this.status = 1
                }
            topicViewModel.addSelected(topicItem)
        }
        // Runs on a fresh start only and starts the flow on the record step; recreation keeps the restored step.
        if (savedInstanceState == null) {
            showRecordFragment()
        }

        // A false value is ignored. The first true value ends the whole flow.
        sessionViewModel.isCoverChanged.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        BaseUtils.onActivityStarted(this)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
