/*
 * Binds a mixed reader feed of ChatMessage items, ads included, to many holder kinds chosen by a
 * packed view type. getItemViewType puts a code derived from each item's characterPosition in the
 * high 16 bits and its type in the low 16. onCreateViewHolder unpacks the same number to pick a
 * holder, first by exact values and then by its two halves. bindItem styles each holder for the
 * ReadModeTheme's night or day mode, sizes the comment-count dot and wires callbacks. Every
 * created holder is kept until the adapter is detached, when the bindable ones are recycled.
 */
package app.comments.adapter

import ad.debug.ReaderBannerBindHolder
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MiscUtils
import androidx.recyclerview.widget.RecyclerView
import app.comic.model.ChatMessage
import app.comic.model.ContentDetail
import app.feed.holders.ComicCompactHolder
import app.feed.holders.ComicCoverHolder
import app.feed.holders.ComicDualAltHolder
import app.feed.holders.ComicDualHolder
import app.feed.holders.ComicFooterHolder
import app.feed.holders.ComicImageHolder
import app.feed.holders.FooterHolder
import app.feed.holders.HeaderTitleHolder
import app.feed.holders.SingleItemHolder
import app.feed.holders.SubscribeSectionHolder
import app.listener.PairedForwarder
import app.novel.response.ContentClickListener
import app.paging2.BaseListAdapter2
import app.paging2.BaseViewHolder
import app.reader5.ReadFontSizeStore
import app.reader5.ReadModeTheme
import app.ui.content.BeldaVikReadViewModel
import app.util2.ConditionalSelector
import app.util2.DeviceInfo2
import app.view.holder.AudioItemViewHolder
import app.view.holder.CharacterViewHolder
import app.view.holder.GroupViewHolder
import app.view.holder.ItemBindable
import app.view.holder.QualityCommentViewHolder
import com.toon.novel.ease.R
import mobi.renvitec.module.beldavik.viewholders.base.CommentCountDotView
import mobi.renvitec.widget.textview.MTypefaceTextView
import novel.activityresult.AdModelItem

