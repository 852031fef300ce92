/*
 * Shows one AudioWorkDetailItem in the work detail header layout. On first use, a lazy binding
 * looks up eight child views in a fixed order, casts them to their expected types and wraps them
 * with the root. Each later bind reuses those views. A bind fills the cover, title, author, joined
 * tags, data panel and badge, and attaches a click handler that carries the item.
 */
package audiolist

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.toon.novel.ease.R
import app.common.CommonUtils
import app.editor.FeedActionHandler
import renvitec.mobi.audiorecord.databinding.LayoutAudioWorkDetailTopInfoBinding
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.module.audiorecord.view.AudioWorkDetailDataPanel
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.fiction.reader.AppUtils
import recycler.types.BaseTypeHolder

class AudioWorkDetailViewHolder(group: ViewGroup) : BaseTypeHolder<Any>(
    group, R.layout.a49
) {
    // Binds the top info layout, failing with the name of the first missing child view
    private val binding: LayoutAudioWorkDetailTopInfoBinding by lazy {
        // The lookups go in a fixed order, and the first missing id is the one named in the
        // exception. For example, if both a4w and cdf are absent, the error names a4w.
        val itemView = itemView
        val view = CommonUtils.findViewInChildren(itemView, R.id.a3y)
        if (view != null) {
            val view2 = CommonUtils.findViewInChildren(itemView, R.id.a4w)
            if (view2 != null) {
                val view3 = CommonUtils.findViewInChildren(itemView, R.id.c7m)
                if (view3 != null) {
                    val view4 = CommonUtils.findViewInChildren(itemView, R.id.cby)
                    if (view4 != null) {
                        val view5 = CommonUtils.findViewInChildren(itemView, R.id.cdf)
                        if (view5 != null) {
                            val view6 = CommonUtils.findViewInChildren(itemView, R.id.cdg)
                            if (view6 != null) {
                                val view7 = CommonUtils.findViewInChildren(itemView, R.id.cdh)
                                if (view7 != null) {
                                    val view8 = CommonUtils.findViewInChildren(itemView, R.id.ch0)
                                    if (view8 != null) {
                                        // The root must be a LinearLayout and the data panel is
                                        // cast as non-null. A view of the wrong type throws
                                        // ClassCastException rather than the missing-view error.
                                        return@lazy LayoutAudioWorkDetailTopInfoBinding(
                                            itemView as LinearLayout,
                                            view as AudioWorkDetailDataPanel,
                                            view2 as TextView?,
                                            view3 as TextView?,
                                            view4 as TextView?,
                                            view5 as LinearLayout?,
                                            view6 as LinearLayout?,
                                            view7 as MTSimpleDraweeView?,
                                            view8 as MTypefaceTextView?
                                        )
                                    } else {
                                        // getResourceName turns the id into its resource name for
                                        // the message. It can itself throw if the id has no name.
                                        val name = itemView.resources.getResourceName(R.id.ch0)
                                        throw NullPointerException("Missing required view with ID: $name")
                                    }
                                } else {
                                    val name2 = itemView.resources.getResourceName(R.id.cdh)
                                    throw NullPointerException("Missing required view with ID: $name2")
                                }
                            } else {
                                val name3 = itemView.resources.getResourceName(R.id.cdg)
                                throw NullPointerException("Missing required view with ID: $name3")
                            }
                        } else {
                            val name4 = itemView.resources.getResourceName(R.id.cdf)
                            throw NullPointerException("Missing required view with ID: $name4")
                        }
                    } else {
                        val name5 = itemView.resources.getResourceName(R.id.cby)
                        throw NullPointerException("Missing required view with ID: $name5")
                    }
                } else {
                    val name6 = itemView.resources.getResourceName(R.id.c7m)
                    throw NullPointerException("Missing required view with ID: $name6")
                }
            } else {
                val name7 = itemView.resources.getResourceName(R.id.a4w)
                throw NullPointerException("Missing required view with ID: $name7")
            }
        } else {
            val name8 = itemView.resources.getResourceName(R.id.a3y)
            throw NullPointerException("Missing required view with ID: $name8")
        }
    }

    /**
     * The object passed in must be an AudioWorkDetailItem, or the cast throws ClassCastException.
     */
    override fun bind(obj: Any) {
        val item = obj as AudioWorkDetailItem
        // The first read runs the lookup and can throw if a child is missing. Later binds on this
        // holder reuse the same views.
        val audioWorkDetailTopInfoBinding = binding
        audioWorkDetailTopInfoBinding.ivCover.setImageURI(item.coverUrl)
        audioWorkDetailTopInfoBinding.tvTitle.setText(item.title)
        audioWorkDetailTopInfoBinding.tvAuthor.setText(item.author)
        // For example, tags ["a", "b"] become "a / b". Null tags pass null to setText.
        audioWorkDetailTopInfoBinding.tvTags.setText(
            item.tags?.joinToString(" / ")
        )
        // Passes the list through unchanged, including null.
        audioWorkDetailTopInfoBinding.dataPanel.dataStates = item.dataStates
        // A new handler is made on each bind, holding the item, this holder and code 5.
        audioWorkDetailTopInfoBinding.infoLayout.setOnClickListener(
            FeedActionHandler(
                item,
                this,
                5
            )
        )
        val mTypefaceTextView = audioWorkDetailTopInfoBinding.tvBadge
        val badgeType = item.badgeType
        // A null badge type is sent as 0.
        AppUtils.INSTANCE.bindLabel(mTypefaceTextView, badgeType ?: 0)
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
