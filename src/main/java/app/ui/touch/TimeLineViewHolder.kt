/*
 * A row holder that keeps its current Fresco image request so the adapter can close it when the
 * row is bound again.
 */
package app.ui.touch

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage

class TimeLineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var dataSource: DataSource<CloseableReference<CloseableImage>>? = null
}
