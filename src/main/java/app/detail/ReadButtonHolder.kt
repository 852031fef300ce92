/*
 * Binds the detail page's read button. A click listener and a blocked-state observer are set up
 * once, and the title shows the last watched position loaded from history. ReadButtonStateHandler
 * fades the button while content is blocked, and a faded button skips the history lookup on
 * rebind.
 */
package app.detail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import content.block.ContentBlockViewModel
import app.content5.HistoryDao
import app.click3.SwitchClickListener
import app.diagnostics2.launchSafely
import app.splitinstall.SplitUtils
import app.quality.ViewInflater
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReadButtonHolder : SingleItemAdapter<ReadButtonItem>(R.layout.nu) {

    lateinit var itemView: View
    var item3: ReadButtonItem? = null

    /**
     * Lazy, so both views stay tied to the first bound itemView.
     */
    val talraVioView: View by lazy {
        itemView.findViewById<View>(R.id.ah0)
    }

    val titleView by lazy {
        itemView.findViewById<TextView>(R.id.aeh)
    }

    /**
     * True while the handler's blocked alpha of 0.7 is applied, and false at the unblocked alpha
     * of 1.
     */
    val IsFaded: Boolean
        get() {
            return talraVioView.alpha < .9f
        }

    override fun bindItem(holder: RecyclerView.ViewHolder, data: ReadButtonItem) {
        itemView = holder.itemView
        item3 = data
        // Reading the lazy value runs the binder once, on the first bind only.
        lastWatchBinder
        if (!IsFaded) {
            updateWithLastWatch()
        }
    }

    // sets up the click listener and the blocked state observer only once
    private val lastWatchBinder by lazy {
        talraVioView.setOnClickListener(SwitchClickListener(this@ReadButtonHolder, 18))
        (itemView.context as? FragmentActivity)?.run {
            ViewInflater.getViewModel(this, ContentBlockViewModel::class.java).let { viewModel ->
                viewModel.blockedState.observe(this, Observer(ReadButtonStateHandler(this@ReadButtonHolder)))
            }
        }
    }

    fun updateWithLastWatch() {
        val item = item3 ?: return
        GlobalScope.launchSafely(Dispatchers.IO) {
            // No history row leaves the title and tags unchanged.
            val lastWatch = HistoryDao.getHistory(item.contentId) ?: return@launchSafely
            launch(Dispatchers.Main) {
                // Both views carry the history record as their tag, set on the main thread after
                // the IO read.
                talraVioView.tag = lastWatch
                titleView.tag = lastWatch
                titleView.text =
                    SplitUtils.createByTypeWithOffset(
                        item.contentType,
                        item.episodeId
                    )
                        .describe(itemView.context, lastWatch)
            }
        }
    }

}
