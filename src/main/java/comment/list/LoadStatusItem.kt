/*
 * Supplies a list page whose footer, in each of its end, error, loading and empty states, first
 * runs the default footer behaviour and then stretches the footer text to full width on a fixed
 * background colour.
 */
package comment.list

import android.view.ViewGroup
import com.toon.novel.ease.R

class LoadStatusItem : CommentListPage() {
    override fun createFooter(): FooterAdapter {
        return LoadStatusViewHolder()
    }

    inner class LoadStatusViewHolder : DefaultFooterAdapter() {

        override fun showEnd() {
            super.showEnd()
            applyFullWidth()
        }

        override fun showError() {
            super.showError()
            applyFullWidth()
        }

        override fun showLoading() {
            super.showLoading()
            applyFullWidth()
        }

        override fun showEmpty() {
            super.showEmpty()
            applyFullWidth()
        }

        /**
         * Does nothing when footerText is null; the params object is assigned back so that the
         * width change is applied to the view.
         */
        fun applyFullWidth() {
            footerText?.let {
                val params = it.layoutParams
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams = params
                it.setBackgroundColor(it.resources.getColor(R.color.y4))
            }
        }
    }
}
