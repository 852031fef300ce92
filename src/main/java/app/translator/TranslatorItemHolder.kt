package app.translator

import android.view.View
import android.widget.TextView
import app.paging2.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGAImageView
import com.toon.novel.ease.R

/**
 * Holds the title, subtitle, avatar, frame, SVGA effect and count views. Each is looked up once, when the
 * holder is built.
 */
class TranslatorItemHolder(view: View) : BaseViewHolder(view) {
    val titleView = findView<TextView>(R.id.cwh)
    val subtitleView = findView<TextView>(R.id.cii)
    val avatarView = findView<SimpleDraweeView>(R.id.k1)
    val frameView = findView<SimpleDraweeView>(R.id.jx)
    val effectView = findView<SVGAImageView>(R.id.mv)
    val boomCountView = findView<TextView>(R.id.tv_boom_count)
}
