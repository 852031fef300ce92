/*
 * Shows a reading segment as swipeable share cards next to a share panel. onCreate reads NoteData
 * from the "data" extra and uses an empty NoteData when it is absent. It then adds a
 * SharePanelFragment for the ReadSegmentShare scene, fills pager b through
 * FictionSegmentSharePagerAdapter and opens the pager on its last page. At the same time a
 * background coroutine clears the cached share files.
 */
package mobi.renvitec.module.dalmeria.activity

import belnotra.BasePageActivity
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import androidx.viewpager2.widget.MarginPageTransformer
import app.util2.AppHelper
import app.util2.DeviceInfo2
import com.toon.novel.ease.R
import app.diagnostics2.launchSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import mobi.renvitec.module.dalmeria.adapter.FictionSegmentSharePagerAdapter
import mobi.renvitec.module.dalmeria.adapter.FictionSegmentSharePagerAdapter.NoteData
import mobi.renvitec.module.dalmeria.databinding.ActivityShareSegmentBinding
import dalmeria.share.DeleteAllCacheFileCoroutine
import dalmeria.share.SharePageChangeCallback
import share.model.ShareContent2
import app.callback4.ResultCallback
import share.ui.SharePanelFragment
import app.share3.ShareScene

class SegmentShareActivity : BasePageActivity() {

    private lateinit var shareData: NoteData
    /**
     * Set when the panel fragment is built in onCreate, and null before that, so readers must
     * handle null.
     */
    internal var shareFragment: SharePanelFragment? = null
    /**
     * Computed once per instance: the app's external documents directory with /share appended.
     */
    internal val shareDir: String = StringBuilder()
        .append(AppHelper.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath)
        .append("/share").toString()

    internal var binding: ActivityShareSegmentBinding? = null
    val pageTitles: MutableMap<Int, String> by lazy {
        mutableMapOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and sets enter animation b3 with no exit animation.
        overridePendingTransition(R.anim.b3, 0)
        super.onCreate(savedInstanceState)

        binding = ActivityShareSegmentBinding.inflate(LayoutInflater.from(this))
        setContentView(binding?.root)
        shareData = intent.getParcelableExtra<NoteData>("data")
            ?: NoteData()

        supportFragmentManager.beginTransaction().apply {
            add(R.id.c0s,
                SharePanelFragment().apply {
                    arguments = Bundle().apply {
                        // The panel gets an empty ShareContent2 and the ReadSegmentShare scene as
                        // its arguments.
                        putSerializable("PARAM_SHARE_CONTENT", ShareContent2())
                        putSerializable("PARAM_SHARE_SCENE", ShareScene.ReadSegmentShare)
                    }
                    loadingFlag = object : ResultCallback<Boolean> {
                        override fun onResult(element: Boolean) {

                        }
                    }
                    // Kept so the rest of this page can reach the panel through shareFragment
                    // after the transaction is built.
                    shareFragment = this
                })
        }.commit()

        binding?.b?.apply {
            adapter = FictionSegmentSharePagerAdapter(this@SegmentShareActivity).apply {
                // noteData is assigned before notifyDataSetChanged, so the adapter already reports
                // its pages when the pager first lays out.
                noteData = shareData
                notifyDataSetChanged()
            }
            setPageTransformer(
                MarginPageTransformer(DeviceInfo2.getCachedInt(16))
            )
            // Keeps up to three pages on each side of the current one built, so neighbouring cards
            // need no rebuild while swiping.
            offscreenPageLimit = 3
            // The selected page is rendered into the image the share panel shares.
            registerOnPageChangeCallback(SharePageChangeCallback(this@SegmentShareActivity))

            // Posted so the jump runs after the pager has laid out with the adapter data. It goes
            // to the last page without animation, e.g. 4 pages select item 3; no pages stay on the
            // first page.
            post {
                shareData.apply {
                    val shareIndex = adapter?.itemCount ?: 0
                    if (shareIndex > 0) {
                        setCurrentItem(shareIndex - 1, false)
                    }
                }
            }
        }

        // GlobalScope is not cancelled with the activity, so the cache cleanup can keep running
        // after the page is closed.
        GlobalScope.launchSafely(Dispatchers.Default) {
            with(DeleteAllCacheFileCoroutine(this@SegmentShareActivity)) { run() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        binding?.b?.apply {
            unregisterOnPageChangeCallback(SharePageChangeCallback(this@SegmentShareActivity))
        }
    }

    override fun isContributionComplementPage(): Boolean = true


    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_FLAG = 0
    }
}
