/*
 * Feed row holder that only inflates the a11 layout and binds nothing.
 */
package app.feed.ui

import android.view.ViewGroup
import app.core.ViewUtils
import com.toon.novel.ease.R

class EmptyHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflateView(parent, R.layout.a11, parent, false))
