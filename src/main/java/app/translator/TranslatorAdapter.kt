/*
 * Binds a TranslatorGroup into one row. The title names the translator when the group holds
 * exactly one and uses a generic string otherwise. One equally weighted head view is then inflated
 * per translator, showing avatar, nickname and translator level. Clicking a head opens that user's
 * profile. Text colours come from the optional theme config.
 */
package app.translator

import app.nav.Router
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.BinderViewHolder
import app.adapter.SimpleItemBinder
import app.config.ThemeConfig
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

class TranslatorAdapter(private val readerConfig: ThemeConfig?) : SimpleItemBinder<TranslatorGroup>(R.layout.a36) {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        val holder = super.createViewHolder(inflater, parent)
        return holder
    }

    override fun bindItem(viewHolder: BinderViewHolder, item: TranslatorGroup) {
        val container = viewHolder.itemView.findViewById<LinearLayout>(R.id.b77)!!
        // Holders are reused, so old heads must be cleared or they would pile up next to the new
        // ones.
        container.removeAllViews()
        val composerTitle = viewHolder.itemView.findViewById<TextView>(R.id.czf)!!
        // An empty list also takes the generic title and adds no heads.
        if (item.translators.size == 1) {
            composerTitle.text = viewHolder.context.getString(R.string.bca, item.translators.first().nickname)
        } else {
            composerTitle.text = viewHolder.context.getString(R.string.bc_)
        }
        readerConfig?.let {
            composerTitle.setTextColor(it.color)
        }

        item.translators.forEach {
            val info = it
            // Uses the level of the first medal with type 1, or 0 when there are no medals or none
            // match.
            val translatorLevel = info.medals?.firstOrNull { medal -> medal.type == 1 }?.level ?: 0

            val headView = LayoutInflater.from(viewHolder.context).inflate(R.layout.j_, container, false)
            // Zero width with weight 1 splits the container equally; for example, three
            // translators each get a third.
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            layoutParams.weight = 1.0f
            headView.layoutParams = layoutParams

            val imageView = headView.findViewById<View>(R.id.aq1) as SimpleDraweeView
            imageView.setImageURI(info.imageUrl)
            val nameView = headView.findViewById<TextView>(R.id.bgx)
            nameView.text = info.nickname
            val levelView = headView.findViewById<TextView>(R.id.b57)
            levelView.text = String.format("Translator Lv.%d", translatorLevel)

            container.addView(headView, layoutParams)
            headView.setOnClickListener { Router.openUserProfile(it.context, info.id) }
            readerConfig?.let {
                levelView.setTextColor(it.normalColor())
                nameView.setTextColor(it.color)
            }
        }
    }
}