class ReaderCommentAdapter(
    val context: Context?,
    private val readColorHelper: ReadModeTheme,
    private val viewModel: BeldaVikReadViewModel
) : BaseListAdapter2<ChatMessage>() {
    var replyHelper: ContentDetail? = null
    /**
     * Keeps a strong reference to every holder onCreateViewHolder makes, pooled ones included,
     * until the next detach.
     */
    private val holders = ArrayList<RecyclerView.ViewHolder>()

    /**
     * Ad items are rewritten on every call, so they always encode as type 6 with position 0, which
     * onCreateViewHolder maps to the banner holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        if(item is AdModelItem){
            item.type = 6
            item.characterPosition = 0
        }
        // high 16 bits: code of the character position, low 16 bits: message type
        return items?.let { (MiscUtils.toStatusCode(it[position]!!.characterPosition) shl 16) + it[position]!!.type } ?: 0
    }

    /**
     * Ads bind only through PostViewHolder and skip all the styling below. Every other item gets
     * the dot, the margin, the theme colours and the font size, each step guarded by the holder's
     * kind or by whether the view id exists.
     */
    override fun bindItem(holder: BaseViewHolder?, item: ChatMessage?, position: Int) {
        val feedItem = item as ChatMessage?
        if(holder != null && feedItem != null) {
            if (feedItem is AdModelItem) {
                when (holder) {
                    is PostViewHolder -> {
                        holder.commentView.bindModel(feedItem.adModel)
                    }
                }
            }else{
                // These four holder kinds take the alternate background drawables for icon types 2
                // and 3 and for the default case.
                val isAlternativeBackground = holder is ComicCompactHolder ||
                        holder is ComicCoverHolder ||
                        holder is FooterHolder ||
                        holder is ComicDualAltHolder

                if(!(holder is HeaderTitleHolder || holder is FooterHolder || holder is SingleItemHolder)) {
                    val dotParent  = holder.findView(R.id.wd) as CommentCountDotView?
                    if (dotParent != null) {
                        val dotIcon = feedItem.iconType
                        val value = feedItem.commentCount
                        val themeHelper = readColorHelper
                        dotParent.let {
                            var fontSize = 0
                            with(dotParent) {
                                setNumber(value.toInt())
                                // The dot grows with the digit count: 7 selects 20, 42 selects 21,
                                // and 99 or more selects 23. The same key sets the dot's height
                                // and the number view's height and width.
                                fontSize = if (value.toInt() < 10) {
                                    20
                                }else if (value.toInt() < 99) {
                                    21
                                } else {
                                    23
                                }
                                it.layoutParams.height = DeviceInfo2.getCachedInt(fontSize)
                                var spanTextParams = dotParent.numberView.layoutParams
                                spanTextParams.height =  DeviceInfo2.getCachedInt(fontSize)
                                spanTextParams.width =  DeviceInfo2.getCachedInt(fontSize)
                                // The padding is reset because a recycled holder may still carry
                                // the top padding of 6 set for icon type 1.
                                numberView.setPadding(0,0,0,0)
                            }
                            // For the background, icon type 1 depends only on night mode. Types 2
                            // and 3 each pick from four drawables by night mode and
                            // isAlternativeBackground. Any other value builds a tinted shape.
                            when (dotIcon) {
                                1 -> {
                                    dotParent.numberView.background =
                                        dotParent.context.resources.getDrawable(
                                            when {
                                                themeHelper.isNightMode() ->  R.drawable.aot
                                                else -> R.drawable.aou
                                            }
                                        )
                                    // Only type 1 shifts the number down, by a top padding of 6
                                    // pixels.
                                    dotParent.numberView.setPadding(0,6,0,0)

                                }
                                2 -> {
                                    dotParent.numberView.background =
                                        dotParent.context.resources.getDrawable(
                                            when {
                                                themeHelper.isNightMode() && isAlternativeBackground -> R.drawable.aow
                                                !themeHelper.isNightMode() && isAlternativeBackground -> R.drawable.aoy
                                                themeHelper.isNightMode() && !isAlternativeBackground -> R.drawable.aov
                                                else -> R.drawable.aox
                                            }
                                        )

                                }
                                3 -> {
                                    dotParent.numberView.background =
                                        dotParent.context.resources.getDrawable(
                                            when {
                                                themeHelper.isNightMode() && isAlternativeBackground -> R.drawable.aoq
                                                !themeHelper.isNightMode() && isAlternativeBackground -> R.drawable.aos
                                                themeHelper.isNightMode() && !isAlternativeBackground -> R.drawable.aop
                                                else -> R.drawable.aor
                                            }
                                        )

                                }
                                else -> {
                                    // mutate gives this view its own drawable state, so the stroke
                                    // and fill set below leave other users of the same resource
                                    // unchanged. The cast needs tz and ty to be shape drawables.
                                    dotParent.numberView.background =
                                        dotParent.resources.getDrawable(if(isAlternativeBackground) R.drawable.tz else R.drawable.ty).mutate()

                                    (dotParent.numberView.background as GradientDrawable).let { gd ->
                                        gd.setStroke(
                                            DeviceInfo2.getCachedInt(2),
                                            themeHelper.getBackgroundColor()
                                        )
                                        // The fill is colour vf for icon type 4 and p5 for any
                                        // other value reaching here, such as 0. The stroke takes
                                        // the theme's background colour.
                                        gd.setColor(
                                            if (dotIcon == 4)
                                                dotParent.context.resources.getColor(R.color.vf)
                                            else
                                                dotParent.context.resources.getColor(R.color.p5)
                                        )
                                    }
                                }
                            }
                            // Text colour po goes with icon types 1, 2 and 4, and colour is goes
                            // with every other type.
                            dotParent.numberView.setTextColor(
                                dotParent.context.resources.getColor(
                                    if(dotIcon == 1 || dotIcon == 2 || dotIcon == 4)  R.color.po else R.color.`is`
                                )
                            )
                            dotParent.numberView.setTextSize(
                                TypedValue.COMPLEX_UNIT_DIP,
                                10F
                            )
                        }

                        // Sizes changed above, so both the number view and the dot request a new
                        // layout.
                        dotParent.numberView.gravity = Gravity.CENTER
                        dotParent.numberView.includeFontPadding = false
                        dotParent.numberView.requestLayout()
                        dotParent.requestLayout()
                    }
                    (holder as? app.view.holder.BaseViewHolder)?.setCallback(PairedForwarder(this, feedItem))
                }
                (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.also {
                    // Other rows are set back to 0 because a recycled holder may have been at
                    // position 0 before. Assigning layoutParams again makes the view apply the
                    // change.
                    it.topMargin = if(position == 0) DeviceInfo2.getCachedInt(10) else 0
                }?.also { holder.itemView.layoutParams = it }

                // For ItemBindable holders, the item is bound, view a71 is hidden and the
                // activated state follows night mode on each bind.
                if (holder is ItemBindable) {
                    holder.bind(feedItem)
                    holder.findView<View>(R.id.a71)?.visibility = View.GONE
                    holder.itemView.isActivated = readColorHelper.isNightMode()
                    holder.findView<View>(R.id.a6v)?.setOnClickListener(
                        // Any type other than 0 opens the gallery at this position.
                        ContentClickListener(this, position, 1)
                        )
                    }
                holder.itemView.findViewById<TextView>(R.id.a6q)?.setTextColor(readColorHelper.getHintColor())
                // This replaces the ja background set at creation with the night or day drawable.
                if(holder is ComicFooterHolder) {
                    (holder.itemView.findViewById<MTypefaceTextView>(R.id.a6x))
                        ?.setBackgroundResource(
                            ConditionalSelector.select(
                                readColorHelper.isNightMode(),
                                R.drawable.ajw,
                                R.drawable.ajv
                            )
                        )
                }
                // The size is read from the dialog_novel font store on each bind, so a changed
                // size shows on the next rebind.
                holder.itemView.findViewById<TextView?>(R.id.a6x)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  ReadFontSizeStore.forPrefix("dialog_novel").getFontSize().toFloat())
            }
        }
    }


    /**
     * Exact view types are checked first. Each is (code shl 16) + type, for example 65538 = (1 shl
     * 16) + 2 and 131075 = (2 shl 16) + 3.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = when (viewType) {
            65538 -> ComicDualHolder(viewGroup)
            65539 -> {
                    val holder = ComicImageHolder(viewGroup)
                    holder
            }
            65540 -> {
                // Codes 1 and 2 with type 4 both build a group holder whose three children share
                // one itemView. Only the layout differs: q5 for 65540 and qa for 131076.
                val holder = GroupViewHolder(viewGroup, R.layout.q5)
                holder.children.add(CharacterViewHolder(holder.itemView))
                holder.children.add(AudioItemViewHolder(holder.itemView))
                holder.children.add(QualityCommentViewHolder(holder.itemView))
                holder
            }
            131074 -> {
               ComicDualAltHolder(viewGroup)
            }
            131075 -> {
                    ComicCoverHolder(viewGroup)
            }
            131076 -> {
                val holder = GroupViewHolder(viewGroup, R.layout.qa)
                holder.children.add(CharacterViewHolder(holder.itemView))
                holder.children.add(AudioItemViewHolder(holder.itemView))
                holder.children.add(QualityCommentViewHolder(holder.itemView))
                holder
            }
            // 65536001 and 65536003 are (1000 shl 16) + 1 and (1000 shl 16) + 3.
            65536001 -> {
                ComicFooterHolder(viewGroup)
            }
            65536003 -> {
                    SubscribeSectionHolder(viewGroup)
            }
            // 65536006 is (1000 shl 16) + 6, using the type that getItemViewType forces on ad
            // items. The holder is wrapped in PostViewHolder so bindItem can recognise it.
            65536006 -> {
                ReaderBannerBindHolder(viewGroup, viewModel.statsRecord)
                    .run(::PostViewHolder)
            }

            else ->  when  {
                    // The low-half check runs first, so 65537 (code 1, type 1) becomes
                    // ComicFooterHolder. FooterHolder and HeaderTitleHolder need a type of 5 or
                    // more; for example, 65541 gives FooterHolder.
                    viewType and 0xFFFF < 5 -> ComicFooterHolder(viewGroup)
                    (viewType and 0xFFFF0000.toInt()) shr 16 == 1 -> FooterHolder(viewGroup)
                    (viewType and 0xFFFF0000.toInt()) shr 16 == 2 -> HeaderTitleHolder(viewGroup)
                    else -> SingleItemHolder(viewGroup)
                }
        }
        // The list is read and cleared in onDetachedFromRecyclerView.
        holders.add(holder)

        if(holder is ComicFooterHolder )
            (holder.itemView.findViewById<MTypefaceTextView>(R.id.a6x))?.setBackgroundResource(R.drawable.ja)

        return holder
    }
    /**
     * Recycles every holder created since the last detach, whether it is still attached or pooled.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Only ItemBindable holders have recycle called; the others are just dropped from the
        // list.
        holders.forEach {
            if (it is ItemBindable) it.recycle()
        }
        holders.clear()
    }
}
