/*
 * Fills a RecyclerView with suggestion items, where one adapter-wide viewType decides the holder
 * kind for every row: history cards, scroll covers, author cards, author-work cards or author
 * quotes. onCreateViewHolder builds the holder from that field. onBindViewHolder dispatches on the
 * holder's class to fill views from the item at the position, wire click handling and set end
 * margins and widths, then logs the item. After each bind a posted task reads the row's adapter
 * position and reports changes through onPositionChanged. items, itemWidth and viewType are read
 * while holders are created and bound, so they must be set before the list lays out.
 */
package app.home2

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.buffer.CollectionUtils2
import app.click2.DispatchClickListener
import app.clickhandler.DispatchingClickListener
import app.core2.UserManager
import app.core.ViewUtils
import app.dialog4.DrawableHelper
import app.dialog4.setDebouncedClickListener
import app.feed2.ClickDispatcher
import app.fiction.reader.AppUtils
import app.home.suggestion2.SuggestionResponse
import app.paging2.BaseViewHolder
import app.reader.ReaderTextUtils
import app.theme.ThemeManager
import app.util2.DeviceInfo2
import app.util2.ImageLoader
import app.util2.ScreenUtils
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.imageopt.ImageOptimizer
import mobi.renvitec.common.event.CommonSuggestionEventLogger

class HomeFeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Picks the holder kind for every row, because onCreateViewHolder ignores its own view-type
     * argument and getItemViewType is not overridden. Set it before the first layout, since
     * holders already created keep their kind. The values are 2 history, 4 author, 5 and 8 author
     * work, 7 author words, 6 compact scroll, and anything else default scroll.
     */
    var viewType = 0
    /**
     * Read by index in onBindViewHolder. Assigning a new list here does not notify the
     * RecyclerView, so the caller must do that, and null counts as zero rows.
     */
    var items: List<SuggestionResponse.SuggestionItem>? = null
    /**
     * Pixel width applied to scroll and author rows on every bind. Layout params take it as an
     * exact size, so if it is left at 0 those rows are laid out with zero width.
     */
    var itemWidth = 0
    /**
     * Last adapter position reported through onPositionChanged. It starts at -1, so the first row
     * to be laid out always triggers a report.
     */
    var selectedPosition: Int = -1
    /**
     * Invoked from the task that onBindViewHolder posts to the item view, so it runs on the main
     * thread with the newly selected position.
     */
    var onPositionChanged: (Int) -> Unit = {}

    override fun getItemCount() = items?.size ?: 0

    /**
     * i1 is ignored and the viewType field decides. Types 5 and 8 inflate the same author-work
     * layout and, when DrawableHelper.authorWorkImage is set, preload it into the m2 image view.
     * Which of the two looks a row gets is decided later, during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i1: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            2 -> HistoryHolder(parent)
            4 -> AuthorHolder(parent)
            5 -> {
                AuthorWorkHolder(
                    ViewUtils.inflateView(
                        parent,
                        R.layout.ab4,
                        parent,
                        false
                    ).apply {
                        DrawableHelper.authorWorkImage?.let {
                            findViewById<SimpleDraweeView>(R.id.m2)
                                .setImageURI(it)
                        }
                    }
                )
            }

            8 -> {
                AuthorWorkHolder(
                    ViewUtils.inflateView(
                        parent,
                        R.layout.ab4,
                        parent,
                        false
                    ).apply {
                        DrawableHelper.authorWorkImage?.let {
                            findViewById<SimpleDraweeView>(R.id.m2)
                                .setImageURI(it)
                        }
                    }
                )
            }

            7 -> AuthorWordsHolder(parent)
            6 -> {
                // Compact scroll card whose cover corners are rounded by 4 dp, converted to
                // pixels.
                ScrollHolder(parent).apply {
                    layoutType = 1
                    val borderRadius: Number? = 4
                    borderRadius?.let { number ->
                        binding.coverLayout.setRadius(ScreenUtils.dpToPx(number.toInt()).toFloat())
                    }
                }
            }

            else -> { ScrollHolder(parent) }
        }
        return holder
    }

    /**
     * Requires every holder to be a BaseViewHolder, or the cast throws. When items is null, no
     * views change and nothing is logged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseViewHolder
        items?.let {
            when (viewHolder) {
                is HistoryHolder -> {
                    val item = it[position]
                    // isLast drops the end margin on the final row so the list ends flush, while
                    // every other row gets an 8 dp gap.
                    val isLast = position == it.size - 1
                    viewHolder.binding.root.setTag(item)
                    // A blank title turns the row into an empty placeholder slot. The content is
                    // hidden, no cover is loaded and no click listener is set on this pass, but
                    // the end margin is still applied.
                    if (item.title.isNullOrBlank()) {
                        viewHolder.binding.emptyLayout.visibility = View.VISIBLE
                        viewHolder.binding.contentLayout.visibility = View.GONE
                        viewHolder.itemView.layoutParams?.let {
                            (it as? ViewGroup.MarginLayoutParams)?.marginEnd =
                                if (isLast) 0 else ScreenUtils.dpToPx(8f)
                        }
                    } else {
                        viewHolder.binding.emptyLayout.visibility = View.GONE
                        viewHolder.binding.contentLayout.visibility = View.VISIBLE
                        viewHolder.binding.root.setDebouncedClickListener(viewHolder)
                        viewHolder.binding.ivCover.let {
                            ImageOptimizer.loadImage(
                                it,
                                item.imageUrl,
                                4f,
                                0.75f
                            )
                        }
                        // The author line appears only for content type 5 with a non-empty author
                        // name, prefixed with "CV:", so a name X shows as CV:X.
                        if (item.contentType == 5 && !TextUtils.isEmpty(item.authorName)) {
                            viewHolder.binding.tvAuthor.text = ("CV:${item.authorName}")
                            viewHolder.binding.tvAuthor.visibility = View.VISIBLE
                        } else {
                            viewHolder.binding.tvAuthor.visibility = View.GONE
                        }
                        viewHolder.binding.tvTitle.text = item.title
                        viewHolder.binding.tvSubtitle.text = item.subtitle
                        // Highlighted items use the po subtitle colour and show a positive
                        // sortOrder in tvUpdateText, so sortOrder 3 shows "3". Other items use the
                        // theme's secondary text colour and always hide the update text, so a
                        // recycled row never keeps a stale count.
                        if (item.highlighted) {
                            viewHolder.binding.tvSubtitle.setTextColor(
                                ContextCompat.getColor(
                                    viewHolder.context2,
                                    R.color.po
                                )
                            )
                            if (item.sortOrder > 0) {
                                viewHolder.binding.tvUpdateText.text =
                                    item.sortOrder.toString()
                                viewHolder.binding.tvUpdateText.visibility = View.VISIBLE
                            } else {
                                viewHolder.binding.tvUpdateText.visibility = View.GONE
                            }
                        } else {
                            viewHolder.binding.tvSubtitle.setTextColor(
                                ThemeManager.getTheme(viewHolder.context2).secondaryTextColor
                            )
                            viewHolder.binding.tvUpdateText.visibility = View.GONE
                        }
                        viewHolder.binding.tvTitle.visibility =
                            if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
                        // iconResForType returns -1 for types without an icon, and that hides the
                        // type badge.
                        val icon = AppUtils.iconResForType(item.contentType)
                        if (icon == -1) {
                            viewHolder.binding.ivType.visibility = View.GONE
                        } else {
                            viewHolder.binding.ivType.setImageResource(icon)
                            viewHolder.binding.ivType.visibility = View.VISIBLE
                        }
                        viewHolder.itemView.layoutParams?.let {
                            (it as? ViewGroup.MarginLayoutParams)?.marginEnd =
                                if (isLast) 0 else ScreenUtils.dpToPx(8f)
                        }
                        // The placeholder is fetched from ThemeManager on each bind, so it matches
                        // the theme current at bind time.
                        viewHolder.binding.ivCover.hierarchy.setPlaceholderImage(
                            ThemeManager.getTheme(viewHolder.itemView.context).placeholderDrawable
                        )
                    }
                }

                is ScrollHolder -> {
                    val item = it[position]
                    // width is copied to a local because, inside updateLayoutParams below, the
                    // bare name resolves to this local rather than to the params' own field.
                    val width = itemWidth
                    val isLast = position == it.size - 1
                    // layoutType serves two roles. It is the title's line limit, and plus 0.5 it
                    // is the value passed to the image loader, so layoutType 1 gives one line and
                    // 1.5f.
                    viewHolder.binding.titleTextView.maxLines = viewHolder.layoutType
                    viewHolder.binding.root.setTag(item)
                    viewHolder.binding.root.setDebouncedClickListener(viewHolder)
                    // An aspect ratio of 0 is treated as unset, and the image view keeps whatever
                    // ratio it already has.
                    if (item.aspectRatio != 0.0f)
                        viewHolder.binding.imageView.aspectRatio = item.aspectRatio
                    viewHolder.binding.imageView.let {
                        ImageOptimizer.loadImage(
                            it, item.imageUrl,
                            (viewHolder.layoutType + 0.5).toFloat(), item.aspectRatio
                        )
                    }
                    viewHolder.binding.titleTextView.let {
                        it.text = item.title
                        it.visibility =
                            if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
                    }
                    IconTagBinder.bind(
                        item,
                        viewHolder.binding.iconTagView,
                        viewHolder.binding.textTagView
                    )
                    // Live-room items show an overlay frame with an animated icon loaded from a
                    // fixed address. Other rows reset that icon so a recycled view does not keep
                    // it.
                    viewHolder.binding.flLiveRoom.visibility = if (item.isLiveRoom) {
                        View.VISIBLE
                    } else View.GONE

                    if (item.isLiveRoom) {
                        ImageLoader.loadAnimated(
                            viewHolder.binding.liveIconView,
                            "http://pic.example/editor-upload/a5d9d5e476af072aa0c93480e734d05d.webp",
                            true
                        )
                    } else viewHolder.binding.liveIconView.setImageURI("")

                    // Only the first label is shown. The element is cast to SuggestionLabel, which
                    // throws if it has another type.
                    if (CollectionUtils2.isNotEmpty(item.labels)) {
                        viewHolder.binding.labelTextView.visibility = View.VISIBLE
                        viewHolder.binding.labelTextView.let { tv ->
                            val label =
                                item.labels[0] as SuggestionResponse.SuggestionLabel
                            tv.text = label.title
                            // The label text colour comes from parseColorOrDefault, with mk as the
                            // fallback it is given.
                            tv.setTextColor(
                                ReaderTextUtils.parseColorOrDefault(
                                    label.fontColor,
                                    ContextCompat.getColor(viewHolder.context2, R.color.mk)
                                )
                            )
                            // A fresh drawable is only shaped and coloured here, not attached to the view.
                            val drawable = tv.background as? GradientDrawable ?: GradientDrawable().apply {
                                val r =
                                    viewHolder.context2.resources.getDimension(R.dimen.ds)
                                val b =
                                    viewHolder.context2.resources.getDimension(R.dimen.dw)
                                // GradientDrawable reads radii as x/y pairs for top-left,
                                // top-right, bottom-right and bottom-left. Here r rounds the
                                // top-left corner, b rounds the bottom-right, and the other two
                                // stay square.
                                cornerRadii =
                                    floatArrayOf(r, r, 0f, 0f, b, b, 0f, 0f)
                            }
                            // When StringUtils2.isEmpty reports no background colour, jn is used
                            // directly. Otherwise the colour is parsed with jn as the fallback. If
                            // the label already has a GradientDrawable background, it is
                            // recoloured in place on every bind.
                            if (StringUtils2.isEmpty(label.backgroundColor)) {
                                drawable.setColor(
                                    ContextCompat.getColor(
                                        viewHolder.context2,
                                        R.color.jn
                                    )
                                )
                            } else {
                                drawable.setColor(
                                    ReaderTextUtils.parseColorOrDefault(
                                        label.backgroundColor,
                                        ContextCompat.getColor(
                                            viewHolder.context2,
                                            R.color.jn
                                        )
                                    )
                                )
                            }
                        }
                    } else {
                        viewHolder.binding.labelTextView.visibility = View.GONE
                    }
                    // updateLayoutParams throws if the view has no layout params, and it reassigns
                    // them so the new size applies on the next layout. Rows other than the last
                    // take DeviceInfo2's value for 8 as their end gap.
                    viewHolder.itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        this.width = width
                        (this as? ViewGroup.MarginLayoutParams)?.marginEnd =
                            if (isLast) 0 else DeviceInfo2.getCachedInt(8)
                    }
                    viewHolder.binding.imageView.hierarchy.setPlaceholderImage(
                        ThemeManager.getTheme(viewHolder.context2).placeholderDrawable
                    )
                }

                is AuthorHolder -> {
                    val item = it[position]
                    val width = itemWidth
                    val isLast = position == it.size - 1
                    viewHolder.binding.root.tag = item
                    viewHolder.binding.root.setDebouncedClickListener(viewHolder)
                    // The follow button carries the item as well, so the click handler below reads
                    // the row's current item from the view's tag.
                    viewHolder.binding.followWrapper.tag = item
                    // isBinding blocks repeated taps while a follow or unfollow request is
                    // pending; the callbacks clear it. The current state decides the direction.
                    viewHolder.binding.followWrapper.setDebouncedClickListener { v ->
                        val tagged = v.tag as SuggestionResponse.SuggestionItem
                        if (!viewHolder.isBinding) {
                            viewHolder.isBinding = true
                            // The a5f string is passed to UserManager as the request source, and
                            // both callbacks receive the holder and the tapped item.
                            val source = v.context.getString(R.string.a5f)
                            if (tagged.isFollowing) {
                                UserManager.unfollow(v.context, tagged.userId.toString(), source, UnfollowCallback(viewHolder, tagged))
                            } else {
                                UserManager.follow(v.context, tagged.userId.toString(), source, FollowCallback(viewHolder, tagged))
                            }
                        }
                    }
                    viewHolder.bind(item)
                    ImageLoader.loadAnimated(viewHolder.binding.avatarImageView, item.imageUrl, true)
                    // A ratio of 1 keeps the avatar square.
                    viewHolder.binding.avatarImageView.aspectRatio = 1f

                    viewHolder.binding.titleTextView.let {
                        it.text = item.title
                        it.visibility =
                            if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
                    }
                    // Author rows take itemWidth like scroll rows, and their end gap is
                    // DeviceInfo2's value for 14.
                    viewHolder.itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                        this.width = width
                        (this as? ViewGroup.MarginLayoutParams)?.marginEnd =
                            if (isLast) 0 else DeviceInfo2.getCachedInt(14)
                    }
                }

                is AuthorWorkHolder -> {
                    val item = it[position]
                    val isLast = position == it.size - 1
                    // Copies the adapter-wide viewType, which is 5 or 8 for this holder, so the
                    // block below can tell the two looks apart.
                    viewHolder.layoutType = viewType
                    viewHolder.binding.root.tag = item
                    // The defaults are reset first so the type-8 block can override them. In the
                    // same way, the root listener set below with code 16 is replaced for type 8 by
                    // one with code 17, so this order must be kept.
                    viewHolder.binding.authorLayout.visibility = View.VISIBLE
                    viewHolder.binding.headerLayout.visibility = View.VISIBLE
                    viewHolder.binding.bookmarkLayout.root.visibility = View.GONE
                    viewHolder.binding.followingTextView.tag = item
                    // Taps on the following text dispatch through the holder with code 21.
                    viewHolder.binding.followingTextView.setDebouncedClickListener(
                            ClickDispatcher(
                                viewHolder,
                                21
                            )
                        )
                    viewHolder.bind(item)
                    ImageLoader.loadAnimated(viewHolder.binding.avatarImageView, item.imageUrl, true)
                    viewHolder.binding.avatarImageView.aspectRatio = 1f

                    viewHolder.binding.root.setDebouncedClickListener(
                        DispatchClickListener(
                            item,
                            viewHolder,
                            16
                        )
                    )

                    viewHolder.binding.titleTextView.let {
                        it.text = item.title
                        it.visibility =
                            if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
                        it.requestLayout()
                    }

                    // The subtitle colour falls back to wc. It is shared by all three subtitle
                    // views and, for type 8, by the bookmark icons and title.
                    val textColor = ReaderTextUtils.parseColorOrDefault(
                        item.subtitleColor,
                        ContextCompat.getColor(viewHolder.context2, R.color.wc)
                    )
                    viewHolder.binding.subtitleStartTextView.setTextColor(textColor)
                    viewHolder.binding.subtitleEndTextView.setTextColor(textColor)
                    viewHolder.binding.subtitleTextView.setTextColor(textColor)
                    viewHolder.binding.subtitleTextView.text = item.subtitle
                    viewHolder.binding.subtitleTextView.requestLayout()

                    // Layout type 8 shows the bookmark header in place of the author header.
                    if (viewHolder.layoutType == 8) {
                        viewHolder.binding.authorLayout.visibility = View.GONE
                        viewHolder.binding.headerLayout.visibility = View.GONE
                        viewHolder.binding.bookmarkLayout.root.visibility = View.VISIBLE
                        val color = ReaderTextUtils.parseColorOrDefault(
                            item.subtitleColor,
                            ContextCompat.getColor(viewHolder.context2, R.color.wc)
                        )
                        // Both bookmark icons are tinted with the subtitle colour so they match
                        // the bookmark title.
                        val nextAuthorWorkBgLeft = viewHolder.context2.resources
                            .getDrawable(R.drawable.avr)
                        val nextAuthorWorkBgLeftTinted = DrawableHelper
                            .tintDrawable(nextAuthorWorkBgLeft, color, true)
                        val nextAuthorWorkBgRight = viewHolder.context2.resources
                            .getDrawable(R.drawable.avs)
                        val nextAuthorWorkBgRightTinted = DrawableHelper
                            .tintDrawable(nextAuthorWorkBgRight, color, true)
                        viewHolder.binding.bookmarkLayout.leftIconView.setImageDrawable(nextAuthorWorkBgLeftTinted)
                        viewHolder.binding.bookmarkLayout.rightIconView.setImageDrawable(nextAuthorWorkBgRightTinted)
                        viewHolder.binding.bookmarkLayout.titleTextView.setTextColor(color)
                        viewHolder.binding.bookmarkLayout.titleTextView.text = item.title
                        viewHolder.binding.root.setDebouncedClickListener(
                            DispatchingClickListener(
                                item,
                                viewHolder,
                                17
                            )
                        )
                    }

                    val workBindingList =
                        listOf(
                            viewHolder.binding.workLay1,
                            viewHolder.binding.workLay2,
                            viewHolder.binding.workLay3
                        )
                    // Fills exactly three slots from subItems. A missing sub-item leaves its slot
                    // INVISIBLE, keeping its space, with an empty title and a no-op listener that
                    // replaces any listener left from an earlier bind. For example, two sub-items
                    // fill slots 0 and 1 and blank slot 2, and entries past the third are ignored.
                    for (i in 0..2) {
                        val subItem = item.subItems?.getOrNull(i)
                        if (subItem != null) {
                            workBindingList[i].coverImageView.visibility = View.VISIBLE
                            workBindingList[i].coverImageView.setImageURI(subItem.imageUrl)
                            workBindingList[i].titleTextView.text = subItem.title
                            // A sub-item click opens that sub-item's own clickUrl and passes the
                            // parent item along.
                            workBindingList[i].root.setDebouncedClickListener { v ->
                                SuggestionResponse.SuggestionClicks.openSuggestionItem(v.context, subItem.clickUrl, item, null, null)
                            }
                        } else {
                            workBindingList[i].coverImageView.visibility = View.INVISIBLE
                            workBindingList[i].titleTextView.text = ""
                            workBindingList[i].root.setDebouncedClickListener {}
                        }
                    }

                    // A new top-to-bottom gradient from backcolorBegin to backcolorEnd is built on
                    // every bind, falling back to be and bg. Its corners are rounded by
                    // DeviceInfo2's value for 16.
                    viewHolder.binding.bgView.background = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(
                            ReaderTextUtils.parseColorOrDefault(
                                item.backcolorBegin,
                                ContextCompat.getColor(viewHolder.context2, R.color.be)
                            ),
                            ReaderTextUtils.parseColorOrDefault(
                                item.backcolorEnd,
                                ContextCompat.getColor(viewHolder.context2, R.color.bg)
                            )
                        )
                    ).apply { cornerRadius = DeviceInfo2.getCachedInt(16).toFloat() }

                    // No width is set here, so author-work rows keep the width from their layout,
                    // and only the end gap (the value for 12) changes.
                    viewHolder.itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                        (this as? ViewGroup.MarginLayoutParams)?.marginEnd =
                            if (isLast) 0 else DeviceInfo2.getCachedInt(12)
                    }
                }

                is AuthorWordsHolder -> {
                    val item = it[position]
                    val isLast = position == it.size - 1
                    viewHolder.binding.root.tag = item
                    viewHolder.binding.titleTextView.text = item.title
                    viewHolder.binding.descriptionTextView.text = "${item.description}    "
                    viewHolder.binding.subtitleTextView.text = item.subtitle
                    // INVISIBLE rather than GONE keeps the subtitle's space, so the layout does
                    // not shift with whether clickUrl is set.
                    viewHolder.binding.subtitleTextView.visibility = if (item.clickUrl.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
                    viewHolder.binding.badgeImageView.setImageURI(item.badgeImageUrl)
                    viewHolder.binding.imageView.setImageURI(item.imageUrl)
                    // The whole card opens the item itself, and no explicit URL is passed.
                    viewHolder.binding.root.setDebouncedClickListener { v ->
                        SuggestionResponse.SuggestionClicks.openSuggestionItem(v.context, null, item, null, null)
                    }
                    viewHolder.itemView.updateLayoutParams<ViewGroup.LayoutParams> {
                        (this as? ViewGroup.MarginLayoutParams)?.marginEnd =
                            if (isLast) 0 else DeviceInfo2.getCachedInt(12)
                    }
                }
            }
            // Runs for every bound item of any holder kind, including kinds the when above does
            // not match. A row that scrolls away and is bound again is logged again.
            CommonSuggestionEventLogger.log(it[position].createLogFields())
        }
        // Posted even when items is null, so it runs after every bind.
        // Once laid out, the row just bound becomes the selected position, and onPositionChanged
        // hears of each change (a reading: nothing else sets either).
        holder.itemView.post {
            // If the holder was detached before the task runs, its parent is not a RecyclerView
            // and the result is NO_POSITION, so nothing changes. Tasks run in bind order: binding
            // positions 3 and then 4 reports 3 and then 4, which leaves selectedPosition at 4.
            val bound = (holder.itemView.parent as? RecyclerView)?.getChildAdapterPosition(holder.itemView)
                ?: RecyclerView.NO_POSITION
            if (bound != RecyclerView.NO_POSITION && bound != selectedPosition) {
                selectedPosition = bound
                onPositionChanged(bound)
            }
        }
    }
}
