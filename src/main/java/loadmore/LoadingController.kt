package loadmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R

/**
 * A load-more footer row below a list's adapter. When the footer comes on screen, autoLoad is set
 * and the list has not ended or failed, the load-more listener is asked for the next page. The
 * footer shows a progress bar while more may come, the error text (tap to retry) after a failure,
 * and the end text once state STATE_END is set.
 */
class LoadingController(@JvmField val adapter: RecyclerView.Adapter<*>) {

    fun interface LoadMoreListener {
        fun onLoadMore()
    }

    @JvmField
    var loadMoreListener: LoadMoreListener? = null

    /** The footer's layout; its bp5 progress bar and cl2 text are used when it has them. */
    @JvmField
    var layoutRes = 0

    /** Whether the footer coming on screen asks for the next page by itself. */
    @JvmField
    var autoLoad = false

    private var state = STATE_LOADING
    private var errorMessage: String? = null
    private val footer = FooterAdapter()

    fun setState(state: Int) {
        this.state = state
        footer.notifyItemChanged(0)
    }

    /** Shows the message in the footer; tapping it asks for the page again. */
    fun showError(message: String?) {
        errorMessage = message
        setState(STATE_ERROR)
    }

    /** true shows the end of the list; false lets the footer load again. */
    fun showEnd(end: Boolean) {
        setState(if (end) STATE_END else STATE_LOADING)
    }

    /** Puts the list adapter and the footer into the recycler view, replacing its adapter. */
    fun attach(recyclerView: RecyclerView): LoadingController {
        recyclerView.adapter = ConcatAdapter(adapter, footer)
        return this
    }

    private fun loadMore() {
        if (state == STATE_LOADING) {
            loadMoreListener?.onLoadMore()
        }
    }

    private inner class FooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val progress = holder.itemView.findViewById<ProgressBar?>(R.id.bp5)
            val text = holder.itemView.findViewById<TextView?>(R.id.cl2)
            progress?.visibility = if (state == STATE_LOADING) View.VISIBLE else View.GONE
            text?.visibility = if (state == STATE_LOADING) View.GONE else View.VISIBLE
            when (state) {
                STATE_ERROR -> text?.text = errorMessage
                STATE_END -> text?.setText(R.string.alh)
            }
            // Only a failed footer reacts to taps: it asks for the page again.
            holder.itemView.setOnClickListener(if (state != STATE_ERROR) null else View.OnClickListener {
                setState(STATE_LOADING)
                loadMore()
            })
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            if (autoLoad) {
                loadMore()
            }
        }
    }

    companion object {
        const val STATE_LOADING = 100
        const val STATE_ERROR = 101
        /** The list has ended: nothing more is loaded and the end text shows. */
        const val STATE_END = 102
    }
}

/**
 * Holds a LoadingController to configure before attach puts it into a recycler view.
 */
class LoadingControllerFactory private constructor(@JvmField val controller: LoadingController) {

    fun attach(recyclerView: RecyclerView): LoadingController = controller.attach(recyclerView)

    companion object {
        @JvmStatic
        fun create(adapter: RecyclerView.Adapter<*>) = LoadingControllerFactory(LoadingController(adapter))
    }
}
