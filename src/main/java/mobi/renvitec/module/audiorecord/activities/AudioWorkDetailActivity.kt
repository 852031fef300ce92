/*
 * Shows the detail page for one audio work. onCreate reads the audioId query parameter from the
 * launch URI into the activity's StateViewModel, then adds AudioWorkDetailFragment to the content
 * view. A result with request code 100 and RESULT_OK hands its "key" extra to a routed URL opened
 * through UrlHandlerRouter.
 */
package mobi.renvitec.module.audiorecord.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.audio.playlist.AudioWorkDetailFragment
import belnotra.BasePageActivity
import com.toon.novel.ease.R
import app.nav.PageInfoHolder
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.audio3.StateViewModel

/**
 * Job: 有声作品详情页
 */
class AudioWorkDetailActivity : BasePageActivity() {

    /**
     * Scoped to this activity, so it survives configuration changes. lastTime is set in onCreate
     * before the fragment is added.
     */
    private val viewModel by viewModels<StateViewModel>()

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            this.name = "AT_创作_有声作品详情页"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val key: String? = data?.getStringExtra("key")
            val bundle = Bundle()
            bundle.putString("key", key)
            UrlHandlerRouter.getInstance().openUrlWithCallback(
                this,
                Router.buildUrlFromResource(R.string.bgx, bundle),
                null
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launch URI without audioId leaves lastTime at 0L.
        viewModel.lastTime = intent.data?.getQueryParameter("audioId")?.toLong() ?: 0L
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, AudioWorkDetailFragment(), "").commit()
        }
    }
}
