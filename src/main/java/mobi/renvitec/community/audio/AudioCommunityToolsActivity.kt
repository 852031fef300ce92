package mobi.renvitec.community.audio

import android.os.Bundle
import belnotra.BasePageActivity
import musiccache.WaveformGenerator
import com.toon.novel.ease.R
import download3.DownloadManager2
import handler.WorkerHelper
import audio.instrument.initializeBlock
import java.lang.ref.SoftReference
import app.nav.PageInfoHolder
import android.content.Context
import audio.template.ToolTemplateFragment

class AudioCommunityToolsActivity : BasePageActivity() {
    companion object {
        /** The application context, kept by the first of these pages to open. */
        @JvmStatic
        var appContextRef: SoftReference<Context>? = null
    }

    var topicId: String? = null
    var topicName: String? = null
    var unchangeable: String? = null
    var tabPosition: Int = 0

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "音频社区-模版选择"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a70)
        topicId = intent?.data?.getQueryParameter("topicId")
        topicName = intent?.data?.getQueryParameter("topicName")
        unchangeable = intent?.data?.getQueryParameter("unchangeable")
        // A missing tab_position selects tab 0; a non-numeric one throws NumberFormatException.
        tabPosition =
            intent?.data?.getQueryParameter("tab_position")?.toInt() ?: 0

        // keep the application context for the download manager and the startup helper
        val context = applicationContext.applicationContext
        DownloadManager2.DEFAULT.context = context
        // Locked on the class so only the first caller sets activityRef; later activities keep the
        // existing reference.
        synchronized(AudioCommunityToolsActivity::class.java) {
            if (appContextRef == null) {
                appContextRef = SoftReference(context.applicationContext)
            }
        }
        WorkerHelper.postSuspend(initializeBlock)

        // Reusing the tagged fragment after recreation avoids adding a second copy; replace also
        // removes anything else in the container.
        val fragment = supportFragmentManager.findFragmentByTag("TemplatesTabFragment")
            ?: ToolTemplateFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.af0, fragment, "TemplatesTabFragment")
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the page cancels the current waveform generator, drops its listener and clears
        // the shared sample cache.
        val generator = DownloadManager2.DEFAULT.currentGenerator
        if (generator != null) {
            generator.cancelled.set(true)
            generator.listener = null
            WaveformGenerator.waveCache.evictAll()
        }
    }
}
