/*
 * View holder that only inflates item_placeholder into the parent; it keeps no view references and
 * needs no binding.
 */
package app.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import com.toon.novel.ease.R

class PlaceholderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.item_placeholder, parent, false))
