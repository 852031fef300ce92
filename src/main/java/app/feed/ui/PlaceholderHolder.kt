/*
 * Feed row holder that only inflates the a0x layout and binds nothing.
 */
package app.feed.ui

import android.view.ViewGroup
import app.core.ViewUtils
import com.toon.novel.ease.R

class PlaceholderHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflateView(parent, R.layout.a0x, parent, false))
