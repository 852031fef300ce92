package app.ralnonix.view

import android.net.Uri
import android.view.View
import app.adapter.BinderViewHolder
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * Retries a failed image row: the error view hides, the failed url leaves Fresco's caches, and the
 * row at [index] is bound again. Clearing holder.data keeps that bind from being skipped.
 */
class RetryClickListener(
    private val index: Int,
    private val holder: BinderViewHolder,
    private val binder: RalnoNixImageItemBinder,
    private val url: String?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        v.visibility = View.GONE
        url?.let { Fresco.getImagePipeline().evictFromCache(Uri.parse(it)) }
        holder.data = null
        binder.notifyItemChanged(index)
    }
}
