package mobi.renvitec.community.audio

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.toon.novel.ease.R
import app.dialog2.LoadingDialog
import handler.WorkerHelper
import audio.template.loader.FmTemplateLoader
import audio.template.loader.SingTemplateLoader
import audio.template.loader.loadStoryTemplateResource
import download4.ProgressResult
import mobi.renvitec.community.audio.common.CommunityUtil
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import mobi.renvitec.community.audio.template.FmTemplate
import mobi.renvitec.community.audio.template.SingTemplate
import mobi.renvitec.community.audio.template.StoryTemplate
import app.statusbar.BaseUtils

class AcRecordAndPreviewJumperActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b5)
        BaseUtils.setStatusBarColor(this, 0, null)
        LoadingDialog.show(this)
        // A missing or non-numeric template_id or type falls back to 0.
        val templateId =
            intent?.data?.getQueryParameter("template_id")?.toLongOrNull() ?: DEFAULT_VALUE.toLong()
        val type = intent?.data?.getQueryParameter("type")?.toIntOrNull() ?: DEFAULT_VALUE

        // 0 marks a missing parameter, so if either is absent nothing loads and the page closes.
        if (templateId == DEFAULT_VALUE.toLong() || type == DEFAULT_VALUE) {
            finish()
            return
        }
        // Type 1, 2 and 3 each pick their own loader and observer; any other type closes the page.
        when (type) {
            in listOf(1) -> {
                // The loader posts its result into liveData; with this activity as owner, delivery
                // stops once the activity is destroyed.
                val liveData = MutableLiveData<ProgressResult<SingTemplate>>()
                WorkerHelper.postSuspend { SingTemplateLoader().loadSingTemplateResource(templateId, liveData) }
                liveData.observe(this) { openRecordPage(it) }
            }

            in listOf(2) -> {
                val liveData = MutableLiveData<ProgressResult<StoryTemplate>>()
                WorkerHelper.postSuspend { loadStoryTemplateResource(templateId, liveData) }
                liveData.observe(this) { openRecordPage(it) }
            }

            in listOf(3) -> {
                val liveData = MutableLiveData<ProgressResult<FmTemplate>>()
                WorkerHelper.postSuspend { FmTemplateLoader().loadFmTemplateResource(templateId, liveData) }
                liveData.observe(this) { openRecordPage(it) }
            }

            else -> {
                finish()

            }
        }
    }

    /**
     * Once the template and its resources are loaded, the record page of its kind opens and this
     * page closes; progress updates and failures keep it open.
     */
    private fun openRecordPage(result: ProgressResult<out AudioCommunityTemplate>) {
        val template = result.result
        if (result.isComplete && template != null) {
            CommunityUtil.openRecordPage(result, template)
            finish()
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
