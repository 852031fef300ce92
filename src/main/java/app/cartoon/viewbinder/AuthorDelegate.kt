/*
 * Binds one author card: background tint, avatar, name, medal row, follow button, author words and
 * a list of work cards, in that order from bindItem, then reports a show event. AuthorViewHolder
 * calls the same bind methods directly. Work cards are built by WorkViewFactory and kept in
 * workViews by work id, so later binds can reattach a card instead of inflating it again. The
 * follow button's look comes from item.finished both at bind time and through updateFollowState,
 * and the two mappings must stay identical.
 */
package app.cartoon.viewbinder

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.BinderViewHolder
import app.adapter.SimpleItemBinder
import app.comic.model.ContentDetail
import app.config.ThemeConfig
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.editor.FeedClickHandler
import app.paging2.BaseViewHolder
import app.nav.Router
import app.postdetail2.ClickHandler
import app.util2.ScreenUtils
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout
import model.content.ContentInfo

/**
 * theme is optional; when it is null, every themed color step below is skipped and the layout's
 * own colors stay.
 */
class AuthorDelegate @JvmOverloads constructor(
    val theme: ThemeConfig? = null
) : SimpleItemBinder<ContentInfo>(R.layout.a18) {

    /**
     * Looks up the four card views once, so rebinding a cached card only sets colors.
     */
    class WorkViewHolder(val itemView: View) {
        val cover: SimpleDraweeView = itemView.findViewById(R.id.awm)
        val nameView: TextView = itemView.findViewById(R.id.cru)
        val hotView: TextView = itemView.findViewById(R.id.crt)
        val scoreView: TextView = itemView.findViewById(R.id.crv)
    }

    // 按作品 id 缓存的作品视图
    val workViews = HashMap<Int,WorkViewHolder>()

    /**
     * Cleared by updateFollowState once the button shows item.finished.
     */
    @JvmField var followPending = false

    /**
     * Each bind also calls EventReporter, so a row that scrolls back into view reports again.
     */
    override fun bindItem(holder: BinderViewHolder, item: ContentInfo) {
        super.bindItem(holder, item)
        // The u6 background is cast to GradientDrawable and filled with the theme's pressed color.
        theme?.let { config ->
            holder.retrieveChildView<View>(R.id.u6).background.apply {
                (this as GradientDrawable).setColor(config.pressedColor())
            }
        }
        bindAvatar(holder, item)
        bindAuthorName(holder, item)
        bindAuthorMedals(holder, item)
        bindFollowButton(holder, item)
        bindAuthorWords(holder, item)
        bindWorkGroup(holder, item)

        // 埋点
        EventReporter.reportCommonShow("作者的话展示", null)
    }

    /**
     * Hides the medal row when episodes is null or empty; otherwise VISIBLE is set again, so a
     * recycled row that was hidden earlier shows its medals.
     */
    fun bindAuthorMedals(holder: BaseViewHolder, itemData: ContentInfo) {
        val medalsLayout = holder.retrieveChildView(R.id.jc) as MedalsLayout
        itemData.episodes?.takeIf { it.isNotEmpty() }?.let {
            medalsLayout.setMedals(it)
            medalsLayout.visibility = View.VISIBLE
        } ?: run {
            medalsLayout.visibility = View.GONE
        }
    }

    fun bindAuthorName(holder: BaseViewHolder, item: ContentInfo) {
        val nameView = holder.retrieveTextView(R.id.crg)
        nameView.text = item.coverUrl
        theme?.let { nameView.setTextColor(it.color) }

        // Uses the same ClickHandler arguments as the avatar, so tapping the name or the avatar
        // goes through the same handler.
        nameView.setDebouncedClickListener(ClickHandler(this, item,7))
    }

    fun bindAuthorWords(holder: BaseViewHolder, item: ContentInfo) {
        val wordsView = holder.retrieveTextView(R.id.cri)

        // A null or empty author hides the view. With a theme, the background is filled with color
        // 0, which is fully transparent in ARGB, and the text uses normalColor; the inner it is
        // the ThemeConfig, not the text.
        item.author?.takeIf { it.isNotEmpty() }?.let {

            wordsView.text = it
            theme?.let {
                wordsView.setTextColor(it.normalColor())
                wordsView.background.apply {
                    (this as GradientDrawable).setColor(0)
                }
            }
            wordsView.visibility = View.VISIBLE

        } ?: run {
            wordsView.visibility = View.GONE
        }

    }

    fun bindFollowButton(holder: BaseViewHolder, item: ContentInfo) {
        val followBtn = holder.retrieveTextView(R.id.cu5)

        // 作者是当前用户时隐藏关注按钮
        if (item.contentId == UserManager.getUserId()) {
            followBtn.visibility = View.GONE
            // Returning here skips the click listener and the VISIBLE reset below, so the button
            // stays GONE for this row.
            return
        }

        // 初始状态处理
        followBtn.isSelected = item.finished
        // finished selects the b3_ text with the mo color, otherwise b3a with mp;
        // updateFollowState repeats this mapping, so a change here must also be made there.
        if (item.finished) {
            followBtn.setText(R.string.b3_)
            followBtn.setTextColor(ContextCompat.getColor(holder.context, R.color.mo))
        } else {
            followBtn.setText(R.string.b3a)
            followBtn.setTextColor(ContextCompat.getColor(holder.context, R.color.mp))
        }

        followBtn.setDebouncedClickListener(FeedClickHandler(this, followBtn, item,1))

        // Set explicitly because a recycled view may still be GONE from an earlier row where the
        // ids matched.
        followBtn.visibility = View.VISIBLE
    }

    // 更新关注状态
    fun updateFollowState(view: TextView, item: ContentInfo) {
        // Applies the same selected, text and color mapping as bindFollowButton to a button
        // already on screen.
        view.isSelected = item.finished
        if (item.finished) {
            view.setText(R.string.b3_)
            view.setTextColor(ContextCompat.getColor(view.context, R.color.mo))
        } else {
            view.setText(R.string.b3a)
            view.setTextColor(ContextCompat.getColor(view.context, R.color.mp))
        }
        followPending = false
    }

    fun bindAvatar(holder: BaseViewHolder, item: ContentInfo) {
        val avatarView = holder.retrieveDraweeView(R.id.ax7)
        avatarView.setImageURI(item.title)

        avatarView.setDebouncedClickListener(ClickHandler(this, item, 7))
    }

    /**
     * workViews lives on this binder, so cards are shared across every row it binds. A card is
     * built when its id is missing or its cached card sits in another row, with the context and
     * data of the row being bound. Later data for the same id changes only the theme colors.
     */
    fun bindWorkGroup(holder: BaseViewHolder, item: ContentInfo) {
        val container = holder.retrieveChildView(R.id.b8r) as LinearLayout
        // Removing all children first detaches the cards this container held last time, so their
        // parent is null and they pass the reuse check below.
        container.removeAllViews() // 清空容器
        val workList = item.tags
        workList?.forEach { advertise ->
            val cached = workViews[advertise.id]
            // Example: id 5 is cached inside row A's container; binding row B finds its parent is
            // A's container, not B's, so a new card is inflated and workViews[5] now points at B's
            // card.
            val workView = if (cached == null ||
                (cached.itemView.parent != null && cached.itemView.parent !== container)) {
                WorkViewFactory.createWorkView(holder.context, advertise).also { workViews[advertise.id] = it }
            } else cached

            val itemView = workView.itemView
            // After removeAllViews this is only false for a repeated id in the same list: the
            // second occurrence finds its card already added and skips it, so that card appears
            // once.
            if (container.indexOfChild(itemView) == -1) { // 避免重复添加
                // Cards are inflated without a parent, so their margins come only from these
                // params: 24dp at each side and 16dp below.
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = ScreenUtils.dpToPxWithContext(holder.context, 24f)
                    marginEnd = ScreenUtils.dpToPxWithContext(holder.context, 24f)
                    bottomMargin = ScreenUtils.dpToPxWithContext(holder.context, 16f)
                }
                container.addView(itemView, params)
            }

            theme?.let {
                workView.nameView.setTextColor(it.color)
                workView.scoreView.setTextColor(it.color)
            }
        }
    }

    /**
     * Builds a detached card from one AdvertiseContent; bindWorkGroup attaches it and stores it in
     * workViews.
     */
    object WorkViewFactory {
        @JvmStatic
        fun createWorkView(context: Context, advertise: ContentDetail.AdvertiseContent): WorkViewHolder {
            val inflater = LayoutInflater.from(context)
            // A null root leaves the card with no parent and no layout params until bindWorkGroup
            // adds it.
            val container = inflater.inflate(R.layout.aoa, null)
            val holder = WorkViewHolder(container)

            // 加载封面
            holder.cover.setImageURI(advertise.imageUrl)

            // 设置名称
            holder.nameView.text = advertise.title

            // 设置热度
            val countText = try {
                // Any exception from toLong or the formatter leaves countText empty, so the line
                // reads " · " followed by categoryName.
                StringUtils2.formatCompactCount(advertise.watchCount.toLong())
            } catch (e: Exception) {
                ""
            }
            holder.hotView.text = "$countText · ${advertise.categoryName}"

            // 设置评分
            holder.scoreView.text = advertise.score.toString()

            container.background =
                ContextCompat.getDrawable(context, R.drawable.n_)

            // Padding is set after the background, so any padding the drawable brings does not
            // replace these 8dp on each side.
            val px = ScreenUtils.dpToPxWithContext(context, 8f)
            container.setPadding(px, px, px, px)
            // A tap on the card opens the advertised work.
            container.setOnClickListener { Router.openUrl(context, advertise.clickUrl) }
            // The click listener keeps the context given here, even after a later bind reuses the
            // card.
            return holder
        }
    }
}
