package mobi.renvitec.community.audio

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.applovin.impl.sdk.ad.r_2
import com.toon.novel.ease.R
import app.dialog2.LoadingDialog
import handler.WorkerHelper
import audio.template.loader.FmTemplateLoader
import audio.template.loader.LoadStoryTemplateCoroutine
import audio.template.loader.SingTemplateLoader
import mobi.renvitec.community.audio.template.AudioCommunityTemplate
import app.observer.DispatchListener
import app.observer.SwitchObserver
import util.BaseUtils

class AcRecordAndPreviewJumperActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b5)
        BaseUtils.initActivity(this)
        LoadingDialog.show(this)
        // A missing template_id or type falls back to 0; a non-numeric value throws
        // NumberFormatException from toLong or toInt.
        val templateId =
            intent?.data?.getQueryParameter("template_id")?.toLong() ?: DEFAULT_VALUE.toLong()
        val type = intent?.data?.getQueryParameter("type")?.toInt() ?: DEFAULT_VALUE

        // 0 marks a missing parameter, so if either is absent nothing loads and the loading dialog
        // stays on screen.
        if (templateId == DEFAULT_VALUE.toLong() || type == DEFAULT_VALUE) {
            return
        }
        // Type 1, 2 and 3 each pick their own loader and observer; any other type loads nothing.
        when (type) {
            in listOf(1) -> {
                // The loader posts its result into liveData; with this activity as owner, delivery
                // stops once the activity is destroyed.
                val liveData = MutableLiveData<AudioCommunityTemplate>()
                WorkerHelper.postSuspend(SingTemplateLoader(templateId, liveData, null))
                liveData.observe(this, DispatchListener(this, 4))
            }

            in listOf(2) -> {
                val liveData = MutableLiveData<AudioCommunityTemplate>()
                WorkerHelper.postSuspend(LoadStoryTemplateCoroutine(templateId, liveData, null))
                liveData.observe(this, SwitchObserver(this, 6))
            }

            in listOf(3) -> {
                val liveData = MutableLiveData<AudioCommunityTemplate>()
                WorkerHelper.postSuspend(FmTemplateLoader(templateId, liveData, null))
                liveData.observe(this, r_2(this, 5))
            }

            else -> {

            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
