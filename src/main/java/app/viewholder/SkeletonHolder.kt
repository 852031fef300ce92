/*
 * Inflates the item_skeleton layout as a row with no fields, so binding has nothing to set.
 */
package app.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import com.toon.novel.ease.R

class SkeletonHolder(parent: ViewGroup) : RecyclerView.ViewHolder(ViewUtils.inflateView(parent, R.layout.item_skeleton, parent, false))
